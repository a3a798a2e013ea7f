/*
 * Callback taking a Composer and an Integer that redraws one function card with this package's
 * TopFunctionCardKt.FunctionCard. It passes the card data, visibility fraction, view model,
 * modifier, index and changed mask stored at construction. It has no variant switch, and its
 * FunctionCard call takes one flag mask fewer than the default branch of TopCardContentLambda.
 */
package com.cytavel.android.odin.mainpage.card.forleo;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.cytavel.android.odin.mainpage.MainPageViewModel;
import com.cytavel.android.odin.mainpage.data.TopCardData;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TopCardDataLambda implements Function2 {
    public final TopCardData cardData;
    public final float fraction;
    public final MainPageViewModel viewModel;
    public final Modifier modifier;
    public final int index;
    /**
     * The only flag mask kept; it is passed unchanged as the final argument.
     */
    public final int changed;

    public TopCardDataLambda(TopCardData cardData, float fraction, MainPageViewModel viewModel, Modifier modifier, int index, int changed) {
        this.cardData = cardData;
        this.fraction = fraction;
        this.viewModel = viewModel;
        this.modifier = modifier;
        this.index = index;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        TopCardData topCardData = this.cardData;
        float fraction = this.fraction;
        MainPageViewModel mainPageViewModel = this.viewModel;
        Modifier modifier = this.modifier;
        int index = this.index;
        int changed = this.changed;
        Composer composer = (Composer) composerArg;
        ((Integer) flagsArg).intValue();
        TopFunctionCardKt.FunctionCard(topCardData, fraction, mainPageViewModel, modifier, index, composer, changed);
        return Unit.INSTANCE;
    }
}
