package com.cytavel.android.odin.business.gradesetting.page;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.cytavel.android.odin.business.mypage.page.MyRoleSettingLandScapePageKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * selectedRole is passed as RoleItem's second argument. Both branches use the same
 * arguments and differ only in which RoleItem they restart.
 */
public final class RoleItemLambda implements Function2 {
    public final Function1 onClick;
    public final int changed;
    public final int selectedRole;
    public final int role;
    public final int kind;

    /**
     * The arguments are stored as given: role, then selectedRole, the click callback, and the
     * change mask.
     */
    public RoleItemLambda(int role, int selectedRole, Function1 onClick, int changed, int kind) {
        this.kind = kind;
        this.role = role;
        this.selectedRole = selectedRole;
        this.onClick = onClick;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Unit unit = Unit.INSTANCE;
        Function1 onClick = this.onClick;
        int selectedRole = this.selectedRole;
        int role = this.role;
        int changed = this.changed;
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                // Bit 0 is forced on before the mask goes out, so 0 becomes 1. The landscape
                // branch does the same.
                RoleSettingPageKt.RoleItem(role, selectedRole, onClick, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return unit;
            default:
                Composer composer2 = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                MyRoleSettingLandScapePageKt.RoleItem(role, selectedRole, onClick, composer2, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return unit;
        }
    }
}
