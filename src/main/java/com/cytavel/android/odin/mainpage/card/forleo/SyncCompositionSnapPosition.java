package com.cytavel.android.odin.mainpage.card.forleo;

import androidx.compose.foundation.gestures.snapping.SnapPosition;
import androidx.compose.runtime.State;

import com.cytavel.android.odin.mainpage.data.SyncCompositionData;

public final class SyncCompositionSnapPosition implements SnapPosition {

    public final State syncState;

    public SyncCompositionSnapPosition(State state) {
        this.syncState = state;
    }

    /* The last item snaps to the end of the layout, every other item to its start. */
    @Override
    public final int position(int layoutSize, int itemSize, int beforeContentPadding, int afterContentPadding, int itemIndex, int itemCount) {
        // With 4 digests, items 0 to 2 snap to 0 and item 3 to layoutSize - itemSize, e.g. 1000 -
        // 300 = 700. An empty list makes every item snap to the end.
        return itemIndex >= ((SyncCompositionData) this.syncState.getValue()).getSyncCompositionDigests().size() - 1 ? layoutSize - itemSize : 0;
    }
}
