/*
 * Wraps eight render calls over one MainPageViewModel as a content function. Codes 0 to 3 reach
 * SearchCard and TopFunctionCard in this package, while 4, 5, 6 and any other value reach their
 * forleo counterparts.
 */
package com.cytavel.android.odin.mainpage.card;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.cytavel.android.odin.mainpage.MainPageViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SearchAndTopFunctionCardContent implements Function2 {
    public final MainPageViewModel viewModel;
    public final int changed;
    public final int defaults;
    public final int code;

    public SearchAndTopFunctionCardContent(MainPageViewModel viewModel, int changed, int defaults, int code) {
        this.code = code;
        this.viewModel = viewModel;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * changed and defaults are fixed at construction, and defaults is always passed through
     * untouched. The Integer argument is cast and thrown away.
     */
    @Override
    public final Object invoke(Object composer, Object flags) {
        Unit unit = Unit.INSTANCE;
        switch (this.code) {
            // Codes 0 and 4 pass changed unchanged, while their partners 1 and 5 send
            // updateChangedFlags(changed | 1); for a stored 2 that is 2 versus
            // updateChangedFlags(3).
            case 0:
                ((Integer) flags).intValue();
                SearchCardKt.SearchCard(this.viewModel, (Composer) composer, this.changed, this.defaults);
                return unit;
            case 1:
                ((Integer) flags).intValue();
                SearchCardKt.SearchCard(this.viewModel, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return unit;
            // Codes 2 and 3 make the identical TopFunctionCard call, as do 6 and default for the
            // forleo one, each with the low bit of changed set.
            case 2:
                ((Integer) flags).intValue();
                TopFunctionCardKt.TopFunctionCard(this.viewModel, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return unit;
            case 3:
                ((Integer) flags).intValue();
                TopFunctionCardKt.TopFunctionCard(this.viewModel, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return unit;
            // From here on, the forleo package's composables receive the same arguments as the
            // branches above.
            case 4:
                ((Integer) flags).intValue();
                com.cytavel.android.odin.mainpage.card.forleo.SearchCardKt.SearchCard(this.viewModel, (Composer) composer, this.changed, this.defaults);
                return unit;
            case 5:
                ((Integer) flags).intValue();
                com.cytavel.android.odin.mainpage.card.forleo.SearchCardKt.SearchCard(this.viewModel, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return unit;
            case 6:
                ((Integer) flags).intValue();
                com.cytavel.android.odin.mainpage.card.forleo.TopFunctionCardKt.TopFunctionCard(this.viewModel, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return unit;
            default:
                ((Integer) flags).intValue();
                com.cytavel.android.odin.mainpage.card.forleo.TopFunctionCardKt.TopFunctionCard(this.viewModel, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return unit;
        }
    }
}
