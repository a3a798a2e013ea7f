package com.cytavel.android.odin.check.ui;

import kotlin.Unit;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import com.cytavel.android.odin.check.viewmodel.CheckCameraViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Recompose callback for a control bar that takes two actions and a nested content composable.
 */
public final class CheckCameraControlComposable2 implements Function2 {
    // selects which composable invoke() recomposes
    public final int kind;
    public final CheckCameraViewModel viewModel;
    public final Function0 onFirst;
    public final Function0 onSecond;
    public final Function2 content;
    public final int changed;
    public final int defaults;

    /**
     * Of the three trailing ints, the first is changed, the second defaults and the last kind.
     */
    public CheckCameraControlComposable2(CheckCameraViewModel checkCameraViewModel, Function0 function0, Function0 function02, Function2 function2, int i, int i2, int i3) {
        this.kind = i3;
        this.viewModel = checkCameraViewModel;
        this.onFirst = function0;
        this.onSecond = function02;
        this.content = function2;
        this.changed = i;
        this.defaults = i2;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Object result;
        switch (this.kind) {
            case 0:
                // Stored values pass through unchanged. Only the composer and the unboxed Integer
                // come from the caller, and a null Integer throws NullPointerException.
                CheckCameraControlBarLandscapeKt.CheckCameraControlBarLandscape(this.viewModel, this.onFirst, this.onSecond, this.content, (Composer)p1, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                result = Unit.INSTANCE;
                break;
            default:
                CheckCameraSingleControlBarKt.CheckCameraControlBar(this.viewModel, this.onFirst, this.onSecond, this.content, (Composer)p1, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                result = Unit.INSTANCE;
                break;
        }

        return result;
    }
}
