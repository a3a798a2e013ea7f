/*
 * Supplies a value on demand from one stored object. In mode 0 it runs that object as an optional
 * callback and yields Unit; otherwise it returns the object as a grade-and-role session.
 */
package com.cytavel.android.odin.business.login.logic;

import com.cytavel.android.odin.activity.GradeAndRoleSettingSession;

import kotlin.jvm.functions.Function0;

public final class LoginResultSupplier implements Function0 {
    public final int mode;
    public final Object target;

    public LoginResultSupplier(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int mode = this.mode;
        Object target = this.target;
        switch (mode) {
            case 0:
                // Body of sendSmsCode's runOnUiThread block: onSendSuccess?.invoke().
                if (target != null) {
                    ((Function0) target).invoke();
                }
                return kotlin.Unit.INSTANCE;
            default:
                // A null target passes this cast and is returned as null, while any other type
                // throws ClassCastException.
                return (GradeAndRoleSettingSession) target;
        }
    }
}
