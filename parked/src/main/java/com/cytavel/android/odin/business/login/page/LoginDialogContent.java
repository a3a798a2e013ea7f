/*
 * Holds the arguments for a user-agreement text composable and replays them when Compose calls it
 * with a composer. The mode picks either the password-page version or the verify-login-page
 * version.
 */
package com.cytavel.android.odin.business.login.page;

import android.app.Activity;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final /* synthetic */ class LoginDialogContent implements Function2 {
    public final /* synthetic */ int changedFlags;
    public final /* synthetic */ boolean flag;
    public final /* synthetic */ int mode;
    public final /* synthetic */ Activity activity;
    public final /* synthetic */ Function1 onResult;

    /**
     * The constructor takes mode last, but the callee receives flag, activity, onResult and
     * changedFlags in that order.
     */
    public /* synthetic */ LoginDialogContent(boolean flag, Activity activity, Function1 onResult, int changedFlags, int mode) {
        this.mode = mode;
        this.flag = flag;
        this.activity = activity;
        this.onResult = onResult;
        this.changedFlags = changedFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Unit unit = Unit.INSTANCE;
        int changedFlags = this.changedFlags;
        Function1 onResult = this.onResult;
        Activity activity = this.activity;
        boolean flag = this.flag;
        int mode = this.mode;
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // Mode 0 calls the password-page version, and any other mode, such as 1, calls the
        // verify-login-page one. The second argument must be an Integer, but only the stored
        // changedFlags reach the callee.
        switch (mode) {
            case 0:
                PasswordPageKt.recomposeUserAgreementText(flag, activity, onResult, changedFlags, composer);
                return unit;
            default:
                VerifyLoginPageKt.recomposeUserAgreementText(flag, activity, onResult, changedFlags, composer);
                return unit;
        }
    }
}
