package com.cytavel.android.solar.next.compose.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Restart block that calls TitleBar again with the captured arguments when Compose recomposes this
 * scope.
 */
public final class TitleBarContent implements Function2<Composer, Integer, Unit> {
    public final int defaultFlags;
    public final int changed;
    public final boolean isDark;
    public final Function0<Unit> onActionClick;
    public final Function0<Unit> onBackClick;
    public final boolean showBack;
    public final boolean showShadow;
    public final String subtitle;
    public final String title;

    /**
     * The argument order must match TitleBar's parameters, because invoke forwards them
     * positionally.
     */
    public TitleBarContent(String title, String subtitle, boolean showBack, boolean showShadow, Function0<Unit> onBackClick, Function0<Unit> onActionClick, boolean isDark, int changed, int defaultFlags) {
        this.title = title;
        this.subtitle = subtitle;
        this.showBack = showBack;
        this.showShadow = showShadow;
        this.onBackClick = onBackClick;
        this.onActionClick = onActionClick;
        this.isDark = isDark;
        this.changed = changed;
        this.defaultFlags = defaultFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Unit invoke(Composer composer, Integer num) {
        num.intValue();
        // OR-ing 1 sets the force bit in the changed flags. defaultFlags passes through unchanged,
        // so parameters left at their defaults stay defaulted.
        TitleBarKt.TitleBar(this.title, this.subtitle, this.showBack, this.showShadow, this.onBackClick, this.onActionClick, this.isDark, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaultFlags);
        return Unit.INSTANCE;
    }
}
