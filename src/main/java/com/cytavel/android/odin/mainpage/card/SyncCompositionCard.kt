/*
 * Renders a home-page card with a snapping horizontal row of composition digests taken from
 * MainPageViewModel.syncComposition, and draws nothing while that data is not valid.
 * SyncCompositionCard collects the flow, logs an event and scrolls the caller's LazyListState to
 * the selected item once, then builds a title row above a LazyRow. TitleContainer and
 * CompositionItem both read the Activity from LocalContext and turn taps into click-action objects
 * that are built and invoked at once. The list state comes from the caller, who owns it.
 */
package com.cytavel.android.odin.mainpage.card

import android.app.Activity
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.snapping.SnapLayoutInfoProvider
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
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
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
import com.cytavel.android.odin.mainpage.MainPageViewModel
import com.cytavel.android.odin.mainpage.R
import com.cytavel.android.odin.mainpage.data.SyncCompositionData
import com.cytavel.android.odin.mainpage.data.SyncCompositionDigest
import com.cytavel.android.odin.mainpage.ui.MainPageBackgroundCard
import com.cytavel.android.solar.next.compose.ui.neutralColor1
import com.cytavel.android.solar.next.compose.ui.noRippleClickable
import com.cytavel.android.solar.next.webapp.share.ui.getOdinSp
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The opt-in covers SnapLayoutInfoProvider and rememberSnapFlingBehavior, which this foundation
 * version marks experimental.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun SyncCompositionCard(
    model: MainPageViewModel = viewModel(),
    listState: LazyListState,
) {
    val data = model.syncComposition.collectAsState()
    // Returning before anything else is emitted means invalid data takes up no space at all; the
    // rules of isValid live in the data class.
    if (data.value.isValid().not()) return

    val coroutineScope = rememberCoroutineScope()

    // Keyed on Unit, the effect runs once each time the card enters composition, not on every new
    // emission, so the log and the initial scroll are not repeated when the data changes.
    LaunchedEffect(Unit) {
        model.mainPageFrog.logger.log("/event/home/syncComposition")

        // scroll to the selected composition, falling back to the first one
        coroutineScope.launch {
            // After the 10 ms wait, the index is read from the flow's current value at that moment
            // rather than from the value the effect started with.
            delay(10)
            val targetIndex = model.syncComposition.value.selectedIndex
            // A null or negative selectedIndex falls back to item 0; for example -1 scrolls to 0,
            // while 3 scrolls to the fourth digest.
            listState.scrollToItem(
                index = if (targetIndex != null && targetIndex >= 0) targetIndex else 0,
            )
        }
    }

    MainPageBackgroundCard {
        Column(verticalArrangement = Arrangement.Top, modifier = Modifier.padding(vertical = 16.dp)
            .fillMaxWidth()
        ) {
            TitleContainer(data.value)

            Spacer(modifier = Modifier.height(16.dp))

            // The key is the State object, which stays the same across recompositions, so one snap
            // position is created and it is handed the State rather than a snapshot of its value.
            val snapPosition = remember(data) {
                LastItemSnapPosition(data)
            }
            // Flings settle so that an item lines up with the snap position computed from the same
            // listState the row uses.
            val flingBehavior = rememberSnapFlingBehavior(
                SnapLayoutInfoProvider(
                    lazyListState = listState,
                    snapPosition = snapPosition
                )
            )
            LazyRow(
                state = listState,
                flingBehavior = flingBehavior,
            ) {
                // Items have no keys, so the row identifies them by their position in
                // syncCompositionDigests.
                items(data.value.syncCompositionDigests.size) { index ->
                    Row(
                        horizontalArrangement = Arrangement.Start
                    ) {
                        // left padding
                        if (index == 0) {
                            // Only the first item gets this spacer; together with each item's 10
                            // dp start padding it gives 16 dp of leading space, matching the title
                            // row's horizontal padding.
                            Spacer(Modifier.width(6.dp))
                        }
                        // item
                        CompositionItem(digest = data.value.syncCompositionDigests[index])
                    }
                }
            }
        }
    }
}

@Composable
internal fun TitleContainer(data: SyncCompositionData) {
    // The composition must be hosted in an Activity, because any other context makes this cast
    // throw.
    val activity = LocalContext.current as Activity
    Row(
        modifier = Modifier.padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = data.title,
            color = Color.Black,
            fontSize = getOdinSp(18),
            fontWeight = FontWeight.W600
        )

        // The weighted spacer takes all free width, pushing the link text and arrow to the end of
        // the row.
        Spacer(modifier = Modifier.weight(1f))
        Text(
            text = "更多作文",
            color = Color.Black,
            fontSize = getOdinSp(12),
            modifier = Modifier.padding(end = 6.dp).noRippleClickable {
                // The constructed action object is called immediately, so each tap builds a fresh
                // action.
                CardMoreClickAction(activity, 2)()
            }
        )
        Image(
            painter = painterResource(R.drawable.odin_mainpage_rightarrow),
            contentDescription = null,
        )
    }
}

@Composable
internal fun CompositionItem(digest: SyncCompositionDigest) {
    val activity = LocalContext.current as Activity
    Column(
        modifier = Modifier.padding(start = 10.dp).noRippleClickable {
            // The whole column, including image, badge and title, is the tap target for this
            // digest.
            SyncCompositionItemClickAction(activity, digest, 0)()
        },
        verticalArrangement = Arrangement.Top
    ) {
        Box {
            // Placeholder and error share one drawable, so loading and failed images look the
            // same; FillBounds stretches the picture to 178 by 100 dp without keeping its aspect
            // ratio.
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(digest.imgUrl)
                    .placeholder(R.drawable.odin_mainpage_image_placeholder_bg)
                    .error(R.drawable.odin_mainpage_image_placeholder_bg)
                    .crossfade(true)
                    .build(),
                contentDescription = null,
                modifier = Modifier
                    .width(178.dp)
                    .height(100.dp)
                    .clip(RoundedCornerShape(12.dp)),
                contentScale = ContentScale.FillBounds,
            )

            // The badge sits at the image's top-start; its rounded top-start and bottom-end
            // corners follow the image's 12 dp corner, and alpha 0x4D is 77 of 255, about 30%
            // black.
            Box(
                modifier = Modifier.width(64.dp)
                    .height(21.dp).background(
                        shape = RoundedCornerShape(topStart = 12.dp, bottomEnd = 12.dp),
                        color = Color(0x4D000000),
                    )
            ) {
                Text(
                    text = digest.unit,
                    color = Color.White,
                    fontSize = getOdinSp(12),
                    fontWeight = FontWeight.W400,
                    modifier = Modifier.align(Alignment.Center)
                )
            }
        }


        // A null title shows as empty text, kept to one ellipsized line no wider than 170 dp, a
        // little narrower than the 178 dp image.
        Text(
            text = digest.title.orEmpty(),
            color = neutralColor1,
            fontSize = getOdinSp(14),
            fontWeight = FontWeight.W400,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier
                .padding(top = 8.dp)
                .widthIn(max = 170.dp)
        )
    }
}
