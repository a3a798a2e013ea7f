/*
 * Shows a looping image carousel. Banner maps a pager of 10000 virtual pages onto the list by
 * modulo and starts near the middle. A coroutine moves forward one page each interval and jumps
 * back toward the middle when the page nears either end. Taps and indicator dots turn the current
 * virtual page back into a list index. BannerListCard checks the config, logs a view event once,
 * then renders Banner with a fixed ratio and padding and sends clicks to a handler built from the
 * activity.
 */
package com.cytavel.android.odin.mainpage.card

import android.app.Activity
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import coil.annotation.ExperimentalCoilApi
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.vallenix.android.solar.log.L
import com.cytavel.android.odin.mainpage.R
import com.cytavel.android.odin.mainpage.data.BannerItemData
import com.cytavel.android.odin.mainpage.data.BannerListConfig
import com.cytavel.android.odin.mainpage.frog.MainPageFrog
import com.cytavel.android.odin.mainpage.getOrionMainPageKey
import com.cytavel.android.odin.mainpage.card.forleo.toWebViewPageRoute
import com.cytavel.android.solar.next.compose.ui.primaryColor
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import kotlin.math.abs
import kotlinx.coroutines.delay

@Composable
@ExperimentalCoilApi
fun Banner(
    ratio: Float,
    list: List<BannerItemData>,
    modifier: Modifier = Modifier,
    timeMillis: Long = 3000,
    alignment: Alignment = Alignment.BottomCenter,
    onItemClick: (BannerItemData) -> Unit = {}
) {
    val dataList = list.toList()
    Box(
        modifier = modifier
            .background(Color.Transparent)
            .fillMaxWidth()
            .aspectRatio(ratio)
    ) {
        // Turns a virtual page into a list index, for example page 5003 with 3 items gives 5003 %
        // 3 = 2.
        val convertPageToIndex: (page: Int) -> Int = { page -> page % dataList.size }
        // The largest multiple of the list size not above 5000, so the start page maps to index 0;
        // with 3 items, 5000 % 3 = 2 gives 4998.
        val initialSize = 5000 - (5000 % dataList.size)
        val pagerState = when {
            // Only lists of two or more items get the 10000-page range that makes swiping look
            // endless; a single item gets one fixed page.
            dataList.size > 1 -> rememberPagerState(initialPage = initialSize, pageCount = { 10000 })
            else -> rememberPagerState(pageCount = { 1 })
        }
        // 是否允许左滑、右滑出头
        val offset = dataList.size * 5
        // 滚动容错区
        val scrollSafeRegion = 10000 - offset
        // 滚动检测
        LaunchedEffect(dataList.size, pagerState) {
            // Keyed on the list size and pager state, so a change in the list size restarts it
            // with a fresh size, offset and starting page.
            if (dataList.size <= 1) return@LaunchedEffect
            while (true) {
                delay(timeMillis)
                try {
                    // Advances only when the pager sits almost exactly on a page, so it does not
                    // interrupt a drag the user has started.
                    if (abs(pagerState.currentPageOffsetFraction) < 0.02f) {
                        pagerState.animateScrollToPage(pagerState.currentPage + 1)
                    }
                    // With 3 items the range is 15..9985; outside it, the pager jumps without
                    // animation to the same item near the middle, for example page 9986 goes to
                    // 4998 + 2 = 5000.
                    if (pagerState.currentPage !in offset..scrollSafeRegion) {
                        pagerState.scrollToPage(initialSize + (pagerState.currentPage % dataList.size))
                    }
                } catch (exception: Exception) {
                    // A failed scroll step is logged at debug level and the loop waits for the
                    // next interval.
                    L.d("BannerListCard", "error happen", exception)
                }
            }
        }
        // Reads the page at click time, so the whole pager acts as one clickable area for
        // whichever item is showing.
        val pageClick = {
            onItemClick(dataList[convertPageToIndex(pagerState.currentPage)])
        }
        // 图片广告
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .clickable(onClick = pageClick)
                .fillMaxSize(),
            pageSpacing = 10.dp
        ) { page ->
            AsyncImage(
                ImageRequest.Builder(LocalContext.current).apply {
                    // Each virtual page loads the image of its mapped item, with a placeholder
                    // until it arrives and a crossfade when it does.
                    data(dataList[convertPageToIndex(page)].imgUrl)
                    placeholder(R.drawable.odin_mainpage_defaultavatar)
                    crossfade(true)
                }.build(),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxSize()
                    .clip(shape = RoundedCornerShape(8.dp)),
                contentScale = ContentScale.Crop
            )
        }
        // Overlays the indicator inside the banner at the given alignment, which defaults to
        // bottom centre.
        Box(
            modifier = Modifier
                .align(alignment)
                .padding(start = 6.dp, end = 6.dp, bottom = 6.dp)
        ) {
            // 指示器
            if (dataList.size > 1) {
                Row(
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    for (i in dataList.indices) {
                        // Each dot keeps its own size state of 5.dp, and animateContentSize
                        // animates any change to it.
                        val indicatorSize = remember { mutableStateOf(5.dp) }
                        // A dot is highlighted when the current virtual page maps to its index.
                        val color = when (convertPageToIndex(pagerState.currentPage)) {
                            i -> primaryColor
                            else -> Color.Gray
                        }
                        Box(
                            modifier = Modifier
                                .clip(CircleShape)
                                .background(color = color)
                                .animateContentSize()
                                .size(indicatorSize.value)
                        )
                        // Adds spacing only between dots, not after the last one.
                        if (i != dataList.lastIndex) {
                            Spacer(
                                modifier = Modifier
                                    .height(0.dp)
                                    .width(4.dp)
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * 轮播图Banner
 */
@Composable
fun BannerListCard(bannerConfig: BannerListConfig) {
    // An invalid config draws nothing, so the view event below is not logged either.
    if (!bannerConfig.isValid()) return
    // Requires the composition's context to be an Activity; any other context makes this cast
    // throw.
    val activity = LocalContext.current as Activity
    // Keyed on Unit, so it logs once each time the card enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        val orionContentId = CoreDelegateHelper.orionHelper.getId(getOrionMainPageKey()).toString()
        MainPageFrog().logger.extra("orionContentId", orionContentId).log("/event/essayHomePage/banner")
    }
    // The caller's padding comes before aspectRatio inside Banner, so the height follows the
    // padded width, for example 343dp wide gives 343 / 4.2875 = 80dp tall. The click handler is
    // remembered per activity, so it is not rebuilt on every recomposition.
    Banner(
        ratio = 4.2875f,
        list = bannerConfig.datas,
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .padding(bottom = 16.dp),
        onItemClick = remember(activity) { activity.toWebViewPageRoute() }
    )
}
