/*
 * Closes a CameraCheckStyleConfirmDialog and then runs one of its two stored callbacks: the
 * dismiss request for variant 0, the confirmation for any other value. Each call returns Unit.
 */
package com.cytavel.android.odin.check.cameraui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Shared lambda; variant selects which body runs.
public final class CameraCheckConfirmDialogThunk implements Function0 {
    public final int variant;

    public final CameraCheckStyleConfirmDialog dialog;

    public CameraCheckConfirmDialogThunk(CameraCheckStyleConfirmDialog dialog, int variant) {
        this.variant = variant;
        this.dialog = dialog;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // Dismissal is requested before the callback in both branches.
                // dismissAllowingStateLoss does not throw if the fragment state was already saved.
                this.dialog.dismissAllowingStateLoss();
                this.dialog.getOnDismissRequest().invoke();
                return Unit.INSTANCE;
            default:
                this.dialog.dismissAllowingStateLoss();
                this.dialog.getOnConfirmation().invoke();
                return Unit.INSTANCE;
        }
    }
}
