/*
 * Recomposes one composition item in the multi-image control bar by calling the portrait or
 * landscape item composable again with the stored index, item and view model and the caller's
 * composer.
 */
package com.cytavel.android.odin.check.ui;

import kotlin.Unit;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import com.cytavel.android.odin.check.viewmodel.CheckCameraViewModel;
import com.cytavel.android.odin.check.viewmodel.CompositionItem;

import kotlin.jvm.functions.Function2;

// Shared lambda body; caseIndex selects which callback runs.
public final class CompositionItemRecomposeDispatch implements Function2<Object, Object, Object> {
    /**
     * Read on each invoke, so one instance always recomposes the same variant.
     */
    public final int caseIndex;
    public final int index;
    public final CompositionItem item;
    public final CheckCameraViewModel viewModel;
    public final int changed;

    /**
     * index comes before item here, and that order is passed to both callees. caseIndex alone
     * picks portrait (0) or landscape (any other value).
     */
    public CompositionItemRecomposeDispatch(int index, CompositionItem item, CheckCameraViewModel viewModel, int changed, int caseIndex) {
        this.caseIndex = caseIndex;
        this.index = index;
        this.item = item;
        this.viewModel = viewModel;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (caseIndex) {
            // changed | 1 sets the low bit of the stored mask before it passes through
            // updateChangedFlags; changedArg is never read, so only composerArg has to be a
            // Composer.
            case 0: CheckCameraMultiControlBarKt.MultiCompositionItem(index, item, viewModel, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(changed | 1)); return Unit.INSTANCE;
            default: CheckCameraMultiControlBarLandscapeKt.CompositionItem(index, item, viewModel, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(changed | 1)); return Unit.INSTANCE;
        }
    }
}
