/*
 * Dismisses a WritingWordSettingDialog with dismissAllowingStateLoss when run, typically after a
 * postDelayed delay.
 */
package com.cytavel.android.odin.check.cameraui;

// Shared runnable; variant selects which body runs.
public final class WritingWordDialogRunnable implements Runnable {
    /**
     * Both branches are the same. SettingDialogFinishAction posts variant 1 and
     * WritingWordConfirmAction posts variant 0.
     */
    public final int variant;

    public final WritingWordSettingDialog dialog;

    public WritingWordDialogRunnable(WritingWordSettingDialog dialog, int variant) {
        this.variant = variant;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        switch (this.variant) {
            case 0:
                this.dialog.dismissAllowingStateLoss();
                return;
            default:
                this.dialog.dismissAllowingStateLoss();
                return;
        }
    }
}
