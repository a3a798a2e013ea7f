/*
 * Turns a Compose callback taking a Composer and an Integer into a call of one of three
 * confirm-button functions. Each function receives the captured index, action callback and flags
 * plus the composer.
 */
package com.cytavel.android.odin.check.ui;

import androidx.compose.runtime.Composer;

import com.cytavel.android.odin.sdk.ui.GradeSettingDialogAppKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Shared lambda body; caseIndex selects which callback runs.
public final class CheckUiDispatchGradeDialog2 implements Function2<Object, Object, Object> {
    public final int caseIndex;
    public final int index;
    public final Function1 onAction;
    public final int flags;

    public CheckUiDispatchGradeDialog2(int index, int flags, int caseIndex, Function1 onAction) {
        this.caseIndex = caseIndex;
        this.index = index;
        this.onAction = onAction;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Cases 1 and 2 call functions whose results are not returned, so they hand back this Unit
        // instead.
        Unit unit = Unit.INSTANCE;
        switch (caseIndex) {
            case 0: return CheckStyleDialogAppKt.invokeConfirmBtn(index, onAction, flags, (Composer) p1, (Integer) p2);
            // The intValue result is dropped. The call still makes a null p2 throw
            // NullPointerException and a non-Integer throw ClassCastException before the button
            // function runs. The default branch behaves the same for every caseIndex other than 0
            // and 1.
            case 1: { ((Integer) p2).intValue(); GradeSettingDialogAppKt.updateConfirmBtn(index, onAction, flags, (Composer) p1); return unit; }
            default: { ((Integer) p2).intValue(); com.cytavel.android.odin.ui.GradeSettingDialogAppKt.ConfirmBtnUpdate(index, onAction, flags, (Composer) p1); return unit; }
        }
    }
}
