/*
 * Moves a shared MutableState to the GRADE or STYLE page of the setting dialog.
 * SettingChoiceApplyAction sets it back to ALL once a choice is stored.
 */
package com.cytavel.android.odin.check.cameraui;

import kotlin.Unit;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

// Shared lambda; variant selects which body runs.
public final class SettingPageOpenAction implements Function0 {
    /**
     * 0 and 2 open GRADE. 1 and any other value open STYLE.
     */
    public final int variant;

    public final MutableState state;

    public SettingPageOpenAction(MutableState state, int variant) {
        this.variant = variant;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                this.state.setValue(SettingDialogType.GRADE);
                return Unit.INSTANCE;
            case 1:
                this.state.setValue(SettingDialogType.STYLE);
                return Unit.INSTANCE;
            case 2:
                this.state.setValue(SettingDialogType.GRADE);
                return Unit.INSTANCE;
            default:
                this.state.setValue(SettingDialogType.STYLE);
                return Unit.INSTANCE;
        }
    }
}
