/*
 * Builds the items of a reorderable lazy list as a Function1 on LazyListScope: invoke forwards the
 * scope, together with the captured view model and ReorderableLazyListState, to a
 * reorderListContent helper. kind 0 uses the landscape control bar's helper, any other kind the
 * single control bar's helper, and the helper's return value is passed back.
 */
package com.cytavel.android.odin.check.ui;

import androidx.compose.foundation.lazy.LazyListScope;

import com.cytavel.android.odin.check.viewmodel.CheckCameraViewModel;
import org.burnoutcrew.reorderable.ReorderableLazyListState;

import kotlin.jvm.functions.Function1;

public final class CheckCameraLazyListFunction1 implements Function1 {
    // selects which control bar's list content invoke() builds
    public final int kind;
    public final CheckCameraViewModel viewModel;
    public final ReorderableLazyListState reorderState;

    public CheckCameraLazyListFunction1(CheckCameraViewModel checkCameraViewModel, ReorderableLazyListState reorderableLazyListState, int i) {
        this.kind = i;
        this.viewModel = checkCameraViewModel;
        this.reorderState = reorderableLazyListState;
    }

    @Override
    public final Object invoke(Object p1) {
        Object result;
        switch (this.kind) {
            case 0:
                // p1 is cast to LazyListScope; any other argument type throws ClassCastException.
                result = CheckCameraControlBarLandscapeKt.reorderListContent(this.viewModel, this.reorderState, (LazyListScope) p1);
                break;
            default:
                result = CheckCameraSingleControlBarKt.reorderListContent(this.viewModel, this.reorderState, (LazyListScope)p1);
                break;
        }

        return result;
    }
}
