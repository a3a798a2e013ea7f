/*
 * Implements a one-argument function whose behavior depends on kind: kinds 0 and 1 cast the
 * argument to a LazyListScope and append the landscape main page cards, and every other kind casts
 * it to a float AnimationScope and runs one frame of a fling decay. The four Any? fields are
 * reused across kinds and cast back to what each branch expects, so constructor arguments that
 * don't match the kind throw ClassCastException at invoke. The secondary constructor always
 * produces kind 1.
 */
package com.cytavel.android.odin.mainpage

import androidx.compose.animation.core.AnimationScope
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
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
import com.cytavel.android.solar.next.compose.ui.OverscrollFlingBehavior
import kotlin.jvm.internal.Ref
import kotlin.math.abs

/**
 * Shared lambda body selected by [kind]:
 * 0 builds the landscape list for Leo, 1 builds the landscape list,
 * any other value runs one step of the overscroll fling decay.
 */
class MainPageLandscapeLambda(
    private val viewModelOrOffset: Any?,
    private val configOrScrollScope: Any?,
    private val listStateOrVelocity: Any?,
    private val contentOrFlingBehavior: Any?,
    private val kind: Int,
) : Function1<Any?, Unit> {

    /**
     * Builds a kind 1 instance; the stored order differs from the parameter order, with viewModel
     * in the first slot and layoutState in the last.
     */
    constructor(
        layoutState: MainPageUIState,
        functionConfig: FunctionListConfig,
        viewModel: MainPageViewModel,
        listState: LazyListState,
    ) : this(viewModel, functionConfig, listState, layoutState, 1)

    override fun invoke(input: Any?) {
        when (kind) {
            // Leo layout: every item is added unconditionally, so positions are fixed: spacer at
            // 0, then search, top function, function list, sync composition and banner list at 1
            // to 5.
            0 -> {
                val viewModel = viewModelOrOffset as MainPageViewModel
                val functionConfig = configOrScrollScope as FunctionListConfig
                val listState = listStateOrVelocity as LazyListState
                val bannerConfig = contentOrFlingBehavior as BannerListConfig
                val lazyListScope = input as LazyListScope
                lazyListScope.item { Spacer(modifier = Modifier.height(25.dp)) }
                lazyListScope.item { LeoSearchCard(viewModel) }
                lazyListScope.item { LeoTopFunctionCard(viewModel) }
                lazyListScope.item { LeoFunctionListCard(functionConfig) }
                lazyListScope.item { LeoSyncCompositionCard(viewModel, listState) }
                lazyListScope.item { BannerListCard(bannerConfig) }
            }
            // Default layout: the same spacer and card order without the banner card, with an
            // addItemIf call after some of the cards.
            1 -> {
                val layoutState = contentOrFlingBehavior as MainPageUIState
                val functionConfig = configOrScrollScope as FunctionListConfig
                val viewModel = viewModelOrOffset as MainPageViewModel
                val listState = listStateOrVelocity as LazyListState
                val lazyListScope = input as LazyListScope
                lazyListScope.item { Spacer(modifier = Modifier.height(25.dp)) }
                lazyListScope.item { SearchCard(viewModel) }
                lazyListScope.item { TopFunctionCard(viewModel) }
                // The condition is evaluated when invoke runs and is true only for a valid top
                // card config paired with an invalid function config; any other combination gives
                // false.
                lazyListScope.addItemIf(layoutState.topCardConfig.isValid() && !functionConfig.isValid())
                lazyListScope.item { FunctionListCard(functionConfig) }
                lazyListScope.addItemIf(functionConfig.isValid())
                lazyListScope.item { SyncCompositionCard(viewModel, listState) }
                lazyListScope.addItemIf(viewModel.syncComposition.value.isValid())
            }
            else -> {
                // Fling step: the two Ref.FloatRef holders are mutable boxes, so the previous
                // frame's value and the latest velocity carry over between frames and stay
                // readable by whoever created them.
                val previousValue = viewModelOrOffset as Ref.FloatRef
                val scrollScope = configOrScrollScope as ScrollScope
                val velocity = listStateOrVelocity as Ref.FloatRef
                val flingBehavior = contentOrFlingBehavior as OverscrollFlingBehavior
                @Suppress("UNCHECKED_CAST")
                val animationScope = input as AnimationScope<Float, *>
                // Scrolls by the change since the last frame, not the absolute value: previous
                // 100f and current 130f give a delta of 30f.
                val delta = animationScope.value - previousValue.element
                // scrollBy returns the distance actually taken, which can fall short near an edge,
                // for example 20f of the 30f.
                val consumed = scrollScope.scrollBy(delta)
                // Updated after scrolling so the next delta is measured from this frame; leaving
                // it stale would scroll this frame's distance again.
                previousValue.element = animationScope.value
                velocity.element = animationScope.velocity
                // Stop decaying once the scroll can no longer take the delta or the fling asks to stop
                if (abs(delta - consumed) > 0.5f || flingBehavior.shouldCancelFling(velocity.element)) {
                    // In the 20f-of-30f example the unconsumed 10f exceeds the 0.5f tolerance and
                    // the decay stops; a shortfall of half a pixel or less counts as fully
                    // consumed.
                    animationScope.cancelAnimation()
                }
            }
        }
    }
}
