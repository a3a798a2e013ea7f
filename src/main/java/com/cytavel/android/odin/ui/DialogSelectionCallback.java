/*
 * One Function1 class serves many call sites, and kind chooses what happens to the Integer
 * argument. For kinds 0 to 13, target is cast to a MutableIntState and the value is written into
 * it. For any other kind, including negative ones, target is treated as a GradeSettingDialog: the
 * value goes to its grade-selected listener, then the dialog is dismissed. Every call returns
 * Unit. The caller must pair kind with the right target type, or the cast throws
 * ClassCastException.
 */
package com.cytavel.android.odin.ui;

import androidx.compose.runtime.MutableIntState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DialogSelectionCallback implements Function1 {

    public final int kind;
    public final Object target;

    public DialogSelectionCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object object) {
        // setIntValue takes an int, so a null argument fails with a NullPointerException when it
        // is unboxed in the cases below.
        java.lang.Integer integer = (java.lang.Integer) object;
        // Cases 0 to 13 all do the same thing, so only the difference between those kinds and the
        // default case changes the behaviour.
        switch (this.kind) {
            case 0:
                ((MutableIntState) this.target).setIntValue(integer);
                break;
            case 1:
                ((MutableIntState) this.target).setIntValue(integer);
                break;
            case 2:
                ((MutableIntState) this.target).setIntValue(integer);
                break;
            case 3:
                ((MutableIntState) this.target).setIntValue(integer);
                break;
            case 4:
                ((MutableIntState) this.target).setIntValue(integer);
                break;
            case 5:
                ((MutableIntState) this.target).setIntValue(integer);
                break;
            case 6:
                ((MutableIntState) this.target).setIntValue(integer);
                break;
            case 7:
                ((MutableIntState) this.target).setIntValue(integer);
                break;
            case 8:
                ((MutableIntState) this.target).setIntValue(integer);
                break;
            case 9:
                ((MutableIntState) this.target).setIntValue(integer);
                break;
            case 10:
                ((MutableIntState) this.target).setIntValue(integer);
                break;
            case 11:
                ((MutableIntState) this.target).setIntValue(integer);
                break;
            case 12:
                ((MutableIntState) this.target).setIntValue(integer);
                break;
            case 13:
                ((MutableIntState) this.target).setIntValue(integer);
                break;
            default:
                GradeSettingDialog dialog = (GradeSettingDialog) this.target;
                // The listener runs before the dismissal. dismissAllowingStateLoss also works
                // after the state has been saved, without throwing IllegalStateException, but the
                // dismissal may be lost if that state is restored.
                dialog.getGradeSelectedListener().invoke(integer);
                dialog.dismissAllowingStateLoss();
                break;
        }
        return Unit.INSTANCE;
    }
}
