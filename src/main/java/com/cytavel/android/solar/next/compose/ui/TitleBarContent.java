/*
 * Replays a TitleBar call: it holds every argument of one call and, when invoked with a Composer,
 * calls TitleBarKt.TitleBar again with the same values, which lets Compose re-run that title bar
 * during recomposition.
 */
package com.cytavel.android.solar.next.compose.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class TitleBarContent implements Function2<Composer, Integer, Unit> {
    /**
     * Passed through unchanged as the last TitleBar argument.
     */
    public final int defaultFlags;
    /**
     * Change flags from the original call; invoke ORs in the low bit and passes the result through
     * updateChangedFlags before handing it on.
     */
    public final int changed;
    public final boolean showDivider;
    public final Function0<Unit> onBackClick;
    public final Function0<Unit> onActionClick;
    public final boolean highlighted;
    public final boolean showBack;
    public final String subtitle;
    public final String title;

    public TitleBarContent(String title, String subtitle, boolean highlighted, boolean showBack, Function0<Unit> onActionClick, Function0<Unit> onBackClick, boolean showDivider, int changed, int defaultFlags) {
        this.title = title;
        this.subtitle = subtitle;
        this.highlighted = highlighted;
        this.showBack = showBack;
        this.onActionClick = onActionClick;
        this.onBackClick = onBackClick;
        this.showDivider = showDivider;
        this.changed = changed;
        this.defaultFlags = defaultFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Unit invoke(Composer composer, Integer num) {
        num.intValue();
        // Argument order must match TitleBar's parameters, with the composer placed just before
        // the two flag ints.
        TitleBarKt.TitleBar(this.title, this.subtitle, this.highlighted, this.showBack, this.onActionClick, this.onBackClick, this.showDivider, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaultFlags);
        return Unit.INSTANCE;
    }
}
