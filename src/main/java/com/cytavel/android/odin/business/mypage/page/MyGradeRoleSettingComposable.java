/*
 * Captures a NavHostController, a MyPageViewModel, a source string and changed flags, so that one
 * of four setting pages can be called again given only a Composer and an int. pageId 0 draws the
 * landscape grade page, 1 the grade page, 2 the landscape role page, and any other id the role
 * page. Each branch passes the captured arguments through unchanged.
 */
package com.cytavel.android.odin.business.mypage.page;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.navigation.NavHostController;

import com.cytavel.android.odin.business.mypage.viewmodel.MyPageViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class MyGradeRoleSettingComposable implements Function2 {
    public final int pageId;
    public final NavHostController navController;
    public final MyPageViewModel viewModel;
    public final String source;
    /**
     * Stored once at construction and reused on every invoke. The int handed to invoke is never
     * used in its place.
     */
    public final int changedFlags;

    public MyGradeRoleSettingComposable(NavHostController navHostController, MyPageViewModel myPageViewModel, String source, int changedFlags, int pageId) {
        this.pageId = pageId;
        this.navController = navHostController;
        this.viewModel = myPageViewModel;
        this.source = source;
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
                // changedArg is cast and unboxed but its value is dropped, so a non-Integer
                // argument fails with ClassCastException. The stored flags get bit 0 set before
                // updateChangedFlags; for example, 4 becomes 4 | 1 = 5.
                MyGradeSettingLandScapePageKt.MyGradeSettingLandScapePage(navHostController, myPageViewModel, this.source, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                break;
            case 1:
                ((Integer) changedArg).intValue();
                MyGradeSettingPageKt.MyGradeSettingPage(navHostController, myPageViewModel, this.source, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                break;
            case 2:
                ((Integer) changedArg).intValue();
                MyRoleSettingLandScapePageKt.MyRoleSettingLandScapePage(navHostController, myPageViewModel, this.source, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                break;
            // Every pageId other than 0, 1 or 2, negatives included, draws the portrait role page.
            default:
                ((Integer) changedArg).intValue();
                MyRoleSettingPageKt.MyRoleSettingPage(navHostController, myPageViewModel, this.source, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                break;
        }
        return unit;
    }
}
