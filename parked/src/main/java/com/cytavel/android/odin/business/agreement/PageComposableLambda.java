/*
 * Restarts one of eighteen composables that need no captured arguments, carrying only the changed
 * mask stored when the lambda was built. classId chooses the target. Cases 0, 3 and 4 call a
 * top-level app with updateChangedFlags(changed | 1), which sets bit 0 before the mask is
 * adjusted. The other cases hand the raw mask to a helper. Cases 15 and 16 also pass the Integer
 * and return the helper's result, while every other case returns Unit.
 */
package com.cytavel.android.odin.business.agreement;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.cytavel.android.odin.business.basicfunc.ui.BasicFunctionSettingAppKt;
import com.cytavel.android.odin.business.gradesetting.page.GradeSettingPageKt;
import com.cytavel.android.odin.business.gradesetting.page.RoleSettingPageKt;
import com.cytavel.android.odin.business.login.page.PasswordPageKt;
import com.cytavel.android.odin.business.login.page.VerifyLoginPageKt;
import com.cytavel.android.odin.business.mypage.page.MyGradeSettingLandScapePageKt;
import com.cytavel.android.odin.business.mypage.page.MyGradeSettingPageKt;
import com.cytavel.android.odin.business.mypage.page.MyInfoPageKt;
import com.cytavel.android.odin.business.mypage.page.MyRoleSettingLandScapePageKt;
import com.cytavel.android.odin.business.mypage.page.MyRoleSettingPageKt;
import com.cytavel.android.odin.check.photo.writing.ui.PhotoWritingNoResultViewKt;
import com.cytavel.android.odin.check.ui.CheckCameraSingleControlBarKt;
import com.cytavel.android.odin.mainpage.card.MaterialCompositionCardKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/* Shared recompose lambda; classId selects which composable is restarted. */
public final class PageComposableLambda implements Function2 {
    /**
     * The mask from the original call; the cases differ in whether bit 0 is added before it is
     * passed on.
     */
    public final int changed;
    /**
     * For example, classId 9 restarts recomposeVerifyLoginContent, and classId 42 reaches the
     * default branch.
     */
    public final int classId;

    public PageComposableLambda(int changed, int classId) {
        this.classId = classId;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        Integer num = (Integer) changedArg;
        // Outside cases 15 and 16 the Integer is only unboxed, so a null value throws
        // NullPointerException before the target runs.
        switch (this.classId) {
            case 0:
                num.intValue();
                // Worked example: changed 6 (0b110) becomes 7 (0b111) after the OR, and that value
                // goes through updateChangedFlags before UserAgreementApp receives it.
                UserAgreementAppKt.UserAgreementApp(composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 1:
                num.intValue();
                // The raw changed value is passed here, without the bit 0 OR applied in cases 0, 3
                // and 4.
                UserAgreementPageKt.RecomposeTitleText(this.changed, composer);
                return Unit.INSTANCE;
            case 2:
                num.intValue();
                UserAgreementPageKt.RecomposeUseBasicModeButton(this.changed, composer);
                return Unit.INSTANCE;
            case 3:
                num.intValue();
                BasicFunctionSettingAppKt.BasicFunctionSettingApp(composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 4:
                num.intValue();
                BasicFunctionSettingAppKt.BasicFunctionSettingTabApp(composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 5:
                num.intValue();
                BasicFunctionSettingAppKt.recomposeSettingContent(this.changed, composer);
                return Unit.INSTANCE;
            case 6:
                num.intValue();
                GradeSettingPageKt.RecomposePageTitle(this.changed, composer);
                return Unit.INSTANCE;
            case 7:
                num.intValue();
                RoleSettingPageKt.renderPageTitle(this.changed, composer);
                return Unit.INSTANCE;
            case 8:
                num.intValue();
                PasswordPageKt.showTitleText(this.changed, composer);
                return Unit.INSTANCE;
            case 9:
                num.intValue();
                VerifyLoginPageKt.recomposeVerifyLoginContent(this.changed, composer);
                return Unit.INSTANCE;
            case 10:
                num.intValue();
                MyGradeSettingLandScapePageKt.recomposePageTitle(this.changed, composer);
                return Unit.INSTANCE;
            case 11:
                num.intValue();
                MyGradeSettingPageKt.recomposePageTitle(this.changed, composer);
                return Unit.INSTANCE;
            case 12:
                num.intValue();
                MyInfoPageKt.rerenderDividerItem(this.changed, composer);
                return Unit.INSTANCE;
            case 13:
                num.intValue();
                MyRoleSettingLandScapePageKt.RestartPageTitle(this.changed, composer);
                return Unit.INSTANCE;
            case 14:
                num.intValue();
                MyRoleSettingPageKt.updatePageTitle(this.changed, composer);
                return Unit.INSTANCE;
            case 15:
                // The helper's return value goes straight back to the caller, so invoke can yield
                // something other than Unit for classId 15 and 16.
                return PhotoWritingNoResultViewKt.invokeNoResultViewApp(this.changed, composer, num);
            case 16:
                return CheckCameraSingleControlBarKt.recomposeLoadingLottieLoader(this.changed, composer, num);
            // Any classId outside 0 to 16, for example 17 or -1, restarts the material composition
            // card's title container.
            default:
                num.intValue();
                MaterialCompositionCardKt.recomposeTitleContainer(this.changed, composer);
                return Unit.INSTANCE;
        }
    }
}
