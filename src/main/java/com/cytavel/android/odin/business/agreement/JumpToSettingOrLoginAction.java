/*
 * Does nothing for kinds 0 and 1. Any other kind asks the jump-utils delegate to open the basic
 * function settings activity and then creates a LoginFrog. Unit is returned in both cases.
 */
package com.cytavel.android.odin.business.agreement;

import com.cytavel.android.odin.business.login.frog.LoginFrog;
import com.cytavel.android.solar.next.core.CoreDelegateHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class JumpToSettingOrLoginAction implements Function0<Unit> {
    public final int kind;

    public JumpToSettingOrLoginAction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Unit invoke() {
        Unit unit = Unit.INSTANCE;
        switch(this.kind) {
            case 0: 
            case 1: {
                return unit;
            }
            // Any kind other than 0 and 1, such as 2, leaves the switch and runs the jump below.
            default: 
        }
        CoreDelegateHelper.INSTANCE.getJumpUtilsDelegate().toBasicFunctionSettingActivity();
        new LoginFrog();
        return unit;
    }
}
