/*
 * Captures a NavHostController, a MyPageViewModel and changed flags, so that one of two profile
 * pages can be called again given only a Composer and an int. pageId 0 draws MyInfoPage and any
 * other id draws MyNicknameSettingPage, both with the same captured arguments.
 */
package com.cytavel.android.odin.business.mypage.page;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.navigation.NavHostController;

import com.cytavel.android.odin.business.mypage.viewmodel.MyPageViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ProfileSettingComposable implements Function2 {
    public final int pageId;
    public final NavHostController navController;
    public final MyPageViewModel viewModel;
    public final int changedFlags;

    public ProfileSettingComposable(NavHostController navHostController, MyPageViewModel myPageViewModel, int changedFlags, int pageId) {
        this.pageId = pageId;
        this.navController = navHostController;
        this.viewModel = myPageViewModel;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Unit unit = Unit.INSTANCE;
        MyPageViewModel myPageViewModel = this.viewModel;
        NavHostController navHostController = this.navController;
        int changed = this.changedFlags;
        Composer composer = (Composer) composerArg;
        switch (this.pageId) {
            case 0:
                ((Integer) changedArg).intValue();
                // changedArg is only cast and unboxed, so a non-Integer fails with
                // ClassCastException. The stored flags get bit 0 set before updateChangedFlags;
                // for example, 2 becomes 3.
                MyInfoPageKt.MyInfoPage(navHostController, myPageViewModel, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                break;
            // Every non-zero pageId, negatives included, draws the nickname page.
            default:
                ((Integer) changedArg).intValue();
                MyNicknameSettingPageKt.MyNicknameSettingPage(navHostController, myPageViewModel, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                break;
        }
        return unit;
    }
}
