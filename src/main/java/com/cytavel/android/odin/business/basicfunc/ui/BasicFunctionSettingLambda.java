/*
 * Restarts either a settings title bar or the main page composable, passing a captured host
 * object, a boolean flag and the changed and defaults masks. classId 0 treats host as an Activity
 * and any other value treats it as a MyPageViewModel, so a mismatched host throws
 * ClassCastException. Both branches pass updateChangedFlags(changed | 1) and the unchanged
 * defaults, and both return Unit.
 */
package com.cytavel.android.odin.business.basicfunc.ui;

import android.app.Activity;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.cytavel.android.odin.business.mypage.MyPageAppKt;
import com.cytavel.android.odin.business.mypage.viewmodel.MyPageViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/* Recompose lambda for composables taking a host object and a flag; classId selects the target. */
public final class BasicFunctionSettingLambda implements Function2 {
    public final int classId;
    public final Object host;
    /**
     * Forwarded unchanged as the second argument to both targets.
     */
    public final boolean flag;
    public final int changed;
    /**
     * Passed through untouched; only changed is altered before the call.
     */
    public final int defaults;

    public BasicFunctionSettingLambda(Object host, boolean flag, int changed, int defaults, int classId) {
        this.classId = classId;
        this.host = host;
        this.flag = flag;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.classId) {
            case 0: {
                Activity activity = (Activity) this.host;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                // The title bar gets the forced bit through updateChangedFlags, like the default
                // branch.
                BasicFunctionSettingAppKt.PageTitleBar(activity, this.flag, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return Unit.INSTANCE;
            }
            // Reached for every classId except 0, for example 1 or -1.
            default: {
                MyPageViewModel viewModel = (MyPageViewModel) this.host;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                MyPageAppKt.MyPageApp(viewModel, this.flag, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return Unit.INSTANCE;
            }
        }
    }
}
