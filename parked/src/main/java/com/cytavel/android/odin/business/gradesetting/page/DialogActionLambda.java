/*
 * Captures an int and an object and, when invoked with no arguments, either feeds the int to the
 * object as a Function1 or hands both to a selection helper, chosen by switching_field. Cases 0,
 * 1, 2, 10 and 11 call the callback directly with the int. Cases 3 to 8 delegate to dialog helpers
 * and return their result. Case 9 skips the call when the int is -1, and every other value treats
 * $onAction as a CheckCameraMultiLogic.
 */
package com.cytavel.android.odin.business.gradesetting.page;

import com.cytavel.android.odin.check.cameraui.CameraStyleSettingDialogKt;
import com.cytavel.android.odin.check.cameraui.CameraStyleSettingDialogLandKt;
import com.cytavel.android.odin.check.ui.CheckStyleDialogAppKt;
import com.cytavel.android.odin.check.viewmodel.CheckCameraMultiLogic;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DialogActionLambda implements Function0 {
    public final int switching_field;
    public final int $threadPriority;
    public final Object $onAction;

    /**
     * Accepts only a Function1 and takes the int first. The overload at the end of the class takes
     * any Object and puts the int second.
     */
    public DialogActionLambda(int threadPriority, int switchingField, Function1 onAction) {
        this.switching_field = switchingField;
        this.$threadPriority = threadPriority;
        this.$onAction = onAction;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        int value = this.$threadPriority;
        Object onAction = this.$onAction;
        switch (this.switching_field) {
            // The int is autoboxed to an Integer for Function1.invoke, so the callback receives an
            // Integer object.
            case 0:
                ((Function1) onAction).invoke(value);
                return unit;
            case 1:
                ((Function1) onAction).invoke(value);
                return unit;
            case 2:
                ((Function1) onAction).invoke(value);
                return unit;
            case 3:
                return CameraStyleSettingDialogKt.selectOption(value, (Function1) onAction);
            case 4:
                return CameraStyleSettingDialogKt.selectItem(value, (Function1) onAction);
            case 5:
                return CameraStyleSettingDialogKt.selectEntry(value, (Function1) onAction);
            case 6:
                return CameraStyleSettingDialogLandKt.selectLandOption(value, (Function1) onAction);
            case 7:
                return CameraStyleSettingDialogLandKt.selectLandItem(value, (Function1) onAction);
            case 8:
                return CheckStyleDialogAppKt.selectStyle(value, (Function1) onAction);
            case 9:
                // For example, a value of 2 reaches function1 as 2, while -1 returns Unit without
                // calling it.
                Function1 function1 = (Function1) onAction;
                // -1 means nothing is selected
                if (value != -1) {
                    function1.invoke(value);
                }
                return unit;
            case 10:
                ((Function1) onAction).invoke(value);
                return unit;
            case 11:
                ((Function1) onAction).invoke(value);
                return unit;
            default:
                // Any switching_field above 11, or negative, lands here. $onAction must then be a
                // CheckCameraMultiLogic, or the cast throws ClassCastException for any other
                // non-null object.
                return CheckCameraMultiLogic.selectItem((CheckCameraMultiLogic) onAction, value);
        }
    }

    public DialogActionLambda(Object onAction, int threadPriority, int switchingField) {
        this.switching_field = switchingField;
        this.$onAction = onAction;
        this.$threadPriority = threadPriority;
    }
}
