/*
 * Replays one of the three login screens for Compose with its navigation controller and view
 * model: the password page, the verify-code page or the verify-login page. Both the changed-flag
 * mask and the extra bitmask are fixed at construction.
 */
package com.cytavel.android.odin.business.login.page;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.navigation.NavHostController;

import com.cytavel.android.odin.business.login.viewmodel.LoginPageViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LoginScreenContent implements Function2 {
    /**
     * Passed unchanged as the last argument of whichever page is called.
     */
    public final int bitmask;
    public final int changedFlags;
    public final int mode;
    public final NavHostController navController;
    public final LoginPageViewModel viewModel;

    public LoginScreenContent(NavHostController navController, LoginPageViewModel viewModel, int changedFlags, int bitmask, int mode) {
        this.mode = mode;
        this.navController = navController;
        this.viewModel = viewModel;
        this.changedFlags = changedFlags;
        this.bitmask = bitmask;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Unit unit = Unit.INSTANCE;
        int mode = this.mode;
        int bitmask = this.bitmask;
        LoginPageViewModel viewModel = this.viewModel;
        NavHostController navController = this.navController;
        int changedFlags = this.changedFlags;
        // Mode 0 selects the password page, mode 1 the verify-code page, and any other value the
        // verify-login page.
        switch (mode) {
            case 0:
                Composer passwordComposer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                // The stored mask gets bit 0 set and goes through updateChangedFlags, while
                // bitmask is passed unchanged; for stored flags 8, the value before adjustment is
                // 9. The incoming changed argument is unboxed but never forwarded.
                PasswordPageKt.PasswordPage(navController, viewModel, passwordComposer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1), bitmask);
                return unit;
            case 1:
                Composer verifyCodeComposer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                VerifyCodePageKt.VerifyCodePage(navController, viewModel, verifyCodeComposer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1), bitmask);
                return unit;
            default:
                Composer verifyLoginComposer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                VerifyLoginPageKt.VerifyLoginPage(navController, viewModel, verifyLoginComposer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1), bitmask);
                return unit;
        }
    }
}
