/*
 * Implements a no-argument Kotlin function whose invoke passes four captured values (a coroutine
 * scope, a state, a lazy-list state and an index) to one of two static helpers. The caseIndex is
 * fixed by the constructor, so each instance calls the same helper every time it runs.
 */
package com.cytavel.android.odin.check.ui;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.State;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;

// Shared lambda body; caseIndex selects which callback runs.
public final class ActivityActionLambda implements Function0<Object> {
    public final int caseIndex;
    public final CoroutineScope scope;
    public final State state;
    public final LazyListState listState;
    public final int index;

    public ActivityActionLambda(CoroutineScope scope, State state, LazyListState listState, int index, int caseIndex) {
        this.caseIndex = caseIndex;
        this.scope = scope;
        this.state = state;
        this.listState = listState;
        this.index = index;
    }

    @Override
    public final Object invoke() {
        switch (caseIndex) {
            case 0: return CheckCameraMultiControlBarKt.invokeCompositionListFocus(scope, state, listState, index);
            // Every caseIndex other than 0 reaches this landscape helper, not only 1, and the
            // helper's return value is passed straight back.
            default: return CheckCameraMultiControlBarLandscapeKt.invokeCompositionListScroll(scope, state, listState, index);
        }
    }
}
