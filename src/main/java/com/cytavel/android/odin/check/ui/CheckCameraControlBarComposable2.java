package com.cytavel.android.odin.check.ui;

import kotlin.Unit;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import com.cytavel.android.odin.check.viewmodel.CheckCameraViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Recompose callback for an action bar. Compose passes the composer and an Integer flag set.
 */
public final class CheckCameraControlBarComposable2 implements Function2 {
    // selects which composable invoke() recomposes
    public final int kind;
    public final CheckCameraViewModel viewModel;
    public final Function0 primarySupplier;
    public final Function0 secondarySupplier;
    public final int updateKey;

    /**
     * The last int is kind and the one before it is updateKey, the reverse of the field order.
     */
    public CheckCameraControlBarComposable2(CheckCameraViewModel checkCameraViewModel, Function0 function0, Function0 function02, int i, int i2) {
        this.kind = i2;
        this.viewModel = checkCameraViewModel;
        this.primarySupplier = function0;
        this.secondarySupplier = function02;
        this.updateKey = i;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Object invoke;
        switch (this.kind) {
            case 0:
                // A null second argument throws NullPointerException on unboxing.
                CheckCameraControlBarLandscapeKt.SingleControlBarLandScape(this.viewModel, this.primarySupplier, this.secondarySupplier, (Composer)p1, RecomposeScopeImplKt.updateChangedFlags(this.updateKey | 1));
                invoke = Unit.INSTANCE;
                break;
            // Any kind other than 0 uses the single control bar version.
            default:
                CheckCameraSingleControlBarKt.SingleControlBar(this.viewModel, this.primarySupplier, this.secondarySupplier, (Composer)p1, RecomposeScopeImplKt.updateChangedFlags(this.updateKey | 1));
                invoke = Unit.INSTANCE;
                break;
        }

        return invoke;
    }
}
