/*
 * Builds reorderable lazy list content for the multi control bars: invoke hands a Compose State,
 * the ReorderableLazyListState, the view model and the LazyListScope to a reorderListContent
 * helper. kind 0 goes to CheckCameraMultiControlBarKt and any other kind to
 * CheckCameraMultiControlBarLandscapeKt.
 */
package com.cytavel.android.odin.check.ui;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.runtime.State;

import com.cytavel.android.odin.check.viewmodel.CheckCameraViewModel;
import org.burnoutcrew.reorderable.ReorderableLazyListState;

import kotlin.jvm.functions.Function1;

public final class CheckCameraLazyListFunction1State implements Function1 {
    // selects which control bar's list content invoke() builds
    public final int kind;
    /**
     * Held as the State holder itself; this class never reads its value and only passes the holder
     * on to the helper.
     */
    public final State state;
    public final ReorderableLazyListState reorderState;
    public final CheckCameraViewModel viewModel;

    public CheckCameraLazyListFunction1State(State state, ReorderableLazyListState reorderableLazyListState, CheckCameraViewModel checkCameraViewModel, int i) {
        this.kind = i;
        this.state = state;
        this.reorderState = reorderableLazyListState;
        this.viewModel = checkCameraViewModel;
    }

    @Override
    public final Object invoke(Object p1) {
        Object result;
        switch (this.kind) {
            case 0:
                // The argument order is state, reorder state, view model, then scope, unlike the
                // single control bar builder, which takes the view model first and has no State.
                result = CheckCameraMultiControlBarKt.reorderListContent(this.state, this.reorderState, this.viewModel, (LazyListScope) p1);
                break;
            default:
                result = CheckCameraMultiControlBarLandscapeKt.reorderListContent(this.state, this.reorderState, this.viewModel, (LazyListScope)p1);
                break;
        }

        return result;
    }
}
