/*
 * Stores three objects, an int mask and a selector, and when invoked with a Composer and an
 * Integer calls one of six composables, casting the three objects to whatever that target needs.
 * The four-argument constructor fixes switching_field at 1 and takes typed arguments for the
 * password page. The five-argument one takes untyped objects and any selector. The field names
 * $session, $activity and $navController match their contents only in case 0, since case 1 already
 * keeps a LoginPageViewModel in $session. The later cases place callbacks, view models, a
 * BoxScope, UI state or a List in them.
 */
package com.cytavel.android.odin.business.gradesetting.page;

import android.app.Activity;

import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavHostController;

import com.cytavel.android.odin.activity.GradeAndRoleSettingSession;
import com.cytavel.android.odin.business.login.page.PasswordPageKt;
import com.cytavel.android.odin.business.login.viewmodel.LoginPageViewModel;
import com.cytavel.android.odin.business.mypage.ui.EditUserAvatarDialogKt;
import com.cytavel.android.odin.check.ui.CheckStyleCameraControlBarKt;
import com.cytavel.android.odin.check.viewmodel.CheckStyleCameraViewModel;
import com.cytavel.android.odin.mainpage.MainPageUIState;
import com.cytavel.android.odin.mainpage.MainPageViewModel;
import com.cytavel.android.odin.mainpage.card.UserInfoBarKt;
import com.cytavel.android.solar.next.webapp.share.ui.ShareDialogAppKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PageComposeLambda implements Function2 {
    public final int switching_field;
    public final Object $activity;
    public final Object $navController;
    public final Object $session;
    public final int $state;

    /**
     * The LoginPageViewModel goes into $session, which case 1 casts back. Because switching_field
     * is always 1 here, this constructor can only reach that case.
     */
    public PageComposeLambda(Activity activity, NavHostController navHostController, LoginPageViewModel loginPageViewModel, int state) {
        this.switching_field = 1;
        this.$activity = activity;
        this.$navController = navHostController;
        this.$session = loginPageViewModel;
        this.$state = state;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        Unit unit = Unit.INSTANCE;
        int state = this.$state;
        int switching_field = this.switching_field;
        Object navHostController = this.$navController;
        Object activity = this.$activity;
        Object session = this.$session;
        switch (switching_field) {
            case 0:
                Composer composer = (Composer) p1;
                ((Integer) p2).intValue();
                // state is passed raw, not as state | 1, and the Composer is the last argument.
                GradeSettingPageKt.RecomposePageTitleBar((GradeAndRoleSettingSession) session, (Activity) activity, (NavHostController) navHostController, state, composer);
                return unit;
            case 1:
                Composer composer2 = (Composer) p1;
                ((Integer) p2).intValue();
                PasswordPageKt.showChangeToOtherLogin((Activity) activity, (NavHostController) navHostController, (LoginPageViewModel) session, state, composer2);
                return unit;
            case 2:
                Composer composer3 = (Composer) p1;
                ((Integer) p2).intValue();
                // Only this case adjusts the mask, by setting bit 0 before updateChangedFlags, so
                // a state of 8 goes in as 9. There is no defaults argument, and all three objects
                // are cast to Function0.
                EditUserAvatarDialogKt.EditUserAvatarDialogApp((Function0) session, (Function0) activity, (Function0) navHostController, composer3, RecomposeScopeImplKt.updateChangedFlags(state | 1));
                return unit;
            case 3:
                // Reads this.$state rather than the local copy. Both hold the same value, since
                // the field is final.
                return CheckStyleCameraControlBarKt.restartCheckStyleCameraControlBarInBox((BoxScope) session, (CheckStyleCameraViewModel) activity, (Function0) navHostController, this.$state, (Composer) p1, (Integer) p2);
            case 4:
                MainPageUIState mainPageUIState = (MainPageUIState) session;
                FragmentActivity fragmentActivity = (FragmentActivity) activity;
                MainPageViewModel mainPageViewModel = (MainPageViewModel) navHostController;
                Composer composer5 = (Composer) p1;
                ((Integer) p2).intValue();
                // Here $navController holds a MainPageViewModel and $activity a FragmentActivity,
                // and the mask goes in unchanged.
                UserInfoBarKt.restartUserInfoBar(mainPageUIState, fragmentActivity, mainPageViewModel, state, composer5);
                return unit;
            default:
                // Every switching_field outside 0 to 4 lands here, so $session must then be a List
                // and $activity a Function1.
                return ShareDialogAppKt.restartShareDialogApp((List) session, (Function1) activity, (Function0) navHostController, this.$state, (Composer) p1, (Integer) p2);
        }
    }

    /**
     * The parameter order is session, activity, navController, unlike the typed constructor above,
     * which takes activity first.
     */
    public PageComposeLambda(Object session, Object activity, Object navController, int state, int switchingField) {
        this.switching_field = switchingField;
        this.$session = session;
        this.$activity = activity;
        this.$navController = navController;
        this.$state = state;
    }
}
