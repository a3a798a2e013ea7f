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
public final class MainPageForLeoLambda implements Function2 {
    public final LazyListState $listState;
    public final MainPageViewModel $viewModel;
    public final MainPageUIState $mainUiState;
    public final FunctionListConfig $functionFuncConfig;
    public final LazyListState $functionListState;
    public final SelectedCompositionData $previewData;
    public final BannerListConfig $bannerListConfig;
    public final float $topPadding;
    public final int $$changed;

    public MainPageForLeoLambda(LazyListState listState, MainPageViewModel viewModel, MainPageUIState mainUiState, FunctionListConfig functionFuncConfig, LazyListState functionListState, SelectedCompositionData previewData, BannerListConfig bannerListConfig, float topPadding, int changed) {
        this.$listState = listState;
        this.$viewModel = viewModel;
        this.$mainUiState = mainUiState;
        this.$functionFuncConfig = functionFuncConfig;
        this.$functionListState = functionListState;
        this.$previewData = previewData;
        this.$bannerListConfig = bannerListConfig;
        this.$topPadding = topPadding;
        this.$$changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object flagsArg) {
        LazyListState listState = this.$listState;
        MainPageViewModel viewModel = this.$viewModel;
        MainPageUIState mainUiState = this.$mainUiState;
        FunctionListConfig functionFuncConfig = this.$functionFuncConfig;
        LazyListState functionListState = this.$functionListState;
        SelectedCompositionData previewData = this.$previewData;
        BannerListConfig bannerListConfig = this.$bannerListConfig;
        float topPadding = this.$topPadding;
        int changed = this.$$changed | 1;
        Composer composer = (Composer) composerArg;
        ((Integer) flagsArg).intValue();
        // The changed mask goes through with the forced bit added, as in
        // MainPageAppComposable.
        MainPageAppForLeoKt.PortraitLayoutForLeo(listState, viewModel, mainUiState, functionFuncConfig, functionListState, previewData, bannerListConfig, topPadding, composer, changed);
        return Unit.INSTANCE;
    }
}
