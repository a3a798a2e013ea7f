package com.cytavel.android.odin.business.mypage.page;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.navigation.NavHostController;

import com.cytavel.android.odin.business.mypage.viewmodel.MyPageViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda picked by pageId. 0 redraws MyInfoPage and any other value redraws
 * MyNicknameSettingPage.
 */
public final class ProfileSettingComposable implements Function2 {
    public final int pageId;
    public final NavHostController navController;
    public final MyPageViewModel viewModel;
    public final int changedFlags;

    public ProfileSettingComposable(NavHostController navHostController, MyPageViewModel myPageViewModel, int i, int i2) {
        this.pageId = i2;
        this.navController = navHostController;
        this.viewModel = myPageViewModel;
        this.changedFlags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        int i = this.pageId;
        MyPageViewModel myPageViewModel = this.viewModel;
        NavHostController navHostController = this.navController;
        int i2 = this.changedFlags;
        Composer composer = (Composer) obj;
        switch (i) {
            case 0:
                ((Integer) obj2).intValue();
                // The stored flags get their lowest bit set before updateChangedFlags, so the
                // restarted page is recomposed rather than skipped. The int argument is unused.
                MyInfoPageKt.MyInfoPage(navHostController, myPageViewModel, composer, RecomposeScopeImplKt.updateChangedFlags(i2 | 1));
                break;
            default:
                ((Integer) obj2).intValue();
                MyNicknameSettingPageKt.MyNicknameSettingPage(navHostController, myPageViewModel, composer, RecomposeScopeImplKt.updateChangedFlags(i2 | 1));
                break;
        }
        return unit;
    }
}
