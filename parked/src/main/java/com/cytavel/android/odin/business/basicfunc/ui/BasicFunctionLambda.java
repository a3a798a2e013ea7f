/*
 * Restarts one of five targets, each taking a single captured argument, a changed mask and a
 * defaults mask. classId chooses the target and the type the argument is cast to. Cases 0, 1 and
 * the default call the composable directly with updateChangedFlags(changed | 1) and return Unit.
 * Cases 2 and 3 hand the raw changed value, defaults and the Integer to a helper and return its
 * result.
 */
package com.cytavel.android.odin.business.basicfunc.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.cytavel.android.odin.business.basicfunc.BasicFunctionHomeViewModel;
import com.cytavel.android.odin.business.login.LoginAppKt;
import com.cytavel.android.odin.business.login.viewmodel.LoginPageViewModel;
import com.cytavel.android.odin.check.aggregation.OdinCheckCameraSingleControlBarKt;
import com.cytavel.android.odin.check.aggregation.OdinCheckCameraViewModel;
import com.cytavel.android.odin.check.polish.PolishCameraControlBarKt;
import com.cytavel.android.odin.check.polish.PolishCameraViewModel;
import com.cytavel.android.solar.next.compose.ui.StatusBarSpacerKt;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/* Recompose lambda for composables with changed and default flags; classId selects the target. */
public final class BasicFunctionLambda implements Function2 {
    /**
     * Cast per case to a BasicFunctionHomeViewModel, LoginPageViewModel, OdinCheckCameraViewModel,
     * PolishCameraViewModel, or a Modifier for the default.
     */
    public final Object argument;
    public final int changed;
    /**
     * Forwarded unchanged in every case; only changed gets bit 0 set, and only in cases 0, 1 and
     * the default.
     */
    public final int defaults;
    public final int classId;

    public BasicFunctionLambda(int changed, int defaults, int classId, Object argument) {
        this.classId = classId;
        this.argument = argument;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        Integer num = (Integer) changedArg;
        switch (this.classId) {
            case 0:
                num.intValue();
                BasicFunctionHomeAppKt.BasicFunctionHomeApp((BasicFunctionHomeViewModel) this.argument, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return Unit.INSTANCE;
            case 1:
                num.intValue();
                LoginAppKt.LoginApp((LoginPageViewModel) this.argument, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return Unit.INSTANCE;
            case 2:
                // The Integer is not unboxed here but passed on as an object together with the raw
                // masks.
                return OdinCheckCameraSingleControlBarKt.updateImageReorderList((OdinCheckCameraViewModel) this.argument, this.changed, this.defaults, composer, num);
            case 3:
                return PolishCameraControlBarKt.restartImageReorderList((PolishCameraViewModel) this.argument, this.changed, this.defaults, composer, num);
            // Any classId other than 0 to 3 lands here, so the argument must then be a Modifier; a
            // null argument passes the cast.
            default:
                Modifier modifier = (Modifier) this.argument;
                num.intValue();
                Lazy lazy = StatusBarSpacerKt.statusBarHeightLazy;
                StatusBarSpacerKt.StatusBarSpacer(modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return Unit.INSTANCE;
        }
    }
}
