/*
 * Renders the sync composition card for a MainPageViewModel and a LazyListState supplied by the
 * caller. Codes 0 and 1 pick the composable in this package, and 2 and anything else pick the
 * forleo one. The same stored values are used on every invocation.
 */
package com.cytavel.android.odin.mainpage.card;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.cytavel.android.odin.mainpage.MainPageViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SyncCompositionListCardContent implements Function2 {
    public final MainPageViewModel viewModel;
    /**
     * The caller's LazyListState reference is stored and forwarded, so the scroll state stays
     * shared with whoever created it.
     */
    public final LazyListState listState;
    public final int changed;
    public final int defaults;
    public final int code;

    public SyncCompositionListCardContent(MainPageViewModel viewModel, LazyListState listState, int changed, int defaults, int code) {
        this.code = code;
        this.viewModel = viewModel;
        this.listState = listState;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * All four branches set bit 0 of changed and pass it through updateChangedFlags, so 16 becomes
     * updateChangedFlags(17), while defaults goes through unchanged. Codes 0 and 1 make identical
     * calls, and so do 2 and default.
     */
    @Override
    public final Object invoke(Object composer, Object flags) {
        Unit unit = Unit.INSTANCE;
        switch (this.code) {
            case 0:
                ((Integer) flags).intValue();
                SyncCompositionCardKt.SyncCompositionCard(this.viewModel, this.listState, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return unit;
            case 1:
                ((Integer) flags).intValue();
                SyncCompositionCardKt.SyncCompositionCard(this.viewModel, this.listState, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return unit;
            case 2:
                ((Integer) flags).intValue();
                com.cytavel.android.odin.mainpage.card.forleo.SyncCompositionCardKt.SyncCompositionCard(this.viewModel, this.listState, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return unit;
            default:
                ((Integer) flags).intValue();
                com.cytavel.android.odin.mainpage.card.forleo.SyncCompositionCardKt.SyncCompositionCard(this.viewModel, this.listState, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return unit;
        }
    }
}
