package com.cytavel.android.odin.mainpage;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;

import com.cytavel.android.odin.mainpage.data.FunctionListConfig;
import com.cytavel.android.odin.mainpage.data.SelectedCompositionData;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda for the portrait layout; it keeps the scroll limit in pixels and the banner
 * padding with the list states so each rerun uses the same values.
 */
public final class MainPageAppScrollLambda implements Function2 {
    public final float $maxScrollPx;
    public final LazyListState $listState;
    public final MainPageViewModel $viewModel;
    public final MainPageUIState $mainUiState;
    public final FunctionListConfig $functionFuncConfig;
    public final LazyListState $functionListState;
    public final SelectedCompositionData $previewData;
    public final float $bannerPadding;
    public final int $$changed;

    public MainPageAppScrollLambda(float maxScrollPx, LazyListState listState, MainPageViewModel viewModel, MainPageUIState mainUiState, FunctionListConfig functionFuncConfig, LazyListState functionListState, SelectedCompositionData previewData, float bannerPadding, int changed) {
        this.$maxScrollPx = maxScrollPx;
        this.$listState = listState;
        this.$viewModel = viewModel;
        this.$mainUiState = mainUiState;
        this.$functionFuncConfig = functionFuncConfig;
        this.$functionListState = functionListState;
        this.$previewData = previewData;
        this.$bannerPadding = bannerPadding;
        this.$$changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object flagsArg) {
        float maxScrollPx = this.$maxScrollPx;
        LazyListState listState = this.$listState;
        MainPageViewModel viewModel = this.$viewModel;
        MainPageUIState mainUiState = this.$mainUiState;
        FunctionListConfig functionFuncConfig = this.$functionFuncConfig;
        LazyListState functionListState = this.$functionListState;
        SelectedCompositionData previewData = this.$previewData;
        float bannerPadding = this.$bannerPadding;
        int changed = this.$$changed | 1;
        Composer composer = (Composer) composerArg;
        ((Integer) flagsArg).intValue();
        // The changed mask goes through with the forced bit added, as in
        // MainPageAppComposable.
        MainPageAppKt.PortraitLayout(maxScrollPx, listState, viewModel, mainUiState, functionFuncConfig, functionListState, previewData, bannerPadding, composer, changed);
        return Unit.INSTANCE;
    }
}
