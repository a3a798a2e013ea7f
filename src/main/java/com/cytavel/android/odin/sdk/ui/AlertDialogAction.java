/*
 * Deferred button action for a NormalAlertDialog. Kinds 0 and 2 run the data's dismiss-request
 * callback, and any other kind runs its confirmation callback. Every branch then dismisses the
 * dialog, so the dialog closes whichever button was used.
 */
package com.cytavel.android.odin.sdk.ui;

import androidx.fragment.app.DialogFragment;

import com.cytavel.android.solar.next.core.ui.NormalAlertDialogData;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AlertDialogAction implements Function0 {
    public final int kind;
    public final NormalAlertDialogData alertData;
    public final NormalAlertDialog dialog;

    public AlertDialogAction(NormalAlertDialogData normalAlertDialogData, NormalAlertDialog normalAlertDialog, int kind) {
        this.kind = kind;
        this.alertData = normalAlertDialogData;
        this.dialog = normalAlertDialog;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int kind = this.kind;
        DialogFragment dialog = this.dialog;
        NormalAlertDialogData normalAlertDialogData = this.alertData;
        switch (kind) {
            case 0:
                // The callback runs before the dismissal, so it still sees the dialog attached.
                // dismissAllowingStateLoss avoids the IllegalStateException a plain dismiss throws
                // once the host's state has been saved.
                normalAlertDialogData.getOnDismissRequest().invoke();
                dialog.dismissAllowingStateLoss();
                return Unit.INSTANCE;
            case 1:
                normalAlertDialogData.getOnConfirmation().invoke();
                dialog.dismissAllowingStateLoss();
                return Unit.INSTANCE;
            case 2:
                normalAlertDialogData.getOnDismissRequest().invoke();
                dialog.dismissAllowingStateLoss();
                return Unit.INSTANCE;
            default:
                normalAlertDialogData.getOnConfirmation().invoke();
                dialog.dismissAllowingStateLoss();
                return Unit.INSTANCE;
        }
    }
}
