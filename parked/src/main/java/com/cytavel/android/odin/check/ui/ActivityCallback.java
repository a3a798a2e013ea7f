/*
 * Adapts a two-argument Kotlin function, called with a Compose Composer and an Integer, into calls
 * of four static helpers split between the multi control bar code and its landscape counterpart.
 * Each instance captures a box scope, a camera view model, a composition item and flags, and
 * passes them unchanged ahead of the two call arguments.
 */
package com.cytavel.android.odin.check.ui;

import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.runtime.Composer;

import com.cytavel.android.odin.check.viewmodel.CheckCameraViewModel;
import com.cytavel.android.odin.check.viewmodel.CompositionItem;

import kotlin.jvm.functions.Function2;

// Shared lambda body; caseIndex selects which callback runs.
public final class ActivityCallback implements Function2<Object, Object, Object> {
    public final int caseIndex;
    public final BoxScope scope;
    public final CheckCameraViewModel viewModel;
    public final CompositionItem item;
    public final int flags;

    public ActivityCallback(BoxScope scope, CheckCameraViewModel viewModel, CompositionItem item, int flags, int caseIndex) {
        this.caseIndex = caseIndex;
        this.scope = scope;
        this.viewModel = viewModel;
        this.item = item;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // The arguments are cast, not checked. p1 must be a Composer and p2 an Integer, or the
        // cast throws ClassCastException. p2 is handed on still boxed.
        switch (caseIndex) {
            case 0: return CheckCameraMultiControlBarKt.invokeCompositionStateView(scope, viewModel, item, flags, (Composer) p1, (Integer) p2);
            case 1: return CheckCameraMultiControlBarKt.invokeCompositionStateViewRetry(scope, viewModel, item, flags, (Composer) p1, (Integer) p2);
            case 2: return CheckCameraMultiControlBarLandscapeKt.invokeCompositionStateViewUpdate(scope, viewModel, item, flags, (Composer) p1, (Integer) p2);
            // Every caseIndex above 2 lands here.
            default: return CheckCameraMultiControlBarLandscapeKt.invokeCompositionStateView(scope, viewModel, item, flags, (Composer) p1, (Integer) p2);
        }
    }
}
