/*
 * Forwards a banner's height, item list, modifier, interval, alignment and click handler to a
 * Banner composable when invoked with a Composer. Code 0 picks the Banner in this package, and any
 * other code picks the forleo one.
 */
package com.cytavel.android.odin.mainpage.card;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class BannerCardContent implements Function2 {
    public final float height;
    public final List items;
    public final Modifier modifier;
    public final long interval;
    public final Alignment alignment;
    public final Function1 onClick;
    public final int changed;
    public final int defaults;
    public final int code;

    /**
     * Stores each argument as given; items keeps the caller's List reference rather than a copy.
     */
    public BannerCardContent(float height, List items, Modifier modifier, long interval, Alignment alignment, Function1 onClick, int changed, int defaults, int code) {
        this.code = code;
        this.height = height;
        this.items = items;
        this.modifier = modifier;
        this.interval = interval;
        this.alignment = alignment;
        this.onClick = onClick;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * Both branches OR 1 into changed and pass the result through updateChangedFlags, so a stored
     * mask of 6 goes on as updateChangedFlags(7); defaults is passed unchanged. A second argument
     * that is not an Integer throws ClassCastException before anything renders.
     */
    @Override
    public final Object invoke(Object composer, Object flags) {
        Unit unit = Unit.INSTANCE;
        switch (this.code) {
            case 0:
                ((Integer) flags).intValue();
                BannerListCardKt.Banner(this.height, this.items, this.modifier, this.interval, this.alignment, this.onClick, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return unit;
            default:
                ((Integer) flags).intValue();
                com.cytavel.android.odin.mainpage.card.forleo.BannerListCardKt.Banner(this.height, this.items, this.modifier, this.interval, this.alignment, this.onClick, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return unit;
        }
    }
}
