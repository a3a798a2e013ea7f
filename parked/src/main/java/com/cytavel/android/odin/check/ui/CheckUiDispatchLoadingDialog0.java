package com.cytavel.android.odin.check.ui;

import kotlin.jvm.functions.Function0;

// Shared lambda body; caseIndex selects which callback runs.
public final class CheckUiDispatchLoadingDialog0 implements Function0<Object> {
    public final int caseIndex;
    public final CheckLoadingDialog dialog;

    public CheckUiDispatchLoadingDialog0(CheckLoadingDialog dialog, int caseIndex) {
        this.caseIndex = caseIndex;
        this.dialog = dialog;
    }

    @Override
    public final Object invoke() {
        // Four exit paths share one dialog. Any index other than 0, 1 or 2 confirms a pending
        // exit.
        switch (caseIndex) {
            case 0: return CheckLoadingDialog.cancelSingleExit(dialog);
            case 1: return CheckLoadingDialog.confirmSingleExit(dialog);
            case 2: return CheckLoadingDialog.cancelPendingExit(dialog);
            default: return CheckLoadingDialog.confirmPendingExit(dialog);
        }
    }
}
