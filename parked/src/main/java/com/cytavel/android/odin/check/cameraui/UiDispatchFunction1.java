/*
 * Maps a single argument to one of thirty static handlers chosen by an integer fixed at
 * construction. Nothing is captured, so each variant behaves the same wherever the instance is
 * used. The handlers span the camera style dialogs, the writing word dialogs, the check UI helper,
 * the no-result list, several camera control bars and the check result and style dialogs. Callers
 * must pair each variant with the argument type its handler casts to.
 */
package com.cytavel.android.odin.check.cameraui;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.ui.graphics.GraphicsLayerScope;

import com.cytavel.android.odin.check.data.WritingWordCount;
import com.cytavel.android.odin.check.logic.CommonCheckUIHelperKt;
import com.cytavel.android.odin.check.logic.StateViewRectF;
import com.cytavel.android.odin.check.photo.writing.ui.PhotoWritingNoResultViewKt;
import com.cytavel.android.odin.check.polish.PolishCameraControlBarKt;
import com.cytavel.android.odin.check.polish.PolishCameraControlBarLandscapeKt;
import com.cytavel.android.odin.check.ui.CheckCameraControlBarLandscapeKt;
import com.cytavel.android.odin.check.ui.CheckCameraMultiControlBarKt;
import com.cytavel.android.odin.check.ui.CheckCameraMultiControlBarLandscapeKt;
import com.cytavel.android.odin.check.ui.CheckCameraSingleControlBarKt;
import com.cytavel.android.odin.check.ui.CheckResultImageView;
import com.cytavel.android.odin.check.ui.CheckStyleDialog;
import com.cytavel.android.odin.check.viewmodel.CheckCameraStyleData;
import com.cytavel.android.odin.check.viewmodel.CheckPreviewItem;

import kotlin.jvm.functions.Function1;

// Shared lambda without captures; variant selects which body runs.
public final class UiDispatchFunction1 implements Function1 {
    public final int variant;

    public UiDispatchFunction1(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object arg) {
        // The argument is cast to the type of the chosen case. A wrong pairing, such as variant 10
        // with an Integer, throws ClassCastException before the handler is called.
        switch (this.variant) {
            case 0:
                // Variants 0 through 9 all go to the landscape camera style dialog. Variant 0
                // takes the style data; the rest take an Integer, which is unboxed or passed on as
                // the target requires.
                return CameraStyleSettingDialogLand.defaultStyleDataSetter((CheckCameraStyleData) arg);
            case 1:
                return CameraStyleSettingDialogLandKt.onGradeIndexChangedDefault((Integer) arg);
            case 2:
                return CameraStyleSettingDialogLandKt.onStyleIndexChangedDefault((Integer) arg);
            case 3:
                return CameraStyleSettingDialogLandKt.gradeItemKey((Integer) arg);
            case 4:
                return CameraStyleSettingDialogLandKt.styleItemKey((Integer) arg);
            case 5:
                return CameraStyleSettingDialogLandKt.onGradeClickDefault((Integer) arg);
            case 6:
                return CameraStyleSettingDialogLandKt.onStyleClickDefault((Integer) arg);
            case 7:
                return CameraStyleSettingDialogLandKt.gradeItemContentType((Integer) arg);
            case 8:
                return CameraStyleSettingDialogLandKt.styleItemContentType((Integer) arg);
            case 9:
                return CameraStyleSettingDialogLandKt.onIndexSelectedDefault((Integer) arg);
            case 10:
                // Variants 10 to 13 serve the portrait writing word dialog and 14 to 17 the
                // landscape one, in matching order. For example, 11 and 15 are both
                // wordCountItemKey.
                return WritingWordSettingDialog.defaultOnConfirm((WritingWordCount) arg);
            case 11:
                return WritingWordSettingDialogKt.wordCountItemKey((Integer) arg);
            case 12:
                return WritingWordSettingDialogKt.onWordCountIndexDefault((Integer) arg);
            case 13:
                return WritingWordSettingDialogKt.onWordCountSelectedDefault((WritingWordCount) arg);
            case 14:
                return WritingWordSettingDialogLand.onConfirmNoOp((WritingWordCount) arg);
            case 15:
                return WritingWordSettingDialogLandKt.wordCountItemKey((Integer) arg);
            case 16:
                return WritingWordSettingDialogLandKt.onWordCountIndexDefault((Integer) arg);
            case 17:
                return WritingWordSettingDialogLandKt.onWordCountSelectedDefault((WritingWordCount) arg);
            case 18:
                // 18 takes a StateViewRectF, 19 a LazyListScope and 21 a GraphicsLayerScope. Their
                // handlers receive receiver-style objects rather than plain values.
                return CommonCheckUIHelperKt.onStateRectChanged((StateViewRectF) arg);
            case 19:
                return PhotoWritingNoResultViewKt.noResultListContent((LazyListScope) arg);
            case 20:
                // 20 and 22 through 26 all call a previewItemKey with a CheckPreviewItem, each in
                // a different control bar file.
                return PolishCameraControlBarKt.previewItemKey((CheckPreviewItem) arg);
            case 21:
                return PolishCameraControlBarKt.applyPreviewGraphicsLayer((GraphicsLayerScope) arg);
            case 22:
                return PolishCameraControlBarLandscapeKt.previewItemKey((CheckPreviewItem) arg);
            case 23:
                return CheckCameraControlBarLandscapeKt.previewItemKey((CheckPreviewItem) arg);
            case 24:
                return CheckCameraMultiControlBarKt.previewItemKey((CheckPreviewItem) arg);
            case 25:
                return CheckCameraMultiControlBarLandscapeKt.previewItemKey((CheckPreviewItem) arg);
            case 26:
                return CheckCameraSingleControlBarKt.previewItemKey((CheckPreviewItem) arg);
            case 27:
                // 27 expects a boxed Float. 28 and the default case expect a boxed Integer.
                return CheckResultImageView.onScaleChanged((Float) arg);
            case 28:
                return CheckStyleDialog.onStyleChosen((Integer) arg);
            default:
                return CheckStyleDialog.Companion.defaultStyleSetHandler((Integer) arg);
        }
    }
}
