/*
 * Captures a session, a NavHostController, a view model and two masks. When invoked with a
 * Composer and an Integer, it calls either GradeSettingPage or RoleSettingPage with them. kind 0
 * selects the grade page, and any other value selects the role page. The Integer is unboxed but
 * its value is not used; the stored changed mask takes its place.
 */
package com.cytavel.android.odin.business.gradesetting.page;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.navigation.NavHostController;

import com.cytavel.android.odin.activity.GradeAndRoleSettingSession;
import com.cytavel.android.odin.business.gradesetting.GradeAndRoleSettingViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class GradeSettingPageLambda implements Function2 {
    public final NavHostController navController;
    public final GradeAndRoleSettingSession session;
    public final int changed;
    public final GradeAndRoleSettingViewModel viewModel;
    /**
     * Passed as the last argument to both pages without change.
     */
    public final int defaults;
    public final int kind;

    /**
     * The session comes first, then the controller and view model, which is the order both page
     * calls use.
     */
    public GradeSettingPageLambda(GradeAndRoleSettingSession gradeAndRoleSettingSession, NavHostController navHostController, GradeAndRoleSettingViewModel gradeAndRoleSettingViewModel, int changed, int defaults, int kind) {
        this.kind = kind;
        this.session = gradeAndRoleSettingSession;
        this.navController = navHostController;
        this.viewModel = gradeAndRoleSettingViewModel;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Unit unit = Unit.INSTANCE;
        // Only the mask expression reads this local, while defaults is read straight from the
        // field.
        int changed = this.changed;
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                // Bit 0 of the change mask is forced on, so 2 becomes 3. defaults goes through
                // unchanged as the defaults mask. The RoleSettingPage branch below does the same.
                GradeSettingPageKt.GradeSettingPage(this.session, this.navController, this.viewModel, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), this.defaults);
                return unit;
            // Any kind other than 0 reaches RoleSettingPage, with the same arguments as the grade
            // page.
            default:
                Composer composer2 = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                RoleSettingPageKt.RoleSettingPage(this.session, this.navController, this.viewModel, composer2, RecomposeScopeImplKt.updateChangedFlags(changed | 1), this.defaults);
                return unit;
        }
    }
}
