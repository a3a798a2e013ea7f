/*
 * No-argument callback that pops the top entry of the NavHostController's back stack. Ids 0
 * through 9 and any other value all run the same single popBackStack call and return Unit, so the
 * id only tells instances apart. GradeSettingAction creates them with ids 1, 3, 7 and 10, and all
 * four behave the same.
 */
package com.cytavel.android.odin.business.mypage.page;

import androidx.navigation.NavController;
import androidx.navigation.NavHostController;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PopBackStackAction implements Function0 {
    public final int actionId;
    public final NavHostController navController;

    public PopBackStackAction(NavHostController navController, int actionId) {
        this.actionId = actionId;
        this.navController = navController;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        NavController navController = this.navController;
        switch (this.actionId) {
            case 0:
                // popBackStack's boolean result is discarded, so a pop that removes nothing passes
                // silently.
                navController.popBackStack();
                return unit;
            case 1:
                navController.popBackStack();
                return unit;
            case 2:
                navController.popBackStack();
                return unit;
            case 3:
                navController.popBackStack();
                return unit;
            case 4:
                navController.popBackStack();
                return unit;
            case 5:
                navController.popBackStack();
                return unit;
            case 6:
                navController.popBackStack();
                return unit;
            case 7:
                navController.popBackStack();
                return unit;
            case 8:
                navController.popBackStack();
                return unit;
            case 9:
                navController.popBackStack();
                return unit;
            // Id 10, and any other id outside 0 to 9, lands here and pops once like the rest.
            default:
                navController.popBackStack();
                return unit;
        }
    }
}
