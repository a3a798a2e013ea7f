/*
 * Renders the basic-function home screen: a full-screen background image, then a scrolling list
 * with the material composition card and any selected-composition items, then a user info bar on
 * top. The list content comes from BasicFunctionHomeViewModel's two state flows. The bar's alpha
 * is derived from the list's scroll position.
 */
package com.cytavel.android.odin.business.basicfunc.ui

import android.app.Activity
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.cytavel.android.odin.business.basicfunc.BasicFunctionHomeViewModel
import com.cytavel.android.odin.mainpage.R
import com.cytavel.android.odin.mainpage.card.MaterialCompositionCard
import com.cytavel.android.odin.mainpage.card.addSelectedCompositionItems
import com.cytavel.android.solar.next.compose.ui.getStatusBarHeight
import com.cytavel.android.solar.next.compose.ui.rememberOverscrollFlingBehavior
import com.cytavel.android.solar.next.compose.ui.overScroll
import com.cytavel.android.solar.next.core.utils.getPx2dp

@Composable
internal fun BasicFunctionHomeApp(
    homeViewModel: BasicFunctionHomeViewModel = viewModel()
) {
    // The cast throws ClassCastException unless this is hosted in an Activity.
    val context = LocalContext.current as Activity
    val listState = rememberLazyListState()

    val scrollOfHeight = listState.firstVisibleItemScrollOffset
    val indexOfPosition = listState.firstVisibleItemIndex
    // Reading listState here recomposes on scroll. Index 0 always gives 0, and index 2 or higher
    // gives 1. At index 1, an offset of 50 gives 0.5 and any offset above 100 gives 1.
    val alpha = when {
        indexOfPosition > 1 -> 1f
        indexOfPosition == 0 -> 0f
        scrollOfHeight > 100 -> 1f
        else -> scrollOfHeight / 100f // 可根据实际高度调整100
    }

    val selectedComposition by homeViewModel.selectedCompositionFlow.collectAsState()
    val materialConfig by homeViewModel.materialConfigFlow.collectAsState()

    Box(modifier = Modifier.fillMaxSize()) {
        Image(
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds,
            painter = painterResource(R.drawable.odin_mainpage_background),
            contentDescription = null,
        )

        // The top padding is the status bar height passed through getPx2dp, plus 50 dp.
        LazyColumn(
            modifier = Modifier
                .padding(top = (getStatusBarHeight().getPx2dp() + 100 / 2).dp)
                .fillMaxSize()
                .overScroll(),
            state = listState,
            flingBehavior = rememberOverscrollFlingBehavior {
                listState
            },
        ) {

            item {
                MaterialCompositionCard(materialConfig)
            }

            // The helper is skipped while the list is empty, as it is with the ViewModel's initial
            // value.
            if (selectedComposition.selectedCompositions.isNotEmpty()) {
                addSelectedCompositionItems(this, selectedComposition)
            }
        }

        // Drawn last in the Box, so it sits above the list.
        BasicUserInfoBar(alpha)
    }
}
