/*
 * Shows a horizontally paging image carousel that advances on its own and routes to an item's link
 * when tapped. BannerListCard checks the config, logs an exposure event when it enters
 * composition, and hands the item list and a click handler to Banner. Banner gives the pager 10000
 * virtual pages when there is more than one item. It maps each page back to an item with a modulo,
 * starts near the middle, and jumps back toward the middle whenever the auto-advance loop finds
 * the pager near either end.
 */
package com.cytavel.android.odin.mainpage.card.forleo

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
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
import com.vallenix.android.solar.routerInterface.Router
import com.cytavel.android.odin.mainpage.bannerOrionKey
import com.cytavel.android.odin.mainpage.getOrionMainPageKey
import com.cytavel.android.odin.mainpage.data.BannerItemData
import com.cytavel.android.odin.mainpage.data.BannerListConfig
import com.cytavel.android.odin.mainpage.frog.MainPageFrog
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import kotlinx.coroutines.delay
import kotlin.math.abs

/**
 * Draws a box of the given aspect ratio holding the pager. Every timeMillis it scrolls one page
 * forward, and a tap reports the item on the pager's current page, not the page under the finger.
 */
@ExperimentalCoilApi
@Composable
fun Banner(
    aspectRatio: Float,
    list: List<BannerItemData>,
    modifier: Modifier = Modifier,
    timeMillis: Long = 3000,
    alignment: Alignment = Alignment.BottomCenter,
    onClick: (BannerItemData) -> Unit = {}
) {
    // toList makes a fresh list on each recomposition, but the remember keys below compare lists
    // by equals, so a list with equal content reuses the remembered values.
    val oldList = list.toList()
    Box(
        modifier
            .background(Color.Transparent)
            .fillMaxWidth()
            .aspectRatio(aspectRatio)
    ) {
        // 页码到数据下标的映射
        val imageTagMap: (Int) -> Int = remember(oldList) {
            { page -> page % oldList.size }
        }
        // 如果只有一个 那么就不需要支持滑动了
        val startIndex: Int = 5000 - 5000 % oldList.size
        // With one item there is a single real page at index 0, so the user cannot swipe and the
        // modulo mapping always yields 0.
        val pagerState: PagerState = if (oldList.size > 1) {
            val itemsCountProvider = remember { { 10000 } }
            rememberPagerState(
                startIndex,
                pageCount = itemsCountProvider
            )
        } else {
            val itemsCountProvider = remember { { 1 } }
            rememberPagerState(
                0,
                pageCount = itemsCountProvider
            )
        }

        // Size 3 gives offset 15 and lastPages 9985. A current page outside 15..9985 counts as
        // near an end.
        val offset = oldList.size * 5
        val initialSize = startIndex
        // Keyed on the list size and pager state, this restarts with a fresh list size, offset and
        // startIndex whenever the list size changes.
        LaunchedEffect(oldList.size, pagerState) {
            // 实现单张滑动的效果
            if (oldList.size <= 1) {
                // A single item needs no auto-advance, so the effect ends at once.
                return@LaunchedEffect
            }
            while (true) {
                delay(timeMillis)
                try {
                    // The pager is only advanced when it rests within 2% of a page boundary, so an
                    // auto-scroll does not fight a drag in progress.
                    if (abs(pagerState.currentPageOffsetFraction) < BannerListCardNextSwitchThreshold) {
                        pagerState.animateScrollToPage(pagerState.currentPage + 1)
                    }
                    val lastPages = 10000 - offset
                    val currentPage = pagerState.currentPage
                    // 滑出中间区域时跳回对应位置
                    if (currentPage !in offset..lastPages) {
                        // startIndex is a multiple of the size, so the jump keeps the same item.
                        // With size 3, page 9990 gives 9990 % 3 = 0, plus 4998, which lands on
                        // page 4998 and shows item 0 again.
                        pagerState.scrollToPage(pagerState.currentPage % oldList.size + initialSize)
                    }
                } catch (e: Exception) {
                    // A failed scroll is logged under the tag BannerListCard.
                    L.logError("BannerListCard", "error happen", e)
                }
            }
        }

        // Reads currentPage when the tap happens, so it reports whichever item the pager shows at
        // that moment.
        val onChildClick = remember(oldList, onClick, imageTagMap, pagerState) {
            { onClick(oldList[imageTagMap(pagerState.currentPage)]) }
        }

        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .clickable(onClick = onChildClick)
                .fillMaxSize(),
            pageSpacing = 10.dp
        ) {
            // Virtual page number mapped to a real list index.
            val page = imageTagMap(it)
            val data = oldList[page]
            // The placeholder drawable shows until the URL loads, and then the image crossfades
            // in.
            val request =
                ImageRequest.Builder(LocalContext.current).data(data.imgUrl)
                    .placeholder(R.drawable.odin_mainpage_defaultavatar).crossfade(true).build()
            AsyncImage(
                model = request,
                contentDescription = null,
                modifier = Modifier.fillMaxSize().clip(RoundedCornerShape(8.dp)),
                contentScale = ContentScale.Crop
            )
        }
    }
}

/**
 * 轮播的图片列表
 */
@OptIn(ExperimentalCoilApi::class)
@Composable
fun BannerListCard(bannerConfig: BannerListConfig) {
    // Nothing is drawn and no exposure event is logged for an invalid config.
    if (!bannerConfig.isValid) {
        return
    }
    // Requires the composable to be hosted where LocalContext is an Activity, otherwise the cast
    // throws.
    val activity = LocalContext.current as Activity
    // The Unit key makes this log run once each time the card enters composition, not on every
    // recomposition.
    LaunchedEffect(key1 = Unit) {
        val orionContentId = CoreDelegateHelper.orionHelper.getId(bannerOrionKey).toString()
        MainPageFrog().logger.extra("orionContentId", orionContentId).log("/event/essayHomePage/banner")
    }
    Banner(
        aspectRatio = BannerListCardRatio,
        list = bannerConfig.datas,
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .padding(bottom = 16.dp),
        onClick = remember(activity) { activity.toWebViewPageRoute() }
    )
}

/**
 * Banner click: routes to the item's jump url, then logs the click (as ForleoRouteHandler does).
 */
internal fun Activity.toWebViewPageRoute(): (BannerItemData) -> Unit = { bannerItem ->
    Router.route(this, bannerItem.jumpUrl)
    val orionContentId = CoreDelegateHelper.getOrionHelper().getId(getOrionMainPageKey()).toString()
    MainPageFrog().logger.extra("orionContentId", orionContentId).log("/click/essayHomePage/banner")
}

/**
 * Width divided by height. A 343dp-wide banner is 343 / 4.2875 = 80dp tall.
 */
private const val BannerListCardRatio = 4.2875f

/**
 * A fraction of one page's width, compared against the absolute page offset fraction.
 */
private const val BannerListCardNextSwitchThreshold = 0.02f
