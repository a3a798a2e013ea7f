/*
 * Turns a tap position into a call to one of three agreement tap handlers. The handler chosen by
 * mode shares a press state and the activity.
 */
package com.cytavel.android.odin.business.login.page;

import android.app.Activity;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.geometry.Offset;

import kotlin.jvm.functions.Function1;

public final /* synthetic */ class PressIndicatorHandler implements Function1 {
    public final /* synthetic */ int mode;
    public final /* synthetic */ Activity activity;
    public final /* synthetic */ MutableState pressState;

    public /* synthetic */ PressIndicatorHandler(MutableState pressState, Activity activity, int mode) {
        this.mode = mode;
        this.pressState = pressState;
        this.activity = activity;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object arg) {
        int mode = this.mode;
        MutableState pressState = this.pressState;
        Activity activity = this.activity;
        Offset it = (Offset) arg;
        // Mode 0 handles taps on the password page's agreement dialog, mode 1 its user-agreement
        // text, and any other value the verify-login page's user-agreement text. The handler's
        // return value is passed back unchanged.
        switch (mode) {
            case 0:
                return PasswordPageKt$AgreementDialog$pressIndicator$1$1.onAgreementTap(pressState, activity, it);
            case 1:
                return PasswordPageKt$UserAgreementText$1$pressIndicator$1$1.onUserAgreementTap(pressState, activity, it);
            default:
                return VerifyLoginPageKt$UserAgreementText$1$pressIndicator$1$1.onUserAgreementTap(pressState, activity, it);
        }
    }
}
