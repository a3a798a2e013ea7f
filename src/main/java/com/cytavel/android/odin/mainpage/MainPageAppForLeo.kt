/*
 * Builds the ForLeo variant of the main page, with the same view model, scroll ramp and
 * portrait/landscape split as MainPageApp, a full-screen unfaded background and an extra banner
 * card. MainPageAppForLeo collects UI state and the selected composition and scrolls the sync
 * strip's list state whenever syncComposition emits. It then draws the background and one of the
 * two layouts inside a Box. Each layout places its cards in lazy columns and draws
 * UserInfoBarForLeo last. That bar's alpha comes from calculateScrollProgress, applied to the
 * portrait list or to the left landscape column.
 */
package com.cytavel.android.odin.mainpage

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.cytavel.android.odin.mainpage.card.forleo.AddCompositionItems
import com.cytavel.android.odin.mainpage.card.forleo.BannerListCard
import com.cytavel.android.odin.mainpage.card.forleo.FunctionListCard
import com.cytavel.android.odin.mainpage.card.forleo.SearchCard
import com.cytavel.android.odin.mainpage.card.forleo.SyncCompositionCard
import com.cytavel.android.odin.mainpage.card.forleo.TopFunctionCard
import com.cytavel.android.odin.mainpage.card.forleo.UserInfoBarForLeo
import com.cytavel.android.odin.mainpage.data.BannerListConfig
import com.cytavel.android.odin.mainpage.data.FunctionListConfig
import com.cytavel.android.odin.mainpage.data.SelectedCompositionData
import com.cytavel.android.solar.next.compose.ui.getStatusBarHeight
import com.cytavel.android.solar.next.compose.ui.overScroll
import com.cytavel.android.solar.next.compose.ui.rememberOverscrollFlingBehavior
import com.cytavel.android.solar.next.core.utils.px2dp
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

internal val leoSpacerLambda: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(3.dp))
}

internal val duplicateLeoSpacerLambda: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(3.dp))
}

@Composable
fun MainPageAppForLeo(
    model: MainPageViewModel = viewModel(),
    landscape: Boolean = false
) {
    val uiState by model.uiState.collectAsState()

    // Remembered here rather than in the portrait layout so that scrollProgress can be computed
    // before a layout is chosen.
    val portraitListState = rememberLazyListState()
    
    // 计算滚动进度 - 使用公共方法
    val scrollProgress = calculateScrollProgress(portraitListState)

    // Both layouts take this value as a non-null SelectedCompositionData, so this flow must yield
    // non-null values; MainPageApp's layouts accept it as nullable.
    val selectedComposition by model.selectedComposition.collectAsState()
    val resultListState = rememberLazyListState()

    val functionListConfig = uiState.functionListConfig
    val bannerListConfig = uiState.bannerListConfig

    val scope = rememberCoroutineScope()

    LaunchedEffect(Unit) {
        model.syncComposition.collectLatest {
            scope.launch {
                // selectedIndex?.takeIf maps null and negative values to 0, so -1 scrolls to the
                // first item and 3 to the fourth. The scroll is launched in the remembered scope,
                // so a newer emission restarting collectLatest does not cancel it.
                resultListState.scrollToItem(model.syncComposition.value.selectedIndex?.takeIf { selected -> selected >= 0 } ?: 0)
            }
        }
    }

    // The background is drawn first and at full size with no alpha, so unlike MainPageApp it never
    // fades while scrolling.
    Box(modifier = Modifier.fillMaxSize()) {
        // 背景图片 - 确保全屏显示无缝隙
        Image(
            painter = painterResource(id = R.drawable.odin_mainpage_background),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds
        )

        if (landscape) {
            LandscapeLayoutForLeo(
                model = model,
                uiState = uiState,
                functionListConfig = functionListConfig,
                resultListState = resultListState,
                selectedComposition = selectedComposition,
                bannerListConfig = bannerListConfig
            )
        } else {
            PortraitLayoutForLeo(
                portraitListState = portraitListState,
                model = model,
                uiState = uiState,
                functionListConfig = functionListConfig,
                resultListState = resultListState,
                selectedComposition = selectedComposition,
                bannerListConfig = bannerListConfig,
                scrollProgress = scrollProgress
            )
        }
    }
}

/**
 * 竖屏布局（内部实现）
 * UserInfoBar 接收列表的滚动进度
 */
@Composable
internal fun PortraitLayoutForLeo(
    portraitListState: LazyListState,
    model: MainPageViewModel,
    uiState: MainPageUIState,
    functionListConfig: FunctionListConfig,
    resultListState: LazyListState,
    selectedComposition: SelectedCompositionData,
    bannerListConfig: BannerListConfig,
    scrollProgress: Float
) {
    // Converted from pixels to dp once and added to 50dp as the list's top inset;
    // UserInfoBarForLeo, drawn afterwards, covers that band.
    val statusBarHeight = getStatusBarHeight().px2dp.dp

    // Fixed card order is search, top function, function list, sync strip, banner.
    // calculateScrollProgress ramps while item 1 is first visible, so reordering cards changes
    // when the info bar appears.
    LazyColumn(
        state = portraitListState,
        modifier = Modifier
            .padding(top = statusBarHeight + 50.dp) // 状态栏高度 + 50dp间距
            .fillMaxSize()
            .overScroll(),
        flingBehavior = rememberOverscrollFlingBehavior { portraitListState }
    ) {
        // 顶部搜索卡片
        item {
            SearchCard(model = model)
        }

        // 功能模块
        item {
            TopFunctionCard(model = model)
        }
        
        // 功能列表
        item {
            FunctionListCard(functionListConfig = functionListConfig)
        }
        
        item {
            SyncCompositionCard(
                model = model,
                listState = resultListState
            )
        }
        
        // Banner列表
        item {
            BannerListCard(bannerConfig = bannerListConfig)
        }

        // Items added by AddCompositionItems follow the five fixed cards in the same scrolling
        // list.
        AddCompositionItems(selectedComposition, this)
    }

    // 用户信息栏覆盖在滚动内容上方
    UserInfoBarForLeo(
        mainPageUIState = uiState,
        alpha = scrollProgress
    )
}

/**
 * 横屏布局（内部实现）
 */
@Composable
internal fun LandscapeLayoutForLeo(
    model: MainPageViewModel,
    uiState: MainPageUIState,
    functionListConfig: FunctionListConfig,
    resultListState: LazyListState,
    selectedComposition: SelectedCompositionData,
    bannerListConfig: BannerListConfig
) {
    // Separate states let the columns scroll independently; only the left one feeds the info bar
    // alpha.
    val leftListState = rememberLazyListState()
    val rightListState = rememberLazyListState()
    val statusBarHeight = getStatusBarHeight().px2dp.dp
    
    // 计算左侧滚动进度
    val leftScrollProgress = calculateScrollProgress(leftListState)
    
    // Uses the same top inset as portrait; Alignment.Top keeps both columns anchored at the top
    // when their heights differ.
    Row(
        modifier = Modifier
            .padding(top = statusBarHeight + 50.dp) // 状态栏高度 + 50dp间距
            .fillMaxSize(),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start
    ) {
        // 左侧列：功能模块
        LazyColumn(
            modifier = Modifier
                .weight(1f)
                .overScroll(),
            state = leftListState,
            flingBehavior = rememberOverscrollFlingBehavior { leftListState }
        ) {
            // 顶部搜索卡片
            item {
                SearchCard(model = model)
            }

            // 功能模块
            item {
                TopFunctionCard(model = model)
            }
            
            // 功能列表
            item {
                FunctionListCard(functionListConfig = functionListConfig)
            }
            
            item {
                SyncCompositionCard(
                    model = model,
                    listState = resultListState
                )
            }
            
            // Banner列表
            item {
                BannerListCard(bannerConfig = bannerListConfig)
            }
        }
        
        // 右侧列：添加模块和Composition列表
        LazyColumn(
            modifier = Modifier
                .weight(1f)
                .overScroll(),
            state = rightListState,
            flingBehavior = rememberOverscrollFlingBehavior { rightListState }
        ) {
            // The right column holds only the composition items; all fixed cards stay in the left
            // column.
            AddCompositionItems(selectedComposition, this)
        }
    }

    // 用户信息栏覆盖在滚动内容上方
    UserInfoBarForLeo(
        mainPageUIState = uiState,
        alpha = leftScrollProgress
    )
}

/**
 * 计算滚动进度的公共方法
 */
fun calculateScrollProgress(listState: LazyListState): Float {
    // Same mapping as getHeaderScrollFraction: index 0 gives 0, index 1 ramps with the offset (75
    // px gives 0.75, 120 gives 1), and index 2 or beyond gives 1.
    return when {
        listState.firstVisibleItemIndex > 1 -> 1f
        listState.firstVisibleItemIndex == 0 -> 0f

        else -> listState.firstVisibleItemScrollOffset.let { offset ->
            if (offset > 100) 1f else offset / 100f
        }
    }
}
