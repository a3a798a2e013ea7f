package com.cytavel.android.odin.business.mypage.page;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.navigation.NavHostController;

import com.cytavel.android.odin.business.mypage.viewmodel.MyPageViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda that redraws a settings page by pageId. 0 and 1 draw the landscape and default
 * grade pages. 2 and any other value draw the landscape and default role pages.
 */
public final class MyGradeRoleSettingComposable implements Function2 {
    public final int pageId;
    public final NavHostController navController;
    public final MyPageViewModel viewModel;
    public final String source;
    public final int changedFlags;

    public MyGradeRoleSettingComposable(NavHostController navHostController, MyPageViewModel myPageViewModel, String str, int i, int i2) {
        this.pageId = i2;
        this.navController = navHostController;
        this.viewModel = myPageViewModel;
        this.source = str;
        this.changedFlags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        int i = this.pageId;
        String str = this.source;
        MyPageViewModel myPageViewModel = this.viewModel;
        NavHostController navHostController = this.navController;
        int changed = this.changedFlags;
        Composer composer = (Composer) obj;
        switch (i) {
            case 0:
                ((Integer) obj2).intValue();
                // OR-ing 1 sets the lowest changed bit, which Compose treats as a forced
                // recompose. updateChangedFlags then adapts the flags for the restarted call.
                MyGradeSettingLandScapePageKt.MyGradeSettingLandScapePage(navHostController, myPageViewModel, str, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                break;
            case 1:
                ((Integer) obj2).intValue();
                MyGradeSettingPageKt.MyGradeSettingPage(navHostController, myPageViewModel, str, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                break;
            case 2:
                ((Integer) obj2).intValue();
                MyRoleSettingLandScapePageKt.MyRoleSettingLandScapePage(navHostController, myPageViewModel, str, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                break;
            // The second argument is unboxed but unused. A null or non-Integer value still throws
            // before the page is drawn.
            default:
                ((Integer) obj2).intValue();
                MyRoleSettingPageKt.MyRoleSettingPage(navHostController, myPageViewModel, str, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                break;
        }
        return unit;
    }
}
