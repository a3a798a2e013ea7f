/*
 * Fills a lazy list. As a one-argument Kotlin function, it receives the LazyListScope and passes
 * it, after the captured state, camera view model and activity, to either the multi control bar
 * list helper or its landscape counterpart.
 */
package com.cytavel.android.odin.check.ui;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.runtime.State;

import com.cytavel.android.odin.check.activity.CheckCameraActivity;
import com.cytavel.android.odin.check.viewmodel.CheckCameraViewModel;

import kotlin.jvm.functions.Function1;

// Shared lambda body; caseIndex selects which callback runs.
public final class CheckUiDispatchListScope1 implements Function1<Object, Object> {
    public final int caseIndex;
    public final State state;
    public final CheckCameraViewModel viewModel;
    public final CheckCameraActivity activity;

    public CheckUiDispatchListScope1(State state, CheckCameraViewModel viewModel, CheckCameraActivity activity, int caseIndex) {
        this.caseIndex = caseIndex;
        this.state = state;
        this.viewModel = viewModel;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object p1) {
        // caseIndex 0 selects the multi control bar helper and any other value selects the
        // landscape one. The helper's return value is passed through unchanged.
        switch (caseIndex) {
            case 0: return CheckCameraMultiControlBarKt.invokeCompositionListContent(state, viewModel, activity, (LazyListScope) p1);
            default: return CheckCameraMultiControlBarLandscapeKt.invokeCompositionListItems(state, viewModel, activity, (LazyListScope) p1);
        }
    }
}
