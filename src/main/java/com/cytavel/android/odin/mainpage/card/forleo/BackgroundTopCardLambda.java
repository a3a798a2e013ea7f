/*
 * Callback taking a Composer and an Integer that redraws either the top background card (variant
 * 0) or the general background card (any other variant). Both come from this package's
 * MainPageBackgroundCardKt. An int background value is passed first, then the modifier, the
 * content lambda and the flag masks, with changed given bit 0 and run through updateChangedFlags.
 */
package com.cytavel.android.odin.mainpage.card.forleo;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class BackgroundTopCardLambda implements Function2 {
    /* Selects which of the bodies in invoke runs. */
    public final int variant;
    /**
     * Passed as the first argument to both targets; what it selects is decided inside those
     * composables.
     */
    public final int background;
    public final Modifier modifier;
    public final Function3 content;
    public final int changed;
    public final int defaults;

    public BackgroundTopCardLambda(int background, Modifier modifier, Function3 content, int changed, int defaults, int variant) {
        this.variant = variant;
        this.background = background;
        this.modifier = modifier;
        this.content = content;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        ((Integer) flagsArg).intValue();
        Unit unit = Unit.INSTANCE;
        int variant = this.variant;
        int changed = this.changed;
        int defaults = this.defaults;
        Function3 content = this.content;
        Modifier modifier = this.modifier;
        int background = this.background;
        switch (variant) {
            case 0:
                Composer composer = (Composer) composerArg;
                // changed | 1 sets bit 0 whatever it held before: 4 becomes 5, and 5 stays 5.
                MainPageBackgroundCardKt.MainPageBackgroundTopCard(background, modifier, content, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
                break;
            default:
                Composer cardComposer = (Composer) composerArg;
                // Every variant other than 0 takes this branch, with the same argument order as
                // the top card.
                MainPageBackgroundCardKt.MainPageBackgroundCard(background, modifier, content, cardComposer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
                break;
        }
        return unit;
    }
}
