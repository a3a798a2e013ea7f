/*
 * Callback taking a Composer and an Integer that redraws one of three background card composables
 * with a stored modifier, content lambda and two flag masks. Variant 0 draws the bottom card and
 * variant 1 the middle card, both from this package's MainPageBackgroundCardKt. Any other variant
 * draws MainPageBackgroundCard from the ui package. Each branch sets bit 0 of changed and passes
 * the result through updateChangedFlags.
 */
package com.cytavel.android.odin.mainpage.card.forleo;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class BackgroundBottomCardLambda implements Function2 {
    /* Selects which of the bodies in invoke runs. */
    public final int variant;
    public final Modifier modifier;
    public final Function3 content;
    public final int changed;
    /**
     * Forwarded as the last argument exactly as stored; unlike changed, it gets no extra bit.
     */
    public final int defaults;

    public BackgroundBottomCardLambda(Modifier modifier, Function3 content, int changed, int defaults, int variant) {
        this.variant = variant;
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
        int defaults = this.defaults;
        Function3 content = this.content;
        Modifier modifier = this.modifier;
        int changed = this.changed;
        switch (variant) {
            case 0:
                Composer composer = (Composer) composerArg;
                // ORing 1 sets the lowest bit before updateChangedFlags gets the mask: a changed
                // of 6 becomes 7, and 7 stays 7.
                MainPageBackgroundCardKt.MainPageBackgroundBottomCard(modifier, content, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
                break;
            case 1:
                Composer midCardComposer = (Composer) composerArg;
                MainPageBackgroundCardKt.MainPageBackgroundMidCard(modifier, content, midCardComposer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
                break;
            default:
                Composer cardComposer = (Composer) composerArg;
                // Fully qualified because this package also has a MainPageBackgroundCardKt; the ui
                // version called here takes no background value.
                com.cytavel.android.odin.mainpage.ui.MainPageBackgroundCardKt.MainPageBackgroundCard(modifier, content, cardComposer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
                break;
        }
        return unit;
    }
}
