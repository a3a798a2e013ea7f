/*
 * Restarts one of three composables that take only an Activity, choosing by classId and returning
 * Unit. Each target receives updateChangedFlags(changed | 1), so bit 0 is set before adjustment.
 * The Integer argument is unboxed first and throws NullPointerException if it is null.
 */
package com.cytavel.android.odin.business.agreement;

import android.app.Activity;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.cytavel.android.odin.business.mypage.page.MyInfoPageKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/* Recompose lambda for composables that take an Activity; classId selects the target. */
public final class AgreementActivityLambda implements Function2 {
    public final Activity activity;
    public final int changed;
    public final int classId;

    public AgreementActivityLambda(Activity activity, int changed, int classId) {
        this.classId = classId;
        this.activity = activity;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // classId 0 restarts QuitButton, 1 restarts UserAgreementText, and 2 or any other value
        // restarts the info page's PageTitleBar.
        switch (this.classId) {
            case 0:
                UserAgreementPageKt.QuitButton(this.activity, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 1:
                UserAgreementPageKt.UserAgreementText(this.activity, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            default:
                MyInfoPageKt.PageTitleBar(this.activity, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
        }
    }
}
