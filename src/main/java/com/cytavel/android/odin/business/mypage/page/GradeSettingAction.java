/*
 * Confirm action for the grade and role setting pages. It reads the currently selected value from
 * a shared MutableIntState, saves it through MyPageViewModel, and logs the confirmation together
 * with the page's source. actionIds 0 and 1 save a grade and log a grade confirm. 2 and any other
 * value save a role and log an identity confirm. Each save is handed a PopBackStackAction on the
 * same NavHostController, and every PopBackStackAction id pops the back stack in the same way.
 */
package com.cytavel.android.odin.business.mypage.page;

import androidx.compose.runtime.IntState;
import androidx.compose.runtime.MutableIntState;
import androidx.navigation.NavHostController;

import com.cytavel.android.odin.business.gradesetting.frog.GradeSettingFrog;
import com.cytavel.android.odin.business.mypage.viewmodel.MyPageViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class GradeSettingAction implements Function0<Unit> {
    public final int actionId;
    public final MyPageViewModel viewModel;
    public final String source;
    public final MutableIntState selectedState;
    public final NavHostController navController;

    public GradeSettingAction(MyPageViewModel myPageViewModel, String source, MutableIntState selectedState, NavHostController navHostController, int actionId) {
        this.actionId = actionId;
        this.viewModel = myPageViewModel;
        this.source = source;
        this.selectedState = selectedState;
        this.navController = navHostController;
    }

    @Override
    public final Unit invoke() {
        Unit unit = Unit.INSTANCE;
        IntState intState = this.selectedState;
        MyPageViewModel myPageViewModel = this.viewModel;
        NavHostController navHostController = this.navController;
        switch (this.actionId) {
            case 0:
                myPageViewModel.setUserGrade(intState.getIntValue(), new PopBackStackAction(navHostController, 1));
                // Logging happens after setUserGrade returns. The first argument is always "0",
                // and the selection is logged as a string, so a selected 3 is logged as "3".
                new GradeSettingFrog().logGradeConfirm("0", String.valueOf(intState.getIntValue()), this.source);
                return unit;
            case 1:
                myPageViewModel.setUserGrade(intState.getIntValue(), new PopBackStackAction(navHostController, 3));
                new GradeSettingFrog().logGradeConfirm("0", String.valueOf(intState.getIntValue()), this.source);
                return unit;
            // The role path mirrors the grade path but calls setUserRole and logIdentityConfirm
            // instead.
            case 2:
                myPageViewModel.setUserRole(intState.getIntValue(), new PopBackStackAction(navHostController, 7));
                new GradeSettingFrog().logIdentityConfirm("0", String.valueOf(intState.getIntValue()), this.source);
                return unit;
            // Any actionId other than 0, 1 or 2, including negatives, saves a role here.
            default:
                myPageViewModel.setUserRole(intState.getIntValue(), new PopBackStackAction(navHostController, 10));
                new GradeSettingFrog().logIdentityConfirm("0", String.valueOf(intState.getIntValue()), this.source);
                return unit;
        }
    }
}
