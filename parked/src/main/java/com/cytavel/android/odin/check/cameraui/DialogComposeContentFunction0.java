package com.cytavel.android.odin.check.cameraui;

import androidx.compose.ui.platform.ComposeView;
import androidx.fragment.app.DialogFragment;

import kotlin.jvm.functions.Function0;

// Shared lambda; variant selects which body runs.
public final class DialogComposeContentFunction0 implements Function0 {
    public final int variant;

    public final ComposeView composeView;

    public final DialogFragment fragment;

    public DialogComposeContentFunction0(DialogFragment fragment, ComposeView composeView, int variant) {
        this.variant = variant;
        this.fragment = fragment;
        this.composeView = composeView;
    }

    @Override
    public final Object invoke() {
        // The fragment is cast to the dialog type that each variant expects. Pairing a variant
        // with another dialog class throws ClassCastException when invoked, not when constructed.
        switch (this.variant) {
            case 0:
                return CameraStyleSettingDialog$onCreateView$1$1.applyStyleAndDismiss((CameraStyleSettingDialog) this.fragment, this.composeView);
            case 1:
                return CameraStyleSettingDialogLand$onCreateView$1$1.onStyleSet((CameraStyleSettingDialogLand) this.fragment, this.composeView);
            case 2:
                return WritingWordSettingDialog$onCreateView$1$1.handleCancel((WritingWordSettingDialog) this.fragment, this.composeView);
            // Any value other than 0–2 runs the WritingWordSettingDialogLand cancel path.
            default:
                return WritingWordSettingDialogLand$onCreateView$1$1.onCancelClicked((WritingWordSettingDialogLand) this.fragment, this.composeView);
        }
    }
}
