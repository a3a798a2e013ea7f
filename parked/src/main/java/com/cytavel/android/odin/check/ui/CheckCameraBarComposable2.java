/*
 * Packages the arguments of a control bar composable as a Compose Function2 so the runtime can
 * re-run it: invoke receives a Composer and an int and forwards them, with the stored view model,
 * modifier and flag values, to a recomposeControlBar helper. The kind picks
 * CheckCameraControlBarLandscapeKt for 0 and CheckCameraMultiControlBarLandscapeKt for any other
 * value.
 */
package com.cytavel.android.odin.check.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.cytavel.android.odin.check.viewmodel.CheckCameraViewModel;

import kotlin.jvm.functions.Function2;

public final class CheckCameraBarComposable2 implements Function2 {
    // selects which composable invoke() recomposes
    public final int kind;
    public final CheckCameraViewModel viewModel;
    public final Modifier modifier;
    /**
     * changed and defaults are the flag values captured from the original call and passed along
     * unchanged on every recomposition.
     */
    public final int changed;
    public final int defaults;

    public CheckCameraBarComposable2(CheckCameraViewModel checkCameraViewModel, Modifier modifier, int i, int i2, int i3) {
        this.kind = i3;
        this.viewModel = checkCameraViewModel;
        this.modifier = modifier;
        this.changed = i;
        this.defaults = i2;
    }

    @Override
    public final Object invoke(Object composer, Object i) {
        Object result;
        switch (this.kind) {
            case 0:
                // The first argument must be a Composer and the second a boxed Integer; other
                // types fail with ClassCastException, and a null second argument fails on
                // unboxing.
                result = CheckCameraControlBarLandscapeKt.recomposeControlBar(this.viewModel, this.modifier, this.changed, this.defaults, (Composer)composer, ((Integer)i).intValue());
                break;
            default:
                result = CheckCameraMultiControlBarLandscapeKt.recomposeControlBar(this.viewModel, this.modifier, this.changed, this.defaults, (Composer)composer, ((Integer)i).intValue());
                break;
        }

        return result;
    }
}
