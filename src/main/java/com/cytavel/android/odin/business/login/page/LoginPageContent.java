/*
 * Replays the login button of either the password page or the verify-login page for Compose. The
 * constructor taking a text string sets mode 0 for the password page, and the one taking a
 * NavHostController sets mode 1 for the verify-login page. The extra field carries that
 * mode-specific argument and invoke casts it back, so mode and stored type match whenever the
 * object is built through these constructors.
 */
package com.cytavel.android.odin.business.login.page;

import androidx.compose.runtime.Composer;
import androidx.navigation.NavHostController;

import com.cytavel.android.odin.business.login.viewmodel.LoginPageViewModel;
import com.cytavel.android.odin.business.login.viewmodel.LoginUIState;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LoginPageContent implements Function2 {
    public final int changedFlags;
    public final boolean flag;
    public final int mode;
    /**
     * Holds a String in mode 0 and a NavHostController in mode 1.
     */
    public final Object extra;
    public final String phone;
    public final LoginPageViewModel viewModel;
    public final LoginUIState uiState;

    public LoginPageContent(LoginUIState uiState, String phone, String text, LoginPageViewModel viewModel, boolean flag, int changedFlags) {
        this.mode = 0;
        this.uiState = uiState;
        this.phone = phone;
        this.extra = text;
        this.viewModel = viewModel;
        this.flag = flag;
        this.changedFlags = changedFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Unit unit = Unit.INSTANCE;
        int mode = this.mode;
        Object extra = this.extra;
        switch (mode) {
            case 0:
                LoginUIState uiState = this.uiState;
                String phone = this.phone;
                String text = (String) extra;
                LoginPageViewModel viewModel = this.viewModel;
                boolean flag = this.flag;
                // Sets bit 0 of the stored mask and passes it on as is, with no updateChangedFlags
                // step, so stored 4 becomes 5 and 5 stays 5.
                int changedFlags = this.changedFlags | 1;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                // The password-page button takes the text third, before the view model, whereas
                // the verify-login button takes the controller after it.
                PasswordPageKt.LoginButton(uiState, phone, text, viewModel, flag, composer, changedFlags);
                return unit;
            default:
                LoginUIState verifyUiState = this.uiState;
                String verifyPhone = this.phone;
                LoginPageViewModel verifyViewModel = this.viewModel;
                NavHostController navController = (NavHostController) extra;
                boolean verifyFlag = this.flag;
                int verifyChangedFlags = this.changedFlags | 1;
                Composer verifyComposer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                VerifyLoginPageKt.LoginButton(verifyUiState, verifyPhone, verifyViewModel, navController, verifyFlag, verifyComposer, verifyChangedFlags);
                return unit;
        }
    }

    /**
     * Mode 1 keeps the navigation controller in extra, which the default branch reads back.
     */
    public LoginPageContent(LoginUIState uiState, String phone, LoginPageViewModel viewModel, NavHostController navController, boolean flag, int changedFlags) {
        this.mode = 1;
        this.uiState = uiState;
        this.phone = phone;
        this.viewModel = viewModel;
        this.extra = navController;
        this.flag = flag;
        this.changedFlags = changedFlags;
    }
}
