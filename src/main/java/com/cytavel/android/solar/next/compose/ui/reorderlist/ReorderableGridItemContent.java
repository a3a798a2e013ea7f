/*
 * Replays a grid ReorderableItem call from the reorderable library: the constructor captures the
 * LazyGridItemScope receiver, state, key, modifier, index and content lambda, and each invoke
 * calls ReorderableItemKt.ReorderableItem again with them and the supplied Composer.
 */
package com.cytavel.android.solar.next.compose.ui.reorderlist;

import androidx.compose.foundation.lazy.grid.LazyGridItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import org.burnoutcrew.reorderable.ReorderableItemKt;
import org.burnoutcrew.reorderable.ReorderableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

public final class ReorderableGridItemContent implements Function2<Composer, Integer, Unit> {
    /**
     * Change flags from the original call, never altered in place; each invoke derives fresh ones
     * from this value.
     */
    public final int changed;
    public final int defaultFlags;
    public final Function4 content;
    public final Integer index;
    public final Object key;
    public final LazyGridItemScope receiver;
    public final ReorderableState reorderableState;
    public final Modifier modifier;

    public ReorderableGridItemContent(LazyGridItemScope lazyGridItemScope, ReorderableState reorderableState, Object key, Modifier modifier, Integer index, Function4 content, int changed, int defaultFlags) {
        this.receiver = lazyGridItemScope;
        this.reorderableState = reorderableState;
        this.key = key;
        this.modifier = modifier;
        this.index = index;
        this.content = content;
        this.changed = changed;
        this.defaultFlags = defaultFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Unit invoke(Composer composer, Integer num) {
        num.intValue();
        // Change flags get their low bit set and go through updateChangedFlags, while defaultFlags
        // is forwarded as captured; the argument order must match the grid overload.
        ReorderableItemKt.ReorderableItem(this.receiver, this.reorderableState, this.key, this.modifier, this.index, this.content, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaultFlags);
        return Unit.INSTANCE;
    }
}
