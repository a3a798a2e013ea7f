/*
 * Re-invokes a main page composable from a Compose restart lambda of shape (Composer, Integer). It
 * replays the captured view model, orientation flag, changed mask and defaults mask. Variant 0
 * targets MainPageAppForLeo and any other value targets MainPageApp.
 */
package com.cytavel.android.odin.mainpage;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class MainPageAppComposable implements Function2 {
    public final int variant;
    public final MainPageViewModel $viewModel;
    public final boolean $isLandscape;
    public final int $$changed;
    public final int $$default;

    public MainPageAppComposable(MainPageViewModel viewModel, boolean isLandscape, int changed, int defaults, int variant) {
        this.variant = variant;
        this.$viewModel = viewModel;
        this.$isLandscape = isLandscape;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object flagsArg) {
        Unit unit = Unit.INSTANCE;
        int variant = this.variant;
        int defaults = this.$$default;
        boolean isLandscape = this.$isLandscape;
        MainPageViewModel viewModel = this.$viewModel;
        int changed = this.$$changed;
        // Both branches unbox flagsArg and discard it, so only its non-null value matters; null
        // throws NullPointerException.
        switch (variant) {
            case 0:
                Composer composer = (Composer) composerArg;
                ((Integer) flagsArg).intValue();
                // changed | 1 sets the lowest bit of the stored mask before updateChangedFlags
                // adjusts it, for example 4 becomes 5 and 5 stays 5; defaults passes through
                // unchanged.
                MainPageAppForLeoKt.MainPageAppForLeo(viewModel, isLandscape, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
                return unit;
            default:
                Composer appComposer = (Composer) composerArg;
                ((Integer) flagsArg).intValue();
                // Same argument handling as variant 0, differing only in the composable called.
                MainPageAppKt.MainPageApp(viewModel, isLandscape, appComposer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
                return unit;
        }
    }
}
