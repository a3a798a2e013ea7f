/*
 * Builds the main page screen by collecting the view model's state flows and drawing a full-screen
 * background, a scrolling column of cards and a user info bar on top. The column's scroll
 * position, read from its list state, sets the bar's alpha. A launched effect scrolls the
 * horizontal sync composition list to the selected entry each time that flow emits.
 */
package com.cytavel.android.odin.business.mainpage

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.cytavel.android.odin.mainpage.R
import com.cytavel.android.solar.next.compose.ui.getStatusBarHeight
import com.cytavel.android.solar.next.compose.ui.overScroll
import com.cytavel.android.solar.next.compose.ui.rememberOverscrollFlingBehavior
import com.cytavel.android.odin.business.mainpage.card.FunctionListCard
import com.cytavel.android.odin.business.mainpage.card.SearchCard
import com.cytavel.android.odin.business.mainpage.card.SelectedCompositionCard
import com.cytavel.android.odin.business.mainpage.card.SyncCompositionCard
import com.cytavel.android.odin.business.mainpage.card.TopFunctionCard
import com.cytavel.android.odin.business.mainpage.card.UserInfoBar
import com.cytavel.android.odin.core.utils.px2dp
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * The default view model comes from the nearest ViewModelStoreOwner, so recompositions share one
 * instance.
 */
@Composable
fun MainPageApp(
    viewModel: MainPageViewModel = viewModel()
) {
    val mainPageUiStateFlow = viewModel.uiStateFlow.collectAsState()
    val mainPageUiState = mainPageUiStateFlow.value

    val listState = rememberLazyListState()
    // Reading these scroll values during composition makes the screen recompose as the list
    // scrolls, which keeps alpha current.
    val index = listState.firstVisibleItemIndex
    val offset = listState.firstVisibleItemScrollOffset
    // Index 1 is the search card, because item 0 is the top spacer.
    val indexVisible = 1
    val contentVisible = 100
    // The user info bar fades in while the second list item scrolls past its first 100 px.
    val alpha = if (index > indexVisible) {
        1f
    } else if (index == 0) {
        0f
    } else {
        if (offset > contentVisible) {
            1f
        } else {
            // For example, index 1 with offset 40 gives 40 / 100 = 0.4; offset 150 gives 1; index
            // 0 always gives 0.
            offset.toFloat() / contentVisible.toFloat()
        }
    }

    val compositionSelectState = viewModel.selectedCompositionFlow.collectAsState()

    val syncCompositionListState = rememberLazyListState()
    val functionListState = mainPageUiState.functionListConfig
    val scope = rememberCoroutineScope()
    // Keep the sync composition list scrolled to the selected item whenever its data changes.
    LaunchedEffect(Unit) {
        viewModel.syncCompositionFlow.collectLatest {
            // The scroll runs in the composition scope, so the next emission cancels the collector
            // block but not a scroll already launched.
            scope.launch {
                // This reads the flow's current value rather than the emitted one, and a null or
                // negative index such as -1 falls back to item 0.
                val selectedIndex = viewModel.syncCompositionFlow.value.selectedIndex
                val index = if (selectedIndex == null || selectedIndex < 0) 0 else selectedIndex
                syncCompositionListState.scrollToItem(index)
            }
        }
    }

    Box(modifier = Modifier.fillMaxSize()) {
        val background = painterResource(R.drawable.odin_mainpage_background)
        Image(
            painter = background,
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds
        )

        val navigationHeight = 50.dp
        val scrollModifier = Modifier
            .padding(horizontal = 16.dp)
            .padding(top = getStatusBarHeight().px2dp.dp + navigationHeight)
            .fillMaxSize()
            .overScroll()
        LazyColumn(
            modifier = scrollModifier,
            state = listState,
            flingBehavior = rememberOverscrollFlingBehavior { listState }
        ) {
            item{
               Spacer(modifier = Modifier.height(32.dp))
            }
            item {
                SearchCard(viewModel)
            }
            item {
                TopFunctionCard(viewModel)
            }
            item {
                FunctionListCard(functionListState)
            }
            item {
                SyncCompositionCard(viewModel, syncCompositionListState)
            }
            // This is called with the LazyListScope itself, so the card adds its own items
            // straight into the column instead of living inside a single item.
            SelectedCompositionCard(this, compositionSelectState.value)
        }
        // It is drawn after the list inside the Box, so it overlays the scrolling content.
        UserInfoBar(mainPageUIState = mainPageUiState, alpha = alpha)
    }
}
