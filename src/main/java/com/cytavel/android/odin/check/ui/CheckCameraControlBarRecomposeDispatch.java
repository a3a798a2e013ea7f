/*
 * Re-invokes a camera control bar composable when Compose restarts its scope: it holds every
 * argument of the original call and, on invoke, calls CheckCameraControlBarLandscape for kind 0 or
 * CheckCameraControlBar otherwise, with the Composer it is given. Each branch returns Unit.
 */
package com.cytavel.android.odin.check.ui;

import kotlin.Unit;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import com.cytavel.android.odin.check.viewmodel.CheckCameraViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class CheckCameraControlBarRecomposeDispatch implements Function2 {
    // selects which composable invoke() recomposes
    public final int kind;
    public final CheckCameraViewModel viewModel;
    public final Function0 onFirst;
    public final Function0 onSecond;
    public final Function2 content;
    /**
     * changed holds the caller's change flags; the changedArg passed to invoke is ignored, and
     * these stored flags are used instead.
     */
    public final int changed;
    public final int defaults;

    public CheckCameraControlBarRecomposeDispatch(CheckCameraViewModel viewModel, Function0 onFirst, Function0 onSecond, Function2 content, int changed, int defaults, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.onFirst = onFirst;
        this.onSecond = onSecond;
        this.content = content;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Object result;
        switch (this.kind) {
            case 0:
                // changed | 1 sets bit 0, which Compose uses to mark the restarted call as forced,
                // and updateChangedFlags then adjusts the flags for the new call; stored flags of
                // 0, for example, become 1 before that step.
                CheckCameraControlBarLandscapeKt.CheckCameraControlBarLandscape(this.viewModel, this.onFirst, this.onSecond, this.content, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                result = Unit.INSTANCE;
                break;
            default:
                CheckCameraSingleControlBarKt.CheckCameraControlBar(this.viewModel, this.onFirst, this.onSecond, this.content, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                result = Unit.INSTANCE;
                break;
        }

        return result;
    }
}
