/*
 * Restarts a single control bar composable with its captured view model and two callbacks: kind 0
 * calls SingleControlBarLandScape and any other kind SingleControlBar, each with the Composer
 * passed to invoke. The int argument that Compose passes in is not used; the stored changed flags
 * are used instead, and Unit is returned.
 */
package com.cytavel.android.odin.check.ui;

import kotlin.Unit;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import com.cytavel.android.odin.check.viewmodel.CheckCameraViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SingleControlBarRecomposeDispatch implements Function2 {
    // selects which composable invoke() recomposes
    public final int kind;
    public final CheckCameraViewModel viewModel;
    public final Function0 primarySupplier;
    /**
     * Both callbacks are passed to the composable as is and are never invoked here.
     */
    public final Function0 secondarySupplier;
    public final int changed;

    /**
     * The last int is kind and the one before it is changed, the reverse of the field order.
     */
    public SingleControlBarRecomposeDispatch(CheckCameraViewModel viewModel, Function0 primarySupplier, Function0 secondarySupplier, int changed, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.primarySupplier = primarySupplier;
        this.secondarySupplier = secondarySupplier;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Object invoke;
        switch (this.kind) {
            case 0:
                // changed | 1 adds bit 0, which marks the restarted call as forced, and
                // updateChangedFlags then converts the flags; stored changed of 6 becomes 7 before
                // that conversion.
                CheckCameraControlBarLandscapeKt.SingleControlBarLandScape(this.viewModel, this.primarySupplier, this.secondarySupplier, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                invoke = Unit.INSTANCE;
                break;
            default:
                CheckCameraSingleControlBarKt.SingleControlBar(this.viewModel, this.primarySupplier, this.secondarySupplier, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                invoke = Unit.INSTANCE;
                break;
        }

        return invoke;
    }
}
