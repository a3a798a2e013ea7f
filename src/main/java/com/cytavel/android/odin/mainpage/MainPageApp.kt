/*
 * Builds the main page in Compose and switches between a one-column portrait list and a two-column
 * landscape row. A background image sits behind the content and a user info bar is drawn on top.
 * MainPageApp collects the view model's UI state and selected composition. It also keeps a list
 * state for the sync composition strip and scrolls that state whenever syncComposition emits. Both
 * layouts turn scroll position into alpha values: getHeaderScrollFraction becomes the info bar's
 * alpha and getSecondaryScrollFraction lowers the background's alpha. The landscape layout owns
 * its two column states, while portrait uses the list state remembered in MainPageApp.
 */
package com.cytavel.android.odin.mainpage

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.cytavel.android.odin.mainpage.card.UserInfoBar
import com.cytavel.android.odin.mainpage.card.addSelectedCompositionItems
import com.cytavel.android.odin.mainpage.data.FunctionListConfig
import com.cytavel.android.odin.mainpage.data.SelectedCompositionData
import com.cytavel.android.solar.next.compose.ui.getStatusBarHeight
import com.cytavel.android.solar.next.compose.ui.overScroll
import com.cytavel.android.solar.next.compose.ui.rememberOverscrollFlingBehavior
import com.cytavel.android.solar.next.core.utils.px2dp
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

internal val spacerLambda: @Composable LazyItemScope.() -> Unit = {
    Spacer(
        Modifier.height(7.dp)
    )
}

internal val duplicateSpacerLambda: @Composable LazyItemScope.() -> Unit = {
    Spacer(
        Modifier.height(7.dp)
    )
}

internal val backgroundSpacerLambda: @Composable LazyItemScope.() -> Unit = {
    Spacer(
        Modifier
            .fillMaxWidth()
            .height(12.dp)
            .background(Color(0xFFF8F9FE))
    )
}

/**
 * 主页面应用主 Composable
 * 根据屏幕方向自动切换布局
 */
@Composable
fun MainPageApp(
    viewModel: MainPageViewModel = viewModel(),
    isLandscape: Boolean = false
) {
    val uiState by viewModel.uiState.collectAsState()
    // Remembered here rather than inside PortraitLayout so that both fractions can be computed
    // from it before a layout is chosen.
    val listState = rememberLazyListState()
    
    // 透明度动画 - 纵向布局使用
    val alpha = getHeaderScrollFraction(listState)
    // Example: first visible item 2 with offset 50 gives a secondary fraction of 0.5 and a
    // background alpha of 0.5; from item 3 on the alpha is 0.
    val syncCardAlphaFactor = 1f - getSecondaryScrollFraction(listState)
    
    // 监听选中的组件数据 - 横竖屏共用
    val selectedComposition by viewModel.selectedComposition.collectAsState()
    // Remembered at this level and handed to whichever layout is active, so the auto-scroll below
    // moves the strip in either orientation.
    val syncCompositionListState = rememberLazyListState()
    
    // 功能列表配置 - 横竖屏共用
    val functionListConfig = uiState.functionListConfig
    
    val scope = rememberCoroutineScope()

    // 监听选中索引变化，自动滚动列表
    LaunchedEffect(Unit) {
        // LaunchedEffect(Unit) starts this collection once for the life of the composable; each
        // emission reads the current selectedIndex from value rather than from the emitted item.
        viewModel.syncComposition.collectLatest {
            // Launched in the remembered scope, so when a newer emission cancels this
            // collectLatest block, a scroll that has already started is not cancelled with it.
            scope.launch {
                // Null or negative indices fall back to 0: -1 scrolls to item 0, while 4 scrolls
                // to item 4.
                val idx = viewModel.syncComposition.value.selectedIndex.takeIf { it != null && it >= 0 } ?: 0
                syncCompositionListState.scrollToItem(idx)
            }
        }
    }
    
    Box(
        modifier = Modifier
            .background(Color.White)
            .fillMaxSize()
    ) {
        if (isLandscape) {
            LandscapeLayout(
                viewModel=viewModel,
                uiState=uiState,
                functionListConfig=functionListConfig,
                syncCompositionListState=syncCompositionListState,
                selectedComposition=selectedComposition
            )
        } else {
            PortraitLayout(
                backgroundAlpha = syncCardAlphaFactor,
                listState = listState,
                viewModel = viewModel,
                uiState=uiState,
                functionListConfig=functionListConfig,
                syncCompositionListState=syncCompositionListState,
                selectedComposition=selectedComposition,
                userInfoBarAlpha=alpha
            )
        }
    }
}

@Composable
private fun LandscapeLayout(
    viewModel: MainPageViewModel,
    uiState: MainPageUIState,
    functionListConfig: FunctionListConfig?,
    syncCompositionListState: androidx.compose.foundation.lazy.LazyListState,
    selectedComposition: SelectedCompositionData?
) {
    // Each column keeps its own state and scrolls independently; the header fraction reads only
    // the left column, while the background alpha reads both.
    val listStateLeft = rememberLazyListState()
    val listStateRight = rememberLazyListState()

    val alpha = getHeaderScrollFraction(listStateLeft)
    // Each fraction lies in 0..1, so this can drop below 0.
    val syncAlpha = 1f - getSecondaryScrollFraction(listStateLeft) - getSecondaryScrollFraction(listStateRight)
    // 背景图 + 左右滚动区
    Image(
        painter = painterResource(id = R.drawable.odin_mainpage_background),
        contentDescription = null,
        modifier = Modifier
            .fillMaxWidth()
            .alpha(syncAlpha),
        contentScale = ContentScale.FillBounds
    )

    // Content starts below the status bar height, converted from pixels to dp, plus 50dp;
    // UserInfoBar is composed later in the same Box and draws over that band.
    Row(
        modifier = Modifier
            .padding(top = getStatusBarHeight().px2dp.dp + 50.dp)
            .fillMaxSize(),
        horizontalArrangement = Arrangement.Start
    ) {
        // 左侧：搜索、顶部卡片、功能列表与同步组件，独立滚动并支持过度滚动
        LazyColumn(
            modifier = Modifier
                .weight(1f)
                .overScroll(),
            state = listStateLeft,
            flingBehavior = rememberOverscrollFlingBehavior { 
                listStateLeft
            }
        ) {
            // Item order is search, top card, function list, sync strip; the fractions key on
            // these indices, so the header ramp runs while the top card (index 1) is first
            // visible.
            item {
                val searchItem = LandscapeSearchItem(viewModel)
                with(searchItem) {
                    invoke()
                }
            }
            item {
                val topCardItem = LandscapeTopCardItem(viewModel)
                with(topCardItem) {
                    invoke()
                }
            }
            item {
                val functionListItem = LandscapeFunctionListItem(functionListConfig)
                with(functionListItem) {
                    invoke()
                }
            }
            item {
                val syncCompositionItem = LandscapeSyncCompositionItem(viewModel, syncCompositionListState)
                with(syncCompositionItem) {
                    invoke()
                }
            }
        }

        // 右侧：独立滚动并支持过度滚动
        LazyColumn(
            modifier = Modifier
                .weight(1f)
                .overScroll(),
            state = listStateRight,
            flingBehavior = rememberOverscrollFlingBehavior { 
                listStateRight
            }
        ) {
            // The right column stays empty until a selected composition exists;
            // addSelectedCompositionItems then adds its content into this scope.
            selectedComposition?.let { addSelectedCompositionItems(this, it) }
        }
    }

    // 头部信息图层
    UserInfoBar(mainPageUIState = uiState, alpha = alpha)
}

/**
 * A single list holds the four fixed items followed by the selected composition, so the whole page
 * scrolls as one and listState feeds both fractions computed in MainPageApp.
 */
@Composable
internal fun PortraitLayout(
    backgroundAlpha: Float,
    listState: androidx.compose.foundation.lazy.LazyListState,
    viewModel: MainPageViewModel,
    uiState: MainPageUIState,
    functionListConfig: FunctionListConfig?,
    syncCompositionListState: androidx.compose.foundation.lazy.LazyListState,
    selectedComposition: SelectedCompositionData?,
    userInfoBarAlpha: Float
) {
    // 背景图
    Image(
        painter = painterResource(id = R.drawable.odin_mainpage_background),
        contentDescription = null,
        modifier = Modifier
            .fillMaxWidth()
            .alpha(backgroundAlpha),
        contentScale = ContentScale.FillBounds
    )

    // 内容列表
    LazyColumn(
        modifier = Modifier
            .padding(top = getStatusBarHeight().px2dp.dp + 50.dp)
            .fillMaxSize()
            .overScroll(),
        state = listState,
        flingBehavior = rememberOverscrollFlingBehavior { 
            listState
        }
    ) {
        item {
            val searchItem = PortraitSearchItem(viewModel)
            with(searchItem) {
                invoke()
            }
        }
        item {
            val topCardItem = PortraitTopCardItem(viewModel)
            with(topCardItem) {
                invoke()
            }
        }
        item {
            val functionListItem = PortraitFunctionListItem(functionListConfig)
            with(functionListItem) {
                invoke()
            }
        }
        item {
            val syncCompositionItem = PortraitSyncCompositionItem(viewModel, syncCompositionListState)
            with(syncCompositionItem) {
                invoke()
            }
        }
        // Any items added here come after the four fixed items, starting at index 4.
        selectedComposition?.let { addSelectedCompositionItems(this, it) }
    }
    // Composed after the list inside the parent Box, so it draws above the scrolling content.
    UserInfoBar(mainPageUIState = uiState, alpha = userInfoBarAlpha)
}

fun LazyListScope.addItemIf(condition: Boolean) {
    if (condition) {
        item {
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(1000.dp)
                    .background(Color.Blue)
            )
        }
    }
}

// 首个可见项为 0 时为 0，为 1 时按偏移 0~100 过渡，之后为 1
fun getHeaderScrollFraction(listState: LazyListState): Float {
    // Worked values: index 0 gives 0 at any offset; index 1 with offset 40 px gives 0.4 and with
    // offset 250 gives 1; index 2 or more gives 1. The offset is in pixels, so the ramp's physical
    // length depends on screen density.
    val offset = listState.firstVisibleItemScrollOffset
    val index = listState.firstVisibleItemIndex

    val baseFrac = when {
        index > 1 -> 1f
        index == 0 -> 0f
        offset <= 100 -> offset / 100f
        else -> 1f
    }

    return baseFrac
}

// 首个可见项不超过 1 时为 0，为 2 时按偏移 0~100 过渡，之后为 1
fun getSecondaryScrollFraction(listState: LazyListState): Float {
    // Same shape shifted one item later: index 2 with offset 60 gives 0.6, and index 1 or lower
    // gives 0 whatever the offset.
    val offset = listState.firstVisibleItemScrollOffset
    val index = listState.firstVisibleItemIndex

    val baseFrac = when {
        index > 2 -> 1f
        index <= 1 -> 0f
        offset <= 100 -> offset / 100f
        else -> 1f
    }

    return baseFrac
}
