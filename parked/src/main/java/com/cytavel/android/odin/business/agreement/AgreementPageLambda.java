/*
 * Wraps one of six page composables in the two-argument Function2 shape, so a holder of a composer
 * and a changed value can run the page later. The constructor fixes the page by kind and stores
 * the navigation controller and flags. invoke switches on kind, casts its two arguments, calls the
 * page and returns Unit. Kinds 0 and 1 send the flags through updateChangedFlags after setting bit
 * 0. Kinds 2 to 4 and any other value hand the stored flags straight to the content function.
 */
package com.cytavel.android.odin.business.agreement;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.navigation.NavHostController;

import com.cytavel.android.odin.business.mypage.page.MyGradeSettingLandScapePageKt;
import com.cytavel.android.odin.business.mypage.page.MyGradeSettingPageKt;
import com.cytavel.android.odin.business.mypage.page.MyRoleSettingLandScapePageKt;
import com.cytavel.android.odin.business.mypage.page.MyRoleSettingPageKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class AgreementPageLambda implements Function2 {
    /**
     * Picks the page in invoke: 0 is the child agreement, 1 the user agreement, 2 landscape grade,
     * 3 grade, 4 landscape role. Any other value, such as 5 or -1, falls through to the role
     * setting content.
     */
    public final int kind;
    public final NavHostController navController;
    /**
     * Changed-bits word passed on to the page, either as given or with bit 0 set.
     */
    public final int flags;

    public AgreementPageLambda(NavHostController navController, int flags, int kind) {
        this.kind = kind;
        this.navController = navController;
        this.flags = flags;
    }

    @Override  // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changed) {
        Unit unit = Unit.INSTANCE;
        switch(this.kind) {
            case 0: {
                // The casts need composer to be a Composer and changed to be a non-null Integer.
                // Otherwise ClassCastException or NullPointerException is thrown before the page
                // runs.
                Composer currentComposer = (Composer)composer;
                ((Integer)changed).intValue();
                // Sets bit 0 before updateChangedFlags: stored flags 6 become 7, while flags 7
                // stay 7.
                ChildAgreementPageKt.ChildAgreementPage(this.navController, currentComposer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return unit;
            }
            case 1: {
                Composer currentComposer = (Composer)composer;
                ((Integer)changed).intValue();
                UserAgreementPageKt.UserAgreementPage(this.navController, currentComposer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return unit;
            }
            case 2: {
                Composer currentComposer = (Composer)composer;
                ((Integer)changed).intValue();
                MyGradeSettingLandScapePageKt.MyGradeSettingLandScapeContent(this.navController, this.flags, currentComposer);
                return unit;
            }
            case 3: {
                Composer currentComposer = (Composer)composer;
                ((Integer)changed).intValue();
                MyGradeSettingPageKt.MyGradeSettingContent(this.navController, this.flags, currentComposer);
                return unit;
            }
            case 4: {
                Composer currentComposer = (Composer)composer;
                ((Integer)changed).intValue();
                MyRoleSettingLandScapePageKt.MyRoleSettingLandScapeContent(this.navController, this.flags, currentComposer);
                return unit;
            }
        }
        // Reached for every kind outside 0 to 4, because the switch has no default branch.
        Composer currentComposer = (Composer)composer;
        ((Integer)changed).intValue();
        MyRoleSettingPageKt.MyRoleSettingContent(this.navController, this.flags, currentComposer);
        return unit;
    }
}
