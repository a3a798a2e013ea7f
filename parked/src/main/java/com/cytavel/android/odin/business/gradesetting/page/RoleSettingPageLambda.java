/*
 * Captures two longs, a click callback, three ints, a title, a Modifier and a mask. When invoked
 * with a Composer and an Integer, it passes all nine values plus the Composer to a role inner item
 * composable. switching_field 0 targets renderRoleInnerItem in RoleSettingPageKt, and any other
 * value targets RestartRoleInnerItem in MyRoleSettingLandScapePageKt. Both branches read the same
 * fields in the same order, unbox the Integer without using it, and return Unit.
 */
package com.cytavel.android.odin.business.gradesetting.page;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.cytavel.android.odin.business.mypage.page.MyRoleSettingLandScapePageKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class RoleSettingPageLambda implements Function2 {
    public final long $actionBgColor1;
    public final long $actionBgColor2;
    public final Function1 $clickCallback;
    public final Modifier $modifier;
    public final int $state;
    public final String $title;
    /**
     * Holds an int that both branches forward as the fifth argument, right after $tab.
     */
    public final int $viewModel;
    public final int $titleValue;
    public final int $tab;
    public final int switching_field;

    /**
     * invoke passes the values in exactly this constructor order, not in field declaration order,
     * so reordering parameters here means reordering both calls as well.
     */
    public RoleSettingPageLambda(long actionBgColor1, long actionBgColor2, Function1 function1, int tab, int viewModel, String title, int titleValue, Modifier modifier, int state, int switchingField) {
        this.switching_field = switchingField;
        this.$actionBgColor1 = actionBgColor1;
        this.$actionBgColor2 = actionBgColor2;
        this.$clickCallback = function1;
        this.$tab = tab;
        this.$viewModel = viewModel;
        this.$title = title;
        this.$titleValue = titleValue;
        this.$modifier = modifier;
        this.$state = state;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        Unit unit = Unit.INSTANCE;
        switch (this.switching_field) {
            case 0:
                long actionBgColor1 = this.$actionBgColor1;
                long actionBgColor2 = this.$actionBgColor2;
                Function1 clickCallback = this.$clickCallback;
                int tab = this.$tab;
                int viewModel = this.$viewModel;
                String title = this.$title;
                int titleValue = this.$titleValue;
                Modifier modifier = this.$modifier;
                int state = this.$state;
                Composer composer = (Composer) p1;
                ((Integer) p2).intValue();
                // $state goes through raw, without state | 1 or updateChangedFlags, and the
                // Composer comes last. There is no separate defaults mask.
                RoleSettingPageKt.renderRoleInnerItem(actionBgColor1, actionBgColor2, clickCallback, tab, viewModel, title, titleValue, modifier, state, composer);
                return unit;
            // Any switching_field other than 0, negative values included, takes this landscape
            // branch.
            default:
                long actionBgColor12 = this.$actionBgColor1;
                long actionBgColor22 = this.$actionBgColor2;
                Function1 clickCallback2 = this.$clickCallback;
                int tab2 = this.$tab;
                int viewModel2 = this.$viewModel;
                String title2 = this.$title;
                int titleValue2 = this.$titleValue;
                Modifier modifier2 = this.$modifier;
                int state2 = this.$state;
                Composer composer2 = (Composer) p1;
                ((Integer) p2).intValue();
                MyRoleSettingLandScapePageKt.RestartRoleInnerItem(actionBgColor12, actionBgColor22, clickCallback2, tab2, viewModel2, title2, titleValue2, modifier2, state2, composer2);
                return unit;
        }
    }
}
