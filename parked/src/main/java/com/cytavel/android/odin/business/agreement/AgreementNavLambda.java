/*
 * Forwards two captured objects and a changed mask to one of eight composable helpers when invoked
 * with a Composer and an Integer. classId picks the target and also the types the two Objects are
 * cast to, so whoever builds the lambda must pair each classId with matching arguments, or the
 * cast throws ClassCastException. For classId 0 to 3 the helper gets the raw changed value and
 * invoke returns Unit. For 4, 5, 6 and any other value the Integer is handed on too, and invoke
 * returns whatever the helper returns.
 */
package com.cytavel.android.odin.business.agreement;

import android.app.Activity;

import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.runtime.Composer;
import androidx.navigation.NavHostController;

import com.cytavel.android.odin.activity.GradeAndRoleSettingSession;
import com.cytavel.android.odin.business.gradesetting.page.RoleSettingPageKt;
import com.cytavel.android.odin.business.login.page.VerifyLoginPageKt;
import com.cytavel.android.odin.business.login.viewmodel.LoginPageViewModel;
import com.cytavel.android.odin.business.mypage.page.MyInfoPageKt;
import com.cytavel.android.odin.check.cameraui.CameraCheckStyleConfirmDialogKt;
import com.cytavel.android.odin.check.data.CheckStyleData;
import com.cytavel.android.odin.check.ui.CheckSavePDFShareAppKt;
import com.cytavel.android.odin.check.ui.CheckStyleCameraControlBarKt;
import com.cytavel.android.odin.check.ui.CheckStyleDialogAppKt;
import com.cytavel.android.odin.check.viewmodel.CheckStyleCameraViewModel;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/* Recompose lambda capturing two arguments whose types depend on classId. */
public final class AgreementNavLambda implements Function2 {
    /**
     * Its type depends on classId: an Activity in cases 0 and 1, a LoginPageViewModel in case 2, a
     * Function0 in case 3, and so on.
     */
    public final Object second;
    public final Object first;
    public final int classId;
    /**
     * Passed on exactly as captured in every case here, unlike the sibling lambdas that pass
     * updateChangedFlags(changed | 1).
     */
    public final int changed;

    public AgreementNavLambda(int changed, Object first, int classId, Object second) {
        this.classId = classId;
        this.first = first;
        this.second = second;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        Integer num = (Integer) changedArg;
        // In cases 0 to 3 the Integer is only unboxed, so a null value throws NullPointerException
        // before the helper is reached.
        switch (this.classId) {
            case 0:
                num.intValue();
                UserAgreementPageKt.RecomposeAgreementButton((NavHostController) this.first, (Activity) this.second, this.changed, composer);
                return Unit.INSTANCE;
            case 1:
                num.intValue();
                RoleSettingPageKt.renderPageTitleBar((GradeAndRoleSettingSession) this.first, (Activity) this.second, this.changed, composer);
                return Unit.INSTANCE;
            case 2:
                num.intValue();
                // The argument order differs here: composer comes before changed, where the other
                // cases put changed first.
                VerifyLoginPageKt.recomposeVerifyLoginPage((NavHostController) this.first, (LoginPageViewModel) this.second, composer, this.changed);
                return Unit.INSTANCE;
            case 3:
                num.intValue();
                MyInfoPageKt.rerenderAvatarItem((String) this.first, (Function0) this.second, this.changed, composer);
                return Unit.INSTANCE;
            case 4:
                return CameraCheckStyleConfirmDialogKt.checkStyleRowContent((String) this.first, (String) this.second, this.changed, composer, num);
            case 5:
                return CheckSavePDFShareAppKt.replayShareBottomBarApp((List) this.first, (Function1) this.second, this.changed, composer, num);
            case 6:
                return CheckStyleCameraControlBarKt.invokeAlbumImage((BoxScope) this.first, (CheckStyleCameraViewModel) this.second, this.changed, composer, num);
            default:
                return CheckStyleDialogAppKt.invokeCustomBar((CheckStyleData) this.first, (String) this.second, this.changed, composer, num);
        }
    }
}
