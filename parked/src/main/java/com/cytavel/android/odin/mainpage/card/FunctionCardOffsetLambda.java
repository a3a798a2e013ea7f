/*
 * Adapts a tap callback that receives an Offset to one of two static onTapCard handlers. It
 * forwards the view model, card index and activity captured at construction, together with the
 * tapped position.
 */
package com.cytavel.android.odin.mainpage.card;

import android.app.Activity;

import androidx.compose.ui.geometry.Offset;

import com.cytavel.android.odin.mainpage.MainPageViewModel;

import kotlin.jvm.functions.Function1;

public final class FunctionCardOffsetLambda implements Function1 {
    /* Selects which of the bodies in invoke runs. */
    public final int variant;
    public final MainPageViewModel viewModel;
    public final int index;
    public final Activity activity;

    public FunctionCardOffsetLambda(MainPageViewModel viewModel, int index, Activity activity, int variant) {
        this.variant = variant;
        this.viewModel = viewModel;
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object offsetArg) {
        int variant = this.variant;
        Activity activity = this.activity;
        int index = this.index;
        MainPageViewModel mainPageViewModel = this.viewModel;
        // The single argument is cast to Offset, so any other argument type fails here with
        // ClassCastException.
        Offset offset = (Offset) offsetArg;
        switch (variant) {
            case 0:
                return TopFunctionCardKt$FunctionCard$1$1$1.onTapCard(mainPageViewModel, index, activity, offset);
            // Any variant other than 0 takes the FunctionCardForOld handler, so an unexpected
            // value still reaches a handler instead of failing.
            default:
                return TopFunctionCardKt$FunctionCardForOld$1$1.onTapCard(mainPageViewModel, index, activity, offset);
        }
    }
}
