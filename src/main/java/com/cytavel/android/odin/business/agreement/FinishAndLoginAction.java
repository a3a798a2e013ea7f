/*
 * Runs one of four step sequences on the held activity, chosen by kind, and returns Unit. The
 * steps are confirming the child agreement, calling finishAllExclude and finish on the activity,
 * and creating LoginFrog instances. Their order differs per kind.
 */
package com.cytavel.android.odin.business.agreement;

import android.app.Activity;

import com.cytavel.android.odin.business.login.frog.LoginFrog;
import com.cytavel.android.odin.utils.ActivityManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FinishAndLoginAction implements Function0 {
    public final int kind;
    public final Activity context;

    public FinishAndLoginAction(Activity context, int kind) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        Unit unit_instance = Unit.INSTANCE;
        switch(this.kind) {
            case 0: {
                // Kind 0 confirms first, then creates two LoginFrog instances.
                ChildAgreementPageKt.confirmChildAgreement(this.context);
                new LoginFrog();
                new LoginFrog();
                return unit_instance;
            }
            case 1: {
                // Kind 1 creates the LoginFrog before finishAllExclude and finish; the default
                // branch runs those two calls first and creates it last.
                new LoginFrog();
                ActivityManager.INSTANCE.finishAllExclude(this.context);
                this.context.finish();
                return unit_instance;
            }
            case 2: {
                // Kind 2 reverses kind 0's order: it creates one LoginFrog first, then confirms.
                new LoginFrog();
                ChildAgreementPageKt.confirmChildAgreement(this.context);
                return unit_instance;
            }
        }
        // Reached for every kind outside 0 to 2, such as 3 or -1.
        ActivityManager.INSTANCE.finishAllExclude(this.context);
        this.context.finish();
        new LoginFrog();
        return unit_instance;
    }
}
