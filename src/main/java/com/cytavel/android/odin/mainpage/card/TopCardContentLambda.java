/*
 * Callback taking a Composer and an Integer that re-runs one of three card composables with the
 * content, visibility fraction, view model, modifier, index and two flag masks captured at
 * construction. Variants 0 and 1 cast content to a String and call FunctionCardForOld, from this
 * package or from the forleo package. Any other variant casts content to TopCardData and calls
 * FunctionCard. Every branch passes the same eight arguments in the same order and differs only in
 * the target and in the content type.
 */
package com.cytavel.android.odin.mainpage.card;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.cytavel.android.odin.mainpage.MainPageViewModel;
import com.cytavel.android.odin.mainpage.data.TopCardData;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TopCardContentLambda implements Function2 {
    /* Selects which of the bodies in invoke runs. */
    public final int variant;
    /**
     * Holds a String for variants 0 and 1 and a TopCardData otherwise; a mismatch throws
     * ClassCastException in invoke.
     */
    public final Object content;
    public final float fraction;
    public final MainPageViewModel viewModel;
    public final Modifier modifier;
    public final int index;
    public final int changedFlags;
    /**
     * Both masks go through untouched as the last two arguments of every target.
     */
    public final int defaultFlags;

    public TopCardContentLambda(Object content, float fraction, MainPageViewModel viewModel, Modifier modifier, int index, int changedFlags, int defaultFlags, int variant) {
        this.variant = variant;
        this.content = content;
        this.fraction = fraction;
        this.viewModel = viewModel;
        this.modifier = modifier;
        this.index = index;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        ((Integer) flagsArg).intValue();
        Unit unit = Unit.INSTANCE;
        int variant = this.variant;
        int defaultFlags = this.defaultFlags;
        int changedFlags = this.changedFlags;
        int index = this.index;
        Modifier modifier = this.modifier;
        MainPageViewModel viewModel = this.viewModel;
        float fraction = this.fraction;
        Object content = this.content;
        switch (variant) {
            case 0:
                String cardText = (String) content;
                Composer composer = (Composer) composerArg;
                TopFunctionCardKt.FunctionCardForOld(cardText, fraction, viewModel, modifier, index, composer, changedFlags, defaultFlags);
                break;
            case 1:
                String forleoCardText = (String) content;
                Composer forleoComposer = (Composer) composerArg;
                // Fully qualified because the forleo package has its own TopFunctionCardKt, whose
                // simple name is the same as that of the class in this package.
                com.cytavel.android.odin.mainpage.card.forleo.TopFunctionCardKt.FunctionCardForOld(forleoCardText, fraction, viewModel, modifier, index, forleoComposer, changedFlags, defaultFlags);
                break;
            default:
                TopCardData topCardData = (TopCardData) content;
                Composer cardComposer = (Composer) composerArg;
                TopFunctionCardKt.FunctionCard(topCardData, fraction, viewModel, modifier, index, cardComposer, changedFlags, defaultFlags);
                break;
        }
        return unit;
    }
}
