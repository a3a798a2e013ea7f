/*
 * Reruns the portrait layout composable when Compose restarts its scope, feeding it the alphas,
 * list states, view model, UI state and configs captured at construction. invoke copies each field
 * to a local, sets the lowest bit of the stored changed mask, and calls PortraitLayout with the
 * given composer in the constructor's argument order.
 */
package com.cytavel.android.odin.mainpage;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;

import com.cytavel.android.odin.mainpage.data.FunctionListConfig;
import com.cytavel.android.odin.mainpage.data.SelectedCompositionData;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda for the portrait layout; it keeps the background and user info bar alphas
 * with the list states so each rerun uses the same values.
 */
public final class PortraitLayoutRestartLambda implements Function2 {
    /**
     * $backgroundAlpha and $userInfoBarAlpha are both floats, so swapping them compiles but
     * applies each alpha to the other element.
     */
    public final float $backgroundAlpha;
    /**
     * $listState and $syncCompositionListState share a type, with the same risk: a swap compiles
     * but exchanges the two lists' scroll positions.
     */
    public final LazyListState $listState;
    public final MainPageViewModel $viewModel;
    public final MainPageUIState $uiState;
    public final FunctionListConfig $functionListConfig;
    public final LazyListState $syncCompositionListState;
    public final SelectedCompositionData $selectedComposition;
    public final float $userInfoBarAlpha;
    /**
     * The original call's changed mask. For example, 2 becomes 2 | 1 = 3 when invoke passes it on,
     * while an odd mask such as 3 is passed as is.
     */
    public final int $$changed;

    public PortraitLayoutRestartLambda(float backgroundAlpha, LazyListState listState, MainPageViewModel viewModel, MainPageUIState uiState, FunctionListConfig functionListConfig, LazyListState syncCompositionListState, SelectedCompositionData selectedComposition, float userInfoBarAlpha, int changed) {
        this.$backgroundAlpha = backgroundAlpha;
        this.$listState = listState;
        this.$viewModel = viewModel;
        this.$uiState = uiState;
        this.$functionListConfig = functionListConfig;
        this.$syncCompositionListState = syncCompositionListState;
        this.$selectedComposition = selectedComposition;
        this.$userInfoBarAlpha = userInfoBarAlpha;
        this.$$changed = changed;
    }

    /**
     * The casts require a Composer first and an Integer second; anything else throws
     * ClassCastException, and a null second argument throws NullPointerException on unboxing. The
     * result is always Unit.
     */
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object flagsArg) {
        float backgroundAlpha = this.$backgroundAlpha;
        LazyListState listState = this.$listState;
        MainPageViewModel viewModel = this.$viewModel;
        MainPageUIState uiState = this.$uiState;
        FunctionListConfig functionListConfig = this.$functionListConfig;
        LazyListState syncCompositionListState = this.$syncCompositionListState;
        SelectedCompositionData selectedComposition = this.$selectedComposition;
        float userInfoBarAlpha = this.$userInfoBarAlpha;
        int changed = this.$$changed | 1;
        Composer composer = (Composer) composerArg;
        ((Integer) flagsArg).intValue();
        // The changed mask goes through with the forced bit added, as in
        // MainPageAppComposable.
        MainPageAppKt.PortraitLayout(backgroundAlpha, listState, viewModel, uiState, functionListConfig, syncCompositionListState, selectedComposition, userInfoBarAlpha, composer, changed);
        return Unit.INSTANCE;
    }
}
