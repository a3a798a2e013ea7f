/*
 * Switches the login flow between the password and verification-code routes, clearing the
 * agreement flag and logging the click each time. The route being left is popped inclusively, so
 * back navigation from the new page does not return to it.
 */
package com.cytavel.android.odin.business.login.page;

import androidx.navigation.NavController;
import androidx.navigation.NavHostController;

import com.cytavel.android.odin.business.login.frog.LoginFrog;
import com.cytavel.android.odin.business.login.viewmodel.LoginPageViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LoginTypeNavigator implements Function0<Unit> {
    public final int mode;
    public final NavHostController navController;
    public final LoginPageViewModel viewModel;

    public LoginTypeNavigator(NavHostController navController, LoginPageViewModel viewModel, int mode) {
        this.mode = mode;
        this.navController = navController;
        this.viewModel = viewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        Unit unit = Unit.INSTANCE;
        int mode = this.mode;
        LoginPageViewModel viewModel = this.viewModel;
        NavController navController = this.navController;
        switch (mode) {
            case 0:
                navController.navigate("verify", builder -> {
                    builder.popUpTo("password", popUpTo -> {
                        popUpTo.setInclusive(true);
                        return Unit.INSTANCE;
                    });
                    return Unit.INSTANCE;
                });
                // The agreement flag is cleared after navigating, so the new page starts with
                // hasAgreement false.
                viewModel.setHasAgreement(false);
                LoginFrog loginFrog = viewModel.getLoginFrog();
                // Logs through the view model's own LoginFrog, with loginType 3 on the
                // verification-code click path.
                loginFrog.getFrog().extra("loginType", "3").log("/click/loginPage/verificationCodeLogin");
                return unit;
            default:
                navController.navigate("password", builder -> {
                    builder.popUpTo("verify", popUpTo -> {
                        popUpTo.setInclusive(true);
                        return Unit.INSTANCE;
                    });
                    return Unit.INSTANCE;
                });
                viewModel.setHasAgreement(false);
                // Logs through a newly created LoginFrog instead of the view model's, with
                // loginType 2 on the password click path.
                new LoginFrog().getFrog().extra("loginType", "2").log("/click/loginPage/passwordLogin");
                return unit;
        }
    }
}
