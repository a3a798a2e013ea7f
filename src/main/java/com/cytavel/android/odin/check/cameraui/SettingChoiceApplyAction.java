/*
 * Stores an integer choice into the camera style data and then sets the shared page state back to
 * ALL. The variant decides whether the choice is a grade id or a style. The data object is changed
 * in place, so any other holder of the same CheckCameraStyleData sees the new choice.
 */
package com.cytavel.android.odin.check.cameraui;

import kotlin.Unit;
import androidx.compose.runtime.MutableState;

import com.cytavel.android.odin.check.viewmodel.CheckCameraStyleData;

import kotlin.jvm.functions.Function1;

// Shared lambda; variant selects which body runs.
public final class SettingChoiceApplyAction implements Function1 {
    /**
     * 0 and 2 run the grade body. 1 and any other value run the style body.
     */
    public final int variant;

    public final CheckCameraStyleData data;

    public final MutableState state;

    public SettingChoiceApplyAction(CheckCameraStyleData data, MutableState state, int variant) {
        this.variant = variant;
        this.data = data;
        this.state = state;
    }

    @Override
    public final Object invoke(Object arg) {
        // A null argument throws NullPointerException on unboxing, before any state changes.
        int intValue = (Integer) arg;
        switch (this.variant) {
            case 0:
                this.data.setChooseGradeId(intValue);
                // The choice is stored before the page state changes, so code that reacts to ALL
                // already sees the new grade or style. SettingPageOpenAction sets this state away
                // from ALL, to GRADE or STYLE.
                this.state.setValue(SettingDialogType.ALL);
                return Unit.INSTANCE;
            case 1:
                this.data.getCheckStyleData().setChooseStyle(intValue);
                this.state.setValue(SettingDialogType.ALL);
                return Unit.INSTANCE;
            case 2:
                this.data.setChooseGradeId(intValue);
                this.state.setValue(SettingDialogType.ALL);
                return Unit.INSTANCE;
            default:
                this.data.getCheckStyleData().setChooseStyle(intValue);
                this.state.setValue(SettingDialogType.ALL);
                return Unit.INSTANCE;
        }
    }
}
