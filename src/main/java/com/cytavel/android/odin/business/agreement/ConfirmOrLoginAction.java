/*
 * Wraps one deferred action as a Function0 that returns Unit. The type of the held target depends
 * on kind, and a mismatch throws ClassCastException when invoked.
 */
package com.cytavel.android.odin.business.agreement;

import androidx.compose.runtime.MutableState;

import com.cytavel.android.odin.business.login.frog.LoginFrog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ConfirmOrLoginAction implements Function0 {
    // 0: 调用回调，其他: 将 MutableState 置为 true
    public final int kind;
    public final Object target;

    public ConfirmOrLoginAction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        Unit unit_instance = Unit.INSTANCE;
        switch(this.kind) {
            case 0: {
                ((Function0)this.target).invoke();
                return unit_instance;
            }
            default: {
                ((MutableState)this.target).setValue(Boolean.TRUE);
                new LoginFrog();
                return unit_instance;
            }
        }
    }
}
