/*
 * Reruns the Leo portrait layout composable when Compose restarts its scope, using the arguments
 * captured when the lambda was built. Each invoke copies the fields to locals and sets the lowest
 * bit of the stored changed mask. It then passes them, with the given composer, to
 * PortraitLayoutForLeo in the constructor's order.
 */
package com.cytavel.android.odin.mainpage;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;

import com.cytavel.android.odin.mainpage.data.BannerListConfig;
import com.cytavel.android.odin.mainpage.data.FunctionListConfig;
import com.cytavel.android.odin.mainpage.data.SelectedCompositionData;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda for the Leo portrait layout; every invocation reruns it with the instances
 * captured at construction.
 */
public final class PortraitLayoutForLeoRestartLambda implements Function2 {
    /**
     * $portraitListState and $resultListState share a type, so swapping them in the constructor or
     * the call compiles but gives each list the other's scroll position.
     */
    public final LazyListState $portraitListState;
    public final MainPageViewModel $viewModel;
    public final MainPageUIState $uiState;
    public final FunctionListConfig $functionListConfig;
    public final LazyListState $resultListState;
    public final SelectedCompositionData $selectedComposition;
    public final BannerListConfig $bannerListConfig;
    /**
     * A float copied at construction; every rerun uses this captured value.
     */
    public final float $scrollProgress;
    /**
     * The changed mask from the original call. With 4, invoke passes 4 | 1 = 5; a mask that is
     * already odd, such as 5, passes unchanged.
     */
    public final int $$changed;

    public PortraitLayoutForLeoRestartLambda(LazyListState portraitListState, MainPageViewModel viewModel, MainPageUIState uiState, FunctionListConfig functionListConfig, LazyListState resultListState, SelectedCompositionData selectedComposition, BannerListConfig bannerListConfig, float scrollProgress, int changed) {
        this.$portraitListState = portraitListState;
        this.$viewModel = viewModel;
        this.$uiState = uiState;
        this.$functionListConfig = functionListConfig;
        this.$resultListState = resultListState;
        this.$selectedComposition = selectedComposition;
        this.$bannerListConfig = bannerListConfig;
        this.$scrollProgress = scrollProgress;
        this.$$changed = changed;
    }

    /**
     * The first argument must be a Composer and the second an Integer, or the casts throw
     * ClassCastException; a null second argument throws NullPointerException on unboxing. The
     * result is always Unit.
     */
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object flagsArg) {
        LazyListState portraitListState = this.$portraitListState;
        MainPageViewModel viewModel = this.$viewModel;
        MainPageUIState uiState = this.$uiState;
        FunctionListConfig functionListConfig = this.$functionListConfig;
        LazyListState resultListState = this.$resultListState;
        SelectedCompositionData selectedComposition = this.$selectedComposition;
        BannerListConfig bannerListConfig = this.$bannerListConfig;
        float scrollProgress = this.$scrollProgress;
        int changed = this.$$changed | 1;
        Composer composer = (Composer) composerArg;
        ((Integer) flagsArg).intValue();
        // The changed mask goes through with the forced bit added, as in
        // MainPageAppComposable.
        MainPageAppForLeoKt.PortraitLayoutForLeo(portraitListState, viewModel, uiState, functionListConfig, resultListState, selectedComposition, bannerListConfig, scrollProgress, composer, changed);
        return Unit.INSTANCE;
    }
}
