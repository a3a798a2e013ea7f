package com.cytavel.android.odin.business.gradesetting.page;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.cytavel.android.odin.business.mypage.page.MyRoleSettingLandScapePageKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * $viewModel is an int and is passed as RoleItem's second argument. Both branches use the same
 * arguments and differ only in which RoleItem they restart.
 */
public final class RoleItemLambda implements Function2 {
    public final Function1 $clickCallback;
    public final int $state;
    public final int $viewModel;
    public final int $roleId;
    public final int switching_field;

    /**
     * The arguments are stored as given: roleId, then viewModel, the click callback, and the
     * change mask.
     */
    public RoleItemLambda(int roleId, int viewModel, Function1 function1, int state, int switchingField) {
        this.switching_field = switchingField;
        this.$roleId = roleId;
        this.$viewModel = viewModel;
        this.$clickCallback = function1;
        this.$state = state;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        Unit unit = Unit.INSTANCE;
        Function1 function1 = this.$clickCallback;
        int viewModel = this.$viewModel;
        int roleId = this.$roleId;
        int state = this.$state;
        switch (this.switching_field) {
            case 0:
                Composer composer = (Composer) p1;
                ((Integer) p2).intValue();
                // Bit 0 is forced on before the mask goes out, so 0 becomes 1. The landscape
                // branch does the same.
                RoleSettingPageKt.RoleItem(roleId, viewModel, function1, composer, RecomposeScopeImplKt.updateChangedFlags(state | 1));
                return unit;
            default:
                Composer composer2 = (Composer) p1;
                ((Integer) p2).intValue();
                MyRoleSettingLandScapePageKt.RoleItem(roleId, viewModel, function1, composer2, RecomposeScopeImplKt.updateChangedFlags(state | 1));
                return unit;
        }
    }
}
