/*
 * Holds two captured objects, two int masks and a selector, and when invoked with a Composer and
 * an Integer calls one of six composable functions with them. The constructor fixes
 * switching_field, and invoke switches on it to decide how $viewModel and $lazyListState are cast:
 * a session and view model, two callbacks, a modifier and callback, or a camera view model paired
 * with a modifier, list state or callback. $state and $locus are passed along as the changed and
 * defaults masks. Cases 0 to 2 unbox the Integer, ignore it and return Unit, while the later cases
 * pass it on and return what the callee returns.
 */
package com.cytavel.android.odin.business.gradesetting;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.cytavel.android.odin.activity.GradeAndRoleSettingSession;
import com.cytavel.android.odin.business.gradeup.GradeUpDialogKt;
import com.cytavel.android.odin.business.login.ui.VerificationCodeTextFieldKt;
import com.cytavel.android.odin.check.polish.PolishCameraControlBarLandscapeKt;
import com.cytavel.android.odin.check.polish.PolishCameraViewModel;
import com.cytavel.android.odin.check.ui.CheckCameraMultiControlBarKt;
import com.cytavel.android.odin.check.ui.CheckStyleCameraControlBarKt;
import com.cytavel.android.odin.check.viewmodel.CheckCameraViewModel;
import com.cytavel.android.odin.check.viewmodel.CheckStyleCameraViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class GradeSettingComposeLambda implements Function2 {
    /**
     * Holds a different type in each branch: a view model, a Function0, a Function1, a Modifier, a
     * LazyListState or a Function0. Only case 4 uses it as a LazyListState.
     */
    public final Object $lazyListState;
    public final int $locus;
    public final int $state;
    public final Object $viewModel;
    public final int switching_field;

    /**
     * The parameter order is viewModel, lazyListState, changed into $state, defaults into $locus,
     * and the selector last. A call site that swaps the two ints would swap the masks.
     */
    public GradeSettingComposeLambda(Object viewModel, Object lazyListState, int changed, int defaults, int switchingField) {
        this.switching_field = switchingField;
        this.$viewModel = viewModel;
        this.$lazyListState = lazyListState;
        this.$state = changed;
        this.$locus = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        int changed = this.$state;
        int defaults = this.$locus;
        Unit unit = Unit.INSTANCE;
        switch (this.switching_field) {
            case 0:
                GradeAndRoleSettingSession gradeAndRoleSettingSession = (GradeAndRoleSettingSession) this.$viewModel;
                GradeAndRoleSettingViewModel gradeAndRoleSettingViewModel = (GradeAndRoleSettingViewModel) this.$lazyListState;
                Composer composer = (Composer) p1;
                ((Integer) p2).intValue();
                // changed | 1 sets bit 0 before the mask goes through updateChangedFlags, so a
                // stored 4 is passed in as 5, and defaults goes in untouched. If $viewModel holds
                // a non-null value of another type, the cast above throws ClassCastException.
                GradeAndRoleSettingAppKt.GradeAndRoleSettingApp(gradeAndRoleSettingSession, gradeAndRoleSettingViewModel, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
                return unit;
            case 1:
                Function0 firstCallback = (Function0) this.$viewModel;
                Function0 secondCallback = (Function0) this.$lazyListState;
                Composer composer2 = (Composer) p1;
                ((Integer) p2).intValue();
                // Here the raw changed and defaults values are handed over without changed | 1 or
                // updateChangedFlags, and the Composer comes last in the argument list.
                GradeUpDialogKt.restartGradeUpDialog(firstCallback, secondCallback, changed, defaults, composer2);
                return unit;
            case 2:
                Modifier modifier = (Modifier) this.$viewModel;
                Function1 function1 = (Function1) this.$lazyListState;
                Composer composer3 = (Composer) p1;
                ((Integer) p2).intValue();
                VerificationCodeTextFieldKt.VerificationCodeTextField(modifier, function1, composer3, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
                return unit;
            case 3:
                // This case and the two below return the callee's result directly instead of Unit,
                // and they forward the boxed Integer.
                return PolishCameraControlBarLandscapeKt.restartPolishCameraControlBarLandscape((PolishCameraViewModel) this.$viewModel, (Modifier) this.$lazyListState, changed, defaults, (Composer) p1, (Integer) p2);
            case 4:
                return CheckCameraMultiControlBarKt.restartCheckCameraMultiControlBar((CheckCameraViewModel) this.$viewModel, (LazyListState) this.$lazyListState, changed, defaults, (Composer) p1, (Integer) p2);
            default:
                return CheckStyleCameraControlBarKt.restartCheckStyleCameraControlBar((CheckStyleCameraViewModel) this.$viewModel, (Function0) this.$lazyListState, changed, defaults, (Composer) p1, (Integer) p2);
        }
    }
}
