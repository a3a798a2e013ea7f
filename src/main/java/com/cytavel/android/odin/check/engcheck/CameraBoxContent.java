/*
 * Restart lambda for the album-image slot of a camera control bar. Compose calls invoke with a
 * Composer and a flag value, and the stored scope, view model and changed flags are replayed into
 * the AlbumImage of the landscape bar for variant 0 or the portrait bar for any other value.
 */
package com.cytavel.android.odin.check.engcheck;

import kotlin.Unit;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class CameraBoxContent implements Function2 {
    public final int variant;
    public final BoxScope scope;
    public final EnglishCheckCameraViewModel viewModel;
    public final int changed;

    /**
     * The constructor takes changed before variant. Swapping them changes both the routed file and
     * the changed flags passed on.
     */
    public CameraBoxContent(BoxScope scope, EnglishCheckCameraViewModel viewModel, int changed, int variant) {
        this.variant = variant;
        this.scope = scope;
        this.viewModel = viewModel;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // The incoming flag is unboxed but never used; only the stored changed value reaches the
        // target.
        int intValue = ((Integer) changedArg).intValue();
        switch (variant) {
            case 0:
                // changed | 1 always sets the lowest bit, so a stored changed of 6 is passed as 7
                // before updateChangedFlags adjusts it.
                EnglishCameraControlBarLandscapeKt.AlbumImage(scope, viewModel, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            default:
                EnglishCheckCameraControlBarKt.AlbumImage(scope, viewModel, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
        }
    }
}
