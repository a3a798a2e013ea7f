package com.cytavel.android.odin.check.ui;

import android.app.Activity;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.fragment.app.FragmentActivity;

import com.cytavel.android.odin.check.data.TokenIDName;
import com.cytavel.android.odin.check.viewmodel.CheckCameraViewModel;
import com.cytavel.android.odin.check.viewmodel.CheckPreviewItem;
import com.cytavel.android.odin.check.viewmodel.CheckStyleCameraViewModel;
import com.cytavel.android.solar.next.webapp.share.ShareChannel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

// Shared lambda body; caseIndex selects which callback runs.
public final class ActionCallback implements Function0<Object> {
    public final int caseIndex;
    public final Object target;
    public final Object value;

    /**
     * caseIndex comes first here, unlike most sibling dispatchers, which take it last.
     */
    public ActionCallback(int caseIndex, Object target, Object value) {
        this.caseIndex = caseIndex;
        this.target = target;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        switch (caseIndex) {
            // Only this case passes value first and target second.
            case 0: return CheckSavePDFEmailDialogKt$SendEmailDialogApp$2$1.invokeDismissWithEmail((MutableState) value, (Function1) target);
            case 1: return CheckCameraSingleControlBarKt.deletePreviewItem((CheckCameraViewModel) target, (CheckPreviewItem) value);
            case 2: return CheckSavePDFShareAppKt.invokeChannelClick((Function1) target, (ShareChannel) value);
            case 3: return CheckStyleCameraControlBarKt.invokeCameraButtonClick((Function0) target, (State) value);
            case 4: return CheckStyleCameraControlBarKt.invokeAlbumToAlbum((FragmentActivity) target, (CheckStyleCameraViewModel) value);
            // target must be an Activity and value a String. A wrong type throws
            // ClassCastException only when invoked.
            case 5: return CheckStyleDialogAppKt.openCustomStyleWebPage((Activity) target, (String) value);
            default: return CheckSyncCompositionDialogKt.onCompositionItemClick((Function1) target, (TokenIDName) value);
        }
    }
}
