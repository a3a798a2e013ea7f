/*
 * Handles skipping or leaving the grade step in three kinds selected by switching_field. Kind 0
 * and every value other than 1 post a new kind-1 instance to the UI thread through
 * CoreDelegateHelper, and kind 0 also logs a skip click. Kind 1 does the work: it navigates to the
 * "roleSetting" route when the session still needs role setting, and finishes the Activity
 * otherwise. GradeSettingActionLambda passes kind 2 as the callback of setUserGrade.
 */
package com.cytavel.android.odin.business.gradesetting.page;

import android.app.Activity;

import androidx.navigation.NavHostController;

import com.cytavel.android.odin.activity.GradeAndRoleSettingSession;
import com.cytavel.android.odin.business.common.ui.LambdaDispatcher;
import com.cytavel.android.odin.business.gradesetting.frog.GradeSettingFrog;
import com.cytavel.android.solar.next.core.CoreDelegateHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SkipClickLambda implements Function0 {
    public final Activity $activity;
    public final NavHostController $navController;
    public final GradeAndRoleSettingSession $session;
    public final int switching_field;

    public SkipClickLambda(GradeAndRoleSettingSession gradeAndRoleSettingSession, NavHostController navHostController, Activity activity, int switchingField) {
        this.switching_field = switchingField;
        this.$session = gradeAndRoleSettingSession;
        this.$navController = navHostController;
        this.$activity = activity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        int i = this.switching_field;
        Activity activity = this.$activity;
        NavHostController navHostController = this.$navController;
        GradeAndRoleSettingSession gradeAndRoleSettingSession = this.$session;
        switch (i) {
            case 0:
                // The new instance carries the same three captured objects, so the kind-1 branch
                // can reach the session, controller and Activity.
                CoreDelegateHelper.INSTANCE.runOnUiThread(new SkipClickLambda(gradeAndRoleSettingSession, navHostController, activity, 1));
                new GradeSettingFrog().getFrogLogger().extra("ifNew", "1").extra("fromPage", "").log("/click/gradeSet/skip");
                return unit;
            case 1:
                if (gradeAndRoleSettingSession.getNeedRoleSetting()) {
                    // The LambdaDispatcher goes in as the navigation options block of navigate.
                    navHostController.navigate("roleSetting", new LambdaDispatcher(2));
                } else {
                    // When role setting is not needed, the Activity closes instead of navigating.
                    activity.finish();
                }
                return unit;
            default:
                // Kind 2 and any other unlisted value post kind 1 without logging, which is the
                // path GradeSettingActionLambda uses after setUserGrade.
                CoreDelegateHelper.INSTANCE.runOnUiThread(new SkipClickLambda(gradeAndRoleSettingSession, navHostController, activity, 1));
                return unit;
        }
    }
}
