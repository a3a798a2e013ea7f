/*
 * Passes a chosen WritingWordCount to the portrait or landscape writing word dialog's onConfirm
 * callback. The dialog is then dismissed 500 ms later through a runnable posted on the
 * ComposeView, so the confirm callback always runs first.
 */
package com.cytavel.android.odin.check.cameraui;

import kotlin.Unit;
import androidx.compose.ui.platform.ComposeView;
import androidx.fragment.app.DialogFragment;

import com.cytavel.android.odin.check.data.WritingWordCount;

import kotlin.jvm.functions.Function1;

// Shared lambda; variant selects which body runs.
public final class WritingWordConfirmAction implements Function1 {
    /**
     * 0 expects WritingWordSettingDialog. Any other value expects WritingWordSettingDialogLand,
     * and a mismatched fragment throws ClassCastException.
     */
    public final int variant;

    public final ComposeView composeView;

    public final DialogFragment fragment;

    public WritingWordConfirmAction(DialogFragment fragment, ComposeView composeView, int variant) {
        this.variant = variant;
        this.fragment = fragment;
        this.composeView = composeView;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (this.variant) {
            case 0:
                WritingWordSettingDialog wordDialog = (WritingWordSettingDialog) this.fragment;
                wordDialog.getOnConfirm().invoke((WritingWordCount) arg);
                // The portrait path uses variant 0 of WritingWordDialogRunnable, which calls
                // dismissAllowingStateLoss after the 500 ms delay.
                this.composeView.postDelayed(new WritingWordDialogRunnable(wordDialog, 0), 500);
                return Unit.INSTANCE;
            default:
                WritingWordSettingDialogLand wordDialogLand = (WritingWordSettingDialogLand) this.fragment;
                wordDialogLand.getOnConfirm().invoke((WritingWordCount) arg);
                this.composeView.postDelayed(new DialogRunnable(wordDialogLand, 1), 500L);
                return Unit.INSTANCE;
        }
    }
}
