/*
 * Computes the snap offset for each item of a snapping list from the live count of sync
 * composition digests.
 */
package com.cytavel.android.odin.mainpage.card;

import androidx.compose.foundation.gestures.snapping.SnapPosition;
import androidx.compose.runtime.State;

import com.cytavel.android.odin.mainpage.data.SyncCompositionData;

public final class LastItemSnapPosition implements SnapPosition {

    public final State<SyncCompositionData> dataState;

    public LastItemSnapPosition(State<SyncCompositionData> dataState) {
        this.dataState = dataState;
    }

    // The last item snaps to the end of the layout, all others to the start.
    @Override // androidx.compose.foundation.gestures.snapping.SnapPosition
    public final int position(int layoutSize, int itemSize, int beforeContentPadding, int afterContentPadding, int itemIndex, int itemCount) {
        // The count is read from dataState on every call. With 5 digests, index 4 in a 1000-wide
        // layout with 300-wide items snaps at 700. An empty list makes every index snap to the
        // end.
        return itemIndex >= this.dataState.getValue().getSyncCompositionDigests().size() - 1 ? layoutSize - itemSize : 0;
    }
}
