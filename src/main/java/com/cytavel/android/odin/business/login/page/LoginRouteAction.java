/*
 * Ends the login flow by asking the route manager to finish the login screens, acting as a
 * no-argument callback that returns Unit.
 */
package com.cytavel.android.odin.business.login.page;

import com.cytavel.android.odin.business.login.logic.LoginRouteManager;
import com.cytavel.android.odin.business.login.viewmodel.LoginPageViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LoginRouteAction implements Function0<Unit> {
    public final int mode;
    public final LoginPageViewModel viewModel;

    /**
     * Any mode value is accepted, and nothing checks its range.
     */
    public LoginRouteAction(LoginPageViewModel viewModel, int mode) {
        this.mode = mode;
        this.viewModel = viewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        Unit unit = Unit.INSTANCE;
        int mode = this.mode;
        // Every case, including any mode value outside 0 to 4, makes the same finishLoginScreens
        // call, so the mode passed to the constructor does not change behavior.
        switch (mode) {
            case 0:
                LoginRouteManager.INSTANCE.finishLoginScreens();
                return unit;
            case 1:
                LoginRouteManager.INSTANCE.finishLoginScreens();
                return unit;
            case 2:
                LoginRouteManager.INSTANCE.finishLoginScreens();
                return unit;
            case 3:
                LoginRouteManager.INSTANCE.finishLoginScreens();
                return unit;
            case 4:
                LoginRouteManager.INSTANCE.finishLoginScreens();
                return unit;
            default:
                LoginRouteManager.INSTANCE.finishLoginScreens();
                return unit;
        }
    }
}
