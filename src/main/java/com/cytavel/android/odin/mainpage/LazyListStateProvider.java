/*
 * Wraps a LazyListState as a no-argument Function0, so code that needs a supplier can read a fixed
 * list state.
 */
package com.cytavel.android.odin.mainpage;

import androidx.compose.foundation.lazy.LazyListState;

import kotlin.jvm.functions.Function0;

public final class LazyListStateProvider implements Function0 {
    public final LazyListState listState;

    // The variant index is accepted but not used.
    public LazyListStateProvider(LazyListState listState, int variant) {
        this.listState = listState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Returns the captured instance on every call, never a new state.
        return listState;
    }
}
