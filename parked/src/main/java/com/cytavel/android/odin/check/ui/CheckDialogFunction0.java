package com.cytavel.android.odin.check.ui;

import kotlin.jvm.functions.Function0;

/**
 * Zero-argument wrapper that hands action to one of thirteen helper functions, picked by kind.
 */
public final class CheckDialogFunction0 implements Function0 {
    // selects which wrapper invoke() runs around action
    public final int kind;
    public final Function0 action;

    public CheckDialogFunction0(Function0 function0, int i) {
        this.kind = i;
        this.action = function0;
    }

    @Override
    public final Object invoke() {
        Object result;
        // Kinds 0 to 3 go to the four control bar files and 4 to 11 to the dialog files. Kind 12
        // and any unlisted value, including negatives, fall to CheckUnloginBottomBarKt. A new case
        // for 12 would change what kind 12 callers run.
        switch (this.kind) {
            case 0:
                result = CheckCameraControlBarLandscapeKt.invokeAction(this.action);
                break;
            case 1:
                result = CheckCameraMultiControlBarKt.invokeAction(this.action);
                break;
            case 2:
                result = CheckCameraMultiControlBarLandscapeKt.invokeAction(this.action);
                break;
            case 3:
                result = CheckCameraSingleControlBarKt.invokeAction(this.action);
                break;
            case 4:
                result = CheckSavePDFEmailDialogKt.cancelClickAction(this.action);
                break;
            case 5:
                result = CheckSavePDFEmailDialogKt.sendOrderEmailAction(this.action);
                break;
            case 6:
                result = CheckSavePDFEmailDialogKt.sendEmailDialogAction(this.action);
                break;
            case 7:
                result = CheckStyleDialogAppKt.closeDialogAction(this.action);
                break;
            case 8:
                result = CheckStyleHintDialogKt.styleHintDialogContentLambda21(this.action);
                break;
            case 9:
                result = CheckStyleHintDialogKt.styleHintDialogContentLambda11(this.action);
                break;
            case 10:
                result = CheckSyncCompositionDialogKt.syncCompositionCategoryTabListAction(this.action);
                break;
            case 11:
                result = CheckSyncCompositionDialogKt.compositionsLoadStateViewAction(this.action);
                break;
            default:
                result = CheckUnloginBottomBarKt.unloginBottomBarAction(this.action);
                break;
        }

        return result;
    }
}
