/*
 * Handles the return-confirm choices of a loading dialog. Cases 0 and 2 log code "1". All other
 * cases finish the hosting activity when one is attached, then log code "2".
 */
package com.cytavel.android.odin.check.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Shared lambda body; caseIndex selects which callback runs.
public final class LoadingDialogExitDispatch implements Function0<Object> {
    public final int caseIndex;
    public final CheckLoadingDialog dialog;

    public LoadingDialogExitDispatch(CheckLoadingDialog dialog, int caseIndex) {
        this.caseIndex = caseIndex;
        this.dialog = dialog;
    }

    @Override
    public final Object invoke() {
        switch (caseIndex) {
            case 0:
            case 2:
                dialog.getLogger().clickReturnConfirmFunction("1");
                return Unit.INSTANCE;
            case 1:
            default:
                // The null check skips finish when no activity is attached but still lets the log
                // call run.
                if (dialog.getActivity() != null) {
                    dialog.getActivity().finish();
                }
                dialog.getLogger().clickReturnConfirmFunction("2");
                return Unit.INSTANCE;
        }
    }
}
