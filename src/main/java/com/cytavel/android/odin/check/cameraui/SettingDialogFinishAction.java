/*
 * Finishes a setting dialog by running its result or cancel callback first and then closing it.
 * For three variants, dismissal is posted 500 ms later on the ComposeView, so the callback always
 * runs before the dialog goes away. Variant 1 leaves the whole sequence to
 * CameraStyleSettingDialogLand.onStyleSet.
 */
package com.cytavel.android.odin.check.cameraui;

import kotlin.Unit;
import androidx.compose.ui.platform.ComposeView;
import androidx.fragment.app.DialogFragment;

import kotlin.jvm.functions.Function0;

// Shared lambda; variant selects which body runs.
public final class SettingDialogFinishAction implements Function0 {
    /**
     * 0 expects CameraStyleSettingDialog, 1 CameraStyleSettingDialogLand, 2
     * WritingWordSettingDialog, and any other value WritingWordSettingDialogLand. A wrong fragment
     * type throws ClassCastException.
     */
    public final int variant;

    public final ComposeView composeView;

    public final DialogFragment fragment;

    public SettingDialogFinishAction(DialogFragment fragment, ComposeView composeView, int variant) {
        this.variant = variant;
        this.fragment = fragment;
        this.composeView = composeView;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                CameraStyleSettingDialog styleDialog = (CameraStyleSettingDialog) this.fragment;
                styleDialog.getOnSetStyleData().invoke(styleDialog.getStyleData());
                // The dismissal is posted to the view rather than run at once, so it happens 500
                // ms after onSetStyleData has received the current style data.
                this.composeView.postDelayed(new DialogFragmentRunnable(styleDialog, 0), 500);
                return Unit.INSTANCE;
            case 1:
                ((CameraStyleSettingDialogLand) this.fragment).onStyleSet(this.composeView);
                return Unit.INSTANCE;
            case 2:
                WritingWordSettingDialog wordDialog = (WritingWordSettingDialog) this.fragment;
                wordDialog.getOnCancel().invoke();
                // A cancel runs onCancel right away. Variant 1 of WritingWordDialogRunnable then
                // performs the delayed dismissAllowingStateLoss.
                this.composeView.postDelayed(new WritingWordDialogRunnable(wordDialog, 1), 500);
                return Unit.INSTANCE;
            default:
                WritingWordSettingDialogLand wordDialogLand = (WritingWordSettingDialogLand) this.fragment;
                wordDialogLand.getOnCancel().invoke();
                this.composeView.postDelayed(new DialogRunnable(wordDialogLand, 0), 500L);
                return Unit.INSTANCE;
        }
    }
}
