/*
 * Renders a BannerListCard from a stored BannerListConfig when invoked with a Composer. Codes 0
 * and 1 use the composable in this package, and 2 and any other value use the forleo one.
 */
package com.cytavel.android.odin.mainpage.card;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.cytavel.android.odin.mainpage.data.BannerListConfig;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BannerListCardContent implements Function2 {
    public final BannerListConfig config;
    public final int changed;
    /**
     * Only selects the renderer; it is never passed on to the card.
     */
    public final int code;

    public BannerListCardContent(BannerListConfig config, int changed, int code) {
        this.code = code;
        this.config = config;
        this.changed = changed;
    }

    /**
     * Codes 0 and 1 make the same call, as do 2 and default. Every branch sends
     * updateChangedFlags(changed | 1), so a stored 4 becomes updateChangedFlags(5) and a stored 5
     * stays updateChangedFlags(5).
     */
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object flags) {
        Unit unit = Unit.INSTANCE;
        switch (this.code) {
            case 0:
                ((Integer) flags).intValue();
                BannerListCardKt.BannerListCard(this.config, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return unit;
            case 1:
                ((Integer) flags).intValue();
                BannerListCardKt.BannerListCard(this.config, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return unit;
            case 2:
                ((Integer) flags).intValue();
                com.cytavel.android.odin.mainpage.card.forleo.BannerListCardKt.BannerListCard(this.config, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return unit;
            default:
                ((Integer) flags).intValue();
                com.cytavel.android.odin.mainpage.card.forleo.BannerListCardKt.BannerListCard(this.config, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return unit;
        }
    }
}
