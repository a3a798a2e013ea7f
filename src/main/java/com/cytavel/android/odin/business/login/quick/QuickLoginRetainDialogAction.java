/*
 * Handles the two buttons of the login retain dialog as one no-argument callback picked by
 * actionId. 0 dismisses the dialog and runs the confirm callback, and any other value dismisses it
 * and runs the cancel callback. Each path then logs the same click event through LoginFrog, with
 * loginType 1 and a func of 1 or 2 telling which button was pressed.
 */
package com.cytavel.android.odin.business.login.quick;

import com.cytavel.android.odin.business.login.frog.LoginFrog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class QuickLoginRetainDialogAction implements Function0 {
    public final int actionId;
    public final QuickLoginRetainDialog dialog;

    public QuickLoginRetainDialogAction(QuickLoginRetainDialog dialog, int actionId) {
        this.actionId = actionId;
        this.dialog = dialog;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        QuickLoginRetainDialog quickLoginRetainDialog = this.dialog;
        switch (this.actionId) {
            case 0:
                quickLoginRetainDialog.dismissAllowingStateLoss();
                quickLoginRetainDialog.getOnConfirmCallback().invoke();
                // The event is logged only after the callback returns, so an exception thrown by
                // the callback means no event is logged.
                new LoginFrog().getFrog().extra("loginType", "1").extra("func", "1").log("/click/loginPage/retainFunction");
                return unit;
            default:
                quickLoginRetainDialog.dismissAllowingStateLoss();
                quickLoginRetainDialog.getOnCancelCallback().invoke();
                new LoginFrog().getFrog().extra("loginType", "1").extra("func", "2").log("/click/loginPage/retainFunction");
                return unit;
        }
    }
}
