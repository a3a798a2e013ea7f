/*
 * A single Function0 class stands in for many different no-argument functions, choosing the branch
 * by the id fixed at construction. invoke reads no other state and stores nothing, so every call
 * runs the selected branch again and returns whatever that call gives at that moment. Ids 0
 * through 28 each have their own case. Every other int falls through to the default branch,
 * including negative numbers and values above 28.
 */
package com.cytavel.android.odin.business.rating;

import com.cytavel.android.odin.check.CheckPDFPreviewRouterItem;
import com.cytavel.android.odin.check.activity.BatchCheckResultActivity;
import com.cytavel.android.odin.check.activity.CheckCameraActivity;
import com.cytavel.android.odin.check.activity.CheckResultActivity;
import com.cytavel.android.odin.check.activity.PhotoWritingCameraActivity;
import com.cytavel.android.odin.check.activity.PolishCameraActivity;
import com.cytavel.android.odin.check.aggregation.OdinCheckCameraSingleControlBarKt;
import com.cytavel.android.odin.check.cameraui.CameraCheckStyleConfirmDialog;
import com.cytavel.android.odin.check.cameraui.CameraStyleSettingDialogKt;
import com.cytavel.android.odin.check.cameraui.CameraStyleSettingDialogLandKt;
import com.cytavel.android.odin.check.cameraui.WritingWordSettingDialog;
import com.cytavel.android.odin.check.cameraui.WritingWordSettingDialogLand;
import com.cytavel.android.odin.check.data.OrionBooleanDataKt;
import com.cytavel.android.odin.check.engcheck.EnglishCheckCameraControlBarKt;
import com.cytavel.android.odin.check.layout.LayoutHelper;
import com.cytavel.android.odin.check.layout.LayoutResourceConfigDataKt;
import com.cytavel.android.odin.check.logic.BatchCheckCurrentRequestManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class IndexedLazyFunction implements Function0 {
    /**
     * Final, so one instance always takes the same branch; it is read only by the switch in
     * invoke.
     */
    public final int id;

    /**
     * Any int is accepted with no range check; an id outside 0 to 28 does not fail here, it only
     * selects the default branch later.
     */
    public IndexedLazyFunction(int i) {
        this.id = i;
    }

    // Returns the value of the initializer selected by id; ids 0 to 3 yield Unit.
    @Override
    public final Object invoke() {
        // The shared Unit value is returned by the no-op cases, which run nothing else.
        Unit unit = Unit.INSTANCE;
        switch (this.id) {
            case 0:
                return unit;
            case 1:
                return unit;
            case 2:
                return unit;
            case 3:
                return unit;
            // From here on each case forwards to one static call and returns its result unchanged.
            // Some classes provide two or more cases through different methods; for example, ids
            // 23 through 27 all go to LayoutHelper.
            case 4:
                return CheckPDFPreviewRouterItem.c();
            case 5:
                return CheckPDFPreviewRouterItem.b();
            case 6:
                return BatchCheckResultActivity.o();
            case 7:
                return CheckCameraActivity.j();
            case 8:
                return CheckResultActivity.l();
            case 9:
                return PhotoWritingCameraActivity.G();
            case 10:
                return PolishCameraActivity.p();
            case 11:
                return OdinCheckCameraSingleControlBarKt.a();
            case 12:
                return OdinCheckCameraSingleControlBarKt.l();
            case 13:
                return CameraCheckStyleConfirmDialog.d();
            case 14:
                return CameraCheckStyleConfirmDialog.c();
            case 15:
                return CameraStyleSettingDialogKt.r();
            case 16:
                return CameraStyleSettingDialogKt.v();
            case 17:
                return CameraStyleSettingDialogLandKt.v();
            case 18:
                return CameraStyleSettingDialogLandKt.r();
            case 19:
                return WritingWordSettingDialog.c();
            case 20:
                return WritingWordSettingDialogLand.c();
            case 21:
                return OrionBooleanDataKt.a();
            case 22:
                return EnglishCheckCameraControlBarKt.d();
            case 23:
                return LayoutHelper.c();
            case 24:
                return LayoutHelper.b();
            case 25:
                return LayoutHelper.d();
            case 26:
                return LayoutHelper.a();
            case 27:
                return LayoutHelper.e();
            case 28:
                return LayoutResourceConfigDataKt.a();
            // This branch catches every id without its own case, so for example 29, 100 and -1 all
            // return BatchCheckCurrentRequestManager.c().
            default:
                return BatchCheckCurrentRequestManager.c();
        }
    }
}
