/*
 * Answers one yes/no question about a drag state each time it is invoked, chosen by the variant
 * fixed at construction: 0 asks canStartDrag, 1 asks canStopDrag, and any other value reports
 * whether an item is being dragged.
 */
package com.cytavel.android.solar.next.compose.ui.reorderlist;

import kotlin.jvm.functions.Function0;

public final class ReorderableStateProbe implements Function0<Boolean> {
    public final int variant;
    public final ReorderableState $this_probeBoolean;

    public ReorderableStateProbe(ReorderableState reorderableState, int variant) {
        this.variant = variant;
        this.$this_probeBoolean = reorderableState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Boolean invoke() {
        switch (this.variant) {
            case 0:
                return Boolean.valueOf(ReorderableKt$reorderable$1$1.canStartDrag(this.$this_probeBoolean));
            case 1:
                return Boolean.valueOf(ReorderableKt$reorderable$1$1.canStopDrag(this.$this_probeBoolean));
            // Every variant other than 0 and 1 lands here.
            default:
                return Boolean.valueOf(this.$this_probeBoolean.getDraggingItem() != null);
        }
    }
}
