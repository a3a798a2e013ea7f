/*
 * Renders a home-page card that lists sync composition digests from MainPageViewModel in a
 * snapping horizontal row beneath a title bar. SyncCompositionCard collects the view model's flow
 * and shows nothing while the data is not valid. Otherwise it logs an exposure event and scrolls
 * the caller's LazyListState to the selected item once. TitleContainer and CompositionItem each
 * open a web page through CoreDelegateHelper when tapped, then log a click through a fresh
 * MainPageFrog. The caller owns the list state and must pass it in.
 */
package com.cytavel.android.odin.business.mainpage.card

import android.app.Activity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.snapping.SnapLayoutInfoProvider
import androidx.compose.foundation.gestures.snapping.SnapPosition
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel

import coil.compose.AsyncImage
import coil.request.ImageRequest

import com.vallenix.android.solar.routerInterface.ActivityRouterContext
import com.cytavel.android.odin.mainpage.R
import com.cytavel.android.odin.business.login.noRippleClickable
import com.cytavel.android.solar.next.compose.ui.neutralColor1 as PrimaryTextColor
import com.cytavel.android.odin.business.mainpage.MainPageViewModel
import com.cytavel.android.odin.business.mainpage.data.SyncCompositionData
import com.cytavel.android.odin.business.mainpage.data.SyncCompositionDigest
import com.cytavel.android.odin.business.mainpage.frog.MainPageFrog
import com.cytavel.android.odin.mainpage.card.forleo.MainPageBackgroundCard
import com.cytavel.android.odin.core.CoreDelegateHelper
import com.cytavel.android.odin.webapp.share.ui.getOdinSp

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun SyncCompositionCard(
    viewModel: MainPageViewModel = viewModel(),
    listState: LazyListState,
) {
    // collectAsState makes the card recompose on every emission, and the returned snapshot drives
    // the rest of this composition.
    val syncCompositionFlow = viewModel.syncCompositionFlow.collectAsState().value

    // Returning here, before any remember or effect, means an invalid snapshot leaves no UI and no
    // state behind.
    if (!syncCompositionFlow.isValid()) {
        return
    }

    val scope = rememberCoroutineScope()

    // Keyed on Unit, so the exposure log and the initial scroll run once each time this content
    // enters composition, not on every data change.
    LaunchedEffect(key1 = Unit) {
        viewModel.frog.frogLogger.log("/event/home/syncComposition")
        // The scroll runs in the remembered scope after a 10 ms delay rather than directly in the
        // effect body.
        scope.launch {
            delay(10)
            // Reads the flow's current value, not the collected snapshot, and clamps the index to
            // zero or more. For example, null and -3 both give 0, and 2 gives 2.
            val scrollIndex = viewModel.syncCompositionFlow.value.selectedIndex?.let {
                if (it >= 0) it else 0
            } ?: 0
            listState.scrollToItem(index = scrollIndex)
        }
    }
    MainPageBackgroundCard(
        R.drawable.odin_mainpage_cardbg1,
        Modifier.padding(bottom = 16.dp),
    ) {
        Column(
            modifier = Modifier
                .padding(top = 16.dp, bottom = 16.dp)
                .fillMaxWidth(),
        ) {
            TitleContainer(syncCompositionFlow)
            Spacer(modifier = Modifier.height(16.dp))

            // The last item snaps to the end of the row, every other item to the start.
            val snapPositionInLayout = remember(syncCompositionFlow) {
                // The SnapPosition object captures syncCompositionFlow, and remember is keyed on
                // it, so new data rebuilds the object with the new size.
                object : SnapPosition { override fun position(layoutSize: Int,
                    itemSize: Int,
                    beforeContentPadding: Int,
                    afterContentPadding: Int,
                    itemIndex: Int,
                    itemCount: Int,
                    ): Int =
                    if (itemIndex >= syncCompositionFlow.syncCompositionDigests.size - 1) {
                        // The row also contains a trailing spacer at index size, and `>= size - 1`
                        // catches it too. With 4 digests, a 1000 px layout and a 188 px item,
                        // index 3 snaps to offset 812 while indices 0 to 2 snap to 0.
                        layoutSize - itemSize
                    } else {
                        0
                    }
                }
            }
            // Ties fling snapping to the same listState that the LazyRow uses and that the effect
            // above scrolls.
            val snapFlingBehavior = rememberSnapFlingBehavior(
                snapLayoutInfoProvider = SnapLayoutInfoProvider(lazyListState = listState, snapPosition = snapPositionInLayout),
            )

            LazyRow(
                state = listState,
                flingBehavior = snapFlingBehavior,
            ) {
                items(syncCompositionFlow.syncCompositionDigests.size) {
                    Row(
                        horizontalArrangement = Arrangement.Start,
                    ) {
                        // The first item's extra 6 dp plus every item's 10 dp start padding gives
                        // 16 dp, which lines the row up with the title's horizontal padding.
                        if (it == 0) Spacer(modifier = Modifier.width(6.dp))
                        val item = syncCompositionFlow.syncCompositionDigests[it]
                        CompositionItem(item)
                    }
                }
                // A trailing 16 dp spacer item, so the row's item count is the digest count plus
                // one.
                item {
                    Spacer(modifier = Modifier.width(16.dp))
                }
            }
        }
    }
}

@Composable
private fun TitleContainer(syncCompositionFlow: SyncCompositionData) {
    // The cast requires an Activity context, and it throws ClassCastException under any other
    // context. CompositionItem has the same requirement.
    val activity = LocalContext.current as Activity
    Row(
        modifier = Modifier.padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        Text(text = syncCompositionFlow.title, color = PrimaryTextColor, fontSize = getOdinSp(17), fontWeight = FontWeight.W600)
        // The weighted spacer fills the remaining width, which pushes the link text and the arrow
        // to the row's end.
        Spacer(modifier = Modifier.weight(1f, true))
        Text(
            text = "查看全部",
            color = PrimaryTextColor,
            fontSize = getOdinSp(12),
            modifier = Modifier
                .padding(end = 6.dp)
                .noRippleClickable {
                    // Opens the full sync-composition page on the current host with an empty title
                    // argument and fixed flags. The click log is written after this call returns.
                    CoreDelegateHelper.webAppHelper.toGeneralShareWebPage(
                        ActivityRouterContext(activity),
                        "",
                        "${CoreDelegateHelper.urlUtils.getHost()}/h5/odin-web-composition/sync-composition.html",
                        true,
                        true,
                        false,
                    )
                    // Logs through a new MainPageFrog instance rather than the view model's frog
                    // used for the exposure event.
                    MainPageFrog().frogLogger.log("/click/home/syncCompositionMore")
                }
        )
        val painter = painterResource(id = R.drawable.odin_mainpage_rightarrow)
        Image(painter = painter, contentDescription = null)
    }
}

@Composable
private fun CompositionItem(digest: SyncCompositionDigest) {
    val activity = LocalContext.current as Activity
    Column(
        modifier = Modifier
            .padding(start = 10.dp)
            .noRippleClickable {
                CoreDelegateHelper.webAppHelper.toGeneralShareWebPage(
                    activity,
                    "",
                    CoreDelegateHelper.urlUtils.getHost() + "/h5/odin-web-composition/sync-composition.html?token={token}#/detail".replace("{token}", digest.token),
                    true,
                    true,
                    false,
                )
                // Attaches the token as "unitid" so the click can be tied to its item.
                MainPageFrog().frogLogger.extra("unitid", digest.token).log("/click/home/syncCompositionItem")
            }
    ) {
        Box {
            // The image is a fixed 178 by 100 dp with 12 dp rounded corners. The same drawable
            // serves as both placeholder and error, so loading and failed loads look identical.
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(digest.imgUrl)
                    .placeholder(R.drawable.odin_mainpage_image_placeholder_bg)
                    .error(R.drawable.odin_mainpage_image_placeholder_bg)
                    .crossfade(true)
                    .build(),
                contentDescription = null,
                contentScale = ContentScale.FillBounds,
                modifier = Modifier
                    .width(178.dp)
                    .height(100.dp)
                    .clip(RoundedCornerShape(12.dp))
            )
            // A semi-transparent badge over the image's top-start corner. Only its top-start and
            // bottom-end corners are rounded, which makes it match the image's 12 dp corner.
            Box(
                modifier = Modifier
                    .width(64.dp)
                    .height(21.dp)
                    .background(
                        Color(0x4D000000), shape = RoundedCornerShape(
                            topStart = 12.dp,
                            topEnd = 0.dp,
                            bottomEnd = 12.dp,
                            bottomStart = 0.dp,
                        )
                    )
            ) {
                Text(
                    text = digest.unit,
                    modifier = Modifier.align(Alignment.Center),
                    color = Color(0xFFFFFFFF),
                    fontSize = getOdinSp(12),
                    fontWeight = FontWeight.W400
                )
            }
        }
        // A null title shows as empty text. The width is capped at 170 dp, slightly narrower than
        // the image, and long titles end in an ellipsis on a single line.
        Text(
            text = digest.title ?: "",
            modifier = Modifier
                .padding(top = 8.dp)
                .widthIn(max = 170.dp),
            color = PrimaryTextColor,
            fontSize = getOdinSp(14),
            fontWeight = FontWeight.W400,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}
