package com.cytavel.android.odin.business.gradesetting.page;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.navigation.NavHostController;

import com.cytavel.android.odin.activity.GradeAndRoleSettingSession;
import com.cytavel.android.odin.business.gradesetting.GradeAndRoleSettingViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * A restart callback for GradeSettingPage (case 0) or RoleSettingPage (any other value). Both take
 * the same session, navController and view model.
 */
public final class GradeSettingPageLambda implements Function2 {
    public final NavHostController $navController;
    public final GradeAndRoleSettingSession $session;
    public final int $state;
    public final GradeAndRoleSettingViewModel $viewModel;
    public final int $locus;
    public final int switching_field;

    public GradeSettingPageLambda(GradeAndRoleSettingSession gradeAndRoleSettingSession, NavHostController navHostController, GradeAndRoleSettingViewModel gradeAndRoleSettingViewModel, int changed, int defaults, int switchingField) {
        this.switching_field = switchingField;
        this.$session = gradeAndRoleSettingSession;
        this.$navController = navHostController;
        this.$viewModel = gradeAndRoleSettingViewModel;
        this.$state = changed;
        this.$locus = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        Unit unit = Unit.INSTANCE;
        int changed = this.$state;
        switch (this.switching_field) {
            case 0:
                Composer composer = (Composer) p1;
                ((Integer) p2).intValue();
                // Bit 0 of the change mask is forced on, so 2 becomes 3. $locus goes through
                // unchanged as the defaults mask. The RoleSettingPage branch below does the same.
                GradeSettingPageKt.GradeSettingPage(this.$session, this.$navController, this.$viewModel, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), this.$locus);
                return unit;
            default:
                Composer composer2 = (Composer) p1;
                ((Integer) p2).intValue();
                RoleSettingPageKt.RoleSettingPage(this.$session, this.$navController, this.$viewModel, composer2, RecomposeScopeImplKt.updateChangedFlags(changed | 1), this.$locus);
                return unit;
        }
    }
}
