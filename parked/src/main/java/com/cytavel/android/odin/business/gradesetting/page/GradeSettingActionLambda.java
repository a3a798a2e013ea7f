/*
 * Holds five captured objects whose types depend on switching_field. With 0, they are a view
 * model, a MutableIntState, a session, a NavHostController and an Activity. Invoking it then saves
 * the selected grade through setUserGrade, passes a SkipClickLambda of kind 2 as the follow-up,
 * and logs the confirmation. Any other value treats all five as Strings and returns the result of
 * CheckResultWebControlView.onWebControlAction.
 */
package com.cytavel.android.odin.business.gradesetting.page;

import android.app.Activity;

import androidx.compose.runtime.IntState;
import androidx.compose.runtime.MutableIntState;
import androidx.navigation.NavHostController;

import com.cytavel.android.odin.activity.GradeAndRoleSettingSession;
import com.cytavel.android.odin.business.gradesetting.GradeAndRoleSettingViewModel;
import com.cytavel.android.odin.business.gradesetting.frog.GradeSettingFrog;
import com.cytavel.android.odin.check.ui.CheckResultWebControlView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class GradeSettingActionLambda implements Function0 {
    public final Object $activity;
    public final Object $navController;
    public final Object $session;
    public final Object $gradeState;
    public final Object $viewModel;
    public final int switching_field;

    public GradeSettingActionLambda(Object viewModel, Object gradeState, Object session, Object navController, Object activity, int switchingField) {
        this.switching_field = switchingField;
        this.$viewModel = viewModel;
        this.$gradeState = gradeState;
        this.$session = session;
        this.$navController = navController;
        this.$activity = activity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.switching_field;
        Object activity = this.$activity;
        Object navHostController = this.$navController;
        Object gradeAndRoleSettingSession = this.$session;
        Object gradeState = this.$gradeState;
        Object gradeAndRoleSettingViewModel = this.$viewModel;
        switch (i) {
            case 0:
                // The SkipClickLambda of kind 2 only posts a kind-1 SkipClickLambda to the UI
                // thread. So whenever setUserGrade invokes it, the navigation to role setting or
                // the Activity finish runs there.
                IntState intState = (MutableIntState) gradeState;
                ((GradeAndRoleSettingViewModel) gradeAndRoleSettingViewModel).setUserGrade(intState.getIntValue(), new SkipClickLambda((GradeAndRoleSettingSession) gradeAndRoleSettingSession, (NavHostController) navHostController, (Activity) activity, 2));
                // The grade is turned into its decimal string, so grade 3 is logged as "3", while
                // the first and third arguments are fixed.
                new GradeSettingFrog().logGradeConfirm("1", String.valueOf(intState.getIntValue()), "");
                return Unit.INSTANCE;
            default:
                // Arguments follow field order: $viewModel, $gradeState, $session, $navController,
                // $activity. A non-null value in any slot that is not a String throws
                // ClassCastException.
                return CheckResultWebControlView.onWebControlAction((String) gradeAndRoleSettingViewModel, (String) gradeState, (String) gradeAndRoleSettingSession, (String) navHostController, (String) activity);
        }
    }
}
