/*
 * Implements the builder for the portrait main page list, choosing one of two card sequences by
 * kind. The private primary constructor is reached only through two public ones: the one taking a
 * MainPageUIState sets kind 1 and the one taking a BannerListConfig sets kind 0, so the kind
 * always matches the type held in stateOrBannerConfig. Both sequences start with a 15 dp spacer,
 * add their cards, and end with the selected-composition content from compositionData.
 */
package com.cytavel.android.odin.mainpage

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.cytavel.android.odin.mainpage.card.addSelectedCompositionItems
import com.cytavel.android.odin.mainpage.card.forleo.addSelectedCompositionCard
import com.cytavel.android.odin.mainpage.card.FunctionListCard
import com.cytavel.android.odin.mainpage.card.SearchCard
import com.cytavel.android.odin.mainpage.card.SyncCompositionCard
import com.cytavel.android.odin.mainpage.card.TopFunctionCard
import com.cytavel.android.odin.mainpage.card.forleo.BannerListCard
import com.cytavel.android.odin.mainpage.card.forleo.FunctionListCard as LeoFunctionListCard
import com.cytavel.android.odin.mainpage.card.forleo.SearchCard as LeoSearchCard
import com.cytavel.android.odin.mainpage.card.forleo.SyncCompositionCard as LeoSyncCompositionCard
import com.cytavel.android.odin.mainpage.card.forleo.TopFunctionCard as LeoTopFunctionCard
import com.cytavel.android.odin.mainpage.data.BannerListConfig
import com.cytavel.android.odin.mainpage.data.FunctionListConfig
import com.cytavel.android.odin.mainpage.data.SelectedCompositionData

/** [kind] 0 builds the portrait list for Leo, any other value the default portrait list. */
class MainPagePortraitLambda private constructor(
    private val kind: Int,
    private val stateOrBannerConfig: Any,
    private val functionConfig: FunctionListConfig,
    private val viewModel: MainPageViewModel,
    private val compositionData: SelectedCompositionData,
    private val listState: LazyListState,
) : Function1<LazyListScope, Unit> {

    /**
     * Default-layout entry point; kind 1 lands in the else branch of invoke.
     */
    constructor(
        layoutState: MainPageUIState,
        functionConfig: FunctionListConfig,
        viewModel: MainPageViewModel,
        compositionData: SelectedCompositionData,
        listState: LazyListState,
    ) : this(1, layoutState, functionConfig, viewModel, compositionData, listState)

    /**
     * Leo entry point; its parameter order differs from the other constructor, with
     * compositionData first and bannerConfig last.
     */
    constructor(
        compositionData: SelectedCompositionData,
        viewModel: MainPageViewModel,
        functionConfig: FunctionListConfig,
        listState: LazyListState,
        bannerConfig: BannerListConfig,
    ) : this(0, bannerConfig, functionConfig, viewModel, compositionData, listState)

    override fun invoke(lazyListScope: LazyListScope) {
        when (kind) {
            // Leo portrait layout: spacer at position 0, then search, top function, function list,
            // sync composition and banner list at 1 to 5, followed by whatever
            // addSelectedCompositionCard adds.
            0 -> {
                val bannerConfig = stateOrBannerConfig as BannerListConfig
                lazyListScope.item { Spacer(modifier = Modifier.height(15.dp)) }
                lazyListScope.item { LeoSearchCard(viewModel) }
                lazyListScope.item { LeoTopFunctionCard(viewModel) }
                lazyListScope.item { LeoFunctionListCard(functionConfig) }
                lazyListScope.item { LeoSyncCompositionCard(viewModel, listState) }
                lazyListScope.item { BannerListCard(bannerConfig) }
                addSelectedCompositionCard(lazyListScope, compositionData)
            }
            else -> {
                // This cast holds whenever kind is 1, since only the default-layout constructor
                // sets that kind.
                val layoutState = stateOrBannerConfig as MainPageUIState
                lazyListScope.item { Spacer(modifier = Modifier.height(15.dp)) }
                lazyListScope.item { SearchCard(viewModel) }
                lazyListScope.item { TopFunctionCard(viewModel) }
                // True only when the top card config is valid and the function config is not.
                lazyListScope.addItemIf(layoutState.topCardConfig.isValid() && !functionConfig.isValid())
                lazyListScope.item { FunctionListCard(functionConfig) }
                lazyListScope.addItemIf(functionConfig.isValid())
                lazyListScope.item { SyncCompositionCard(viewModel, listState) }
                // The current syncComposition value is read once, when invoke runs, so a later
                // change is reflected only by another invoke.
                lazyListScope.addItemIf(
                    viewModel.syncComposition.value.isValid()
                )
                // Added after every card and conditional call, so the selected-composition items
                // always come last in this list.
                addSelectedCompositionItems(lazyListScope, compositionData)
            }
        }
    }
}
