/*
 * Replays one of two ReorderableItem overloads from the reorderable library. Each constructor
 * captures one call's arguments and sets variant, and invoke uses variant to pick the overload,
 * casting the shared receiver field back to the type that constructor stored. Both paths set the
 * low change-flag bit and pass the result through updateChangedFlags.
 */
package com.cytavel.android.solar.next.compose.ui.reorderlist;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import org.burnoutcrew.reorderable.ReorderableItemKt;
import org.burnoutcrew.reorderable.ReorderableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

public final class ReorderableItemContent implements Function2<Composer, Integer, Unit> {
    // 0: lazy item scope receiver, 1: modifier receiver
    public final int variant;
    public final int changed;
    public final int defaultFlags;
    public final Function4 content;
    public final boolean enabled;
    public final Integer index;
    public final Object key;
    public final Modifier modifier;
    public final ReorderableState reorderableState;
    /**
     * Typed Object so one field can serve both constructors; invoke casts it back according to
     * variant.
     */
    public final Object receiver;

    public ReorderableItemContent(LazyItemScope lazyItemScope, ReorderableState reorderableState, Object key, Modifier modifier, Integer index, boolean enabled, Function4 content, int changed, int defaultFlags) {
        this.variant = 0;
        this.receiver = lazyItemScope;
        this.reorderableState = reorderableState;
        this.key = key;
        this.modifier = modifier;
        this.index = index;
        this.enabled = enabled;
        this.content = content;
        this.changed = changed;
        this.defaultFlags = defaultFlags;
    }

    /**
     * Unlike the first constructor, takes enabled before index and a second Modifier, matching the
     * argument order of the overload invoke calls for variant 1.
     */
    public ReorderableItemContent(ReorderableState reorderableState, Object key, Modifier modifier, Modifier receiverModifier, boolean enabled, Integer index, Function4 content, int changed, int defaultFlags) {
        this.variant = 1;
        this.reorderableState = reorderableState;
        this.key = key;
        this.modifier = modifier;
        this.receiver = receiverModifier;
        this.enabled = enabled;
        this.index = index;
        this.content = content;
        this.changed = changed;
        this.defaultFlags = defaultFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Unit invoke(Composer composer, Integer num) {
        // variant is final and only the constructors set it, to 0 or 1, so default handles variant
        // 1 and each cast matches what was stored.
        switch (this.variant) {
            case 0:
                num.intValue();
                // This overload takes the receiver as its first argument, ahead of the state.
                ReorderableItemKt.ReorderableItem((LazyItemScope) this.receiver, this.reorderableState, this.key, this.modifier, this.index, this.enabled, this.content, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaultFlags);
                return Unit.INSTANCE;
            default:
                num.intValue();
                ReorderableItemKt.ReorderableItem(this.reorderableState, this.key, this.modifier, (Modifier) this.receiver, this.enabled, this.index, this.content, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaultFlags);
                return Unit.INSTANCE;
        }
    }
}
