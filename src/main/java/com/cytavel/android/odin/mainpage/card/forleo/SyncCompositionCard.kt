/*
 * Renders a home-page card with a title row and a horizontally scrolling, snapping row of
 * composition items built from the view model's syncComposition flow. SyncCompositionCard collects
 * that flow, draws nothing while the current value is not valid, and otherwise logs an event and
 * scrolls to the selected item once. TitleContainer and CompositionItem each take the activity
 * from LocalContext and build click actions from it, so they must be composed inside an Activity
 * context. The LazyRow's fling uses a snap provider built from the same collected state that feeds
 * the items.
 */
package com.cytavel.android.odin.mainpage.card.forleo

import android.app.Activity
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
import com.cytavel.android.odin.mainpage.card.CardMoreClickAction
import com.cytavel.android.odin.mainpage.MainPageViewModel
import com.cytavel.android.odin.mainpage.R
import com.cytavel.android.odin.mainpage.card.SyncCompositionItemClickAction
import com.cytavel.android.odin.mainpage.data.SyncCompositionData
import com.cytavel.android.odin.mainpage.data.SyncCompositionDigest
import com.cytavel.android.solar.next.compose.ui.neutralColor1
import com.cytavel.android.solar.next.compose.ui.neutralColor3
import com.cytavel.android.solar.next.compose.ui.noRippleClickable
import com.cytavel.android.solar.next.webapp.share.ui.getOdinSp
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
internal fun TitleContainer(data: SyncCompositionData) {
    // The cast throws if the composition's context is not an Activity, so this composable can only
    // be hosted directly in an Activity.
    val activity = LocalContext.current as Activity
    Row (
        modifier = Modifier.padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically

    ) {

        Text(
            text = data.title,
            color = neutralColor1,
            fontSize = getOdinSp(17),
            fontWeight = FontWeight.W600,
        )

        // The weighted spacer takes all leftover width, pushing the label and arrow to the end of
        // the row while the title stays at the start.
        Spacer(modifier = Modifier.weight(1f, true))

        // Remembered per activity so recompositions reuse the same click action instead of
        // building a new one each time.
        val showAllClick = remember(activity) { CardMoreClickAction(activity, 2) }
        Text(
            modifier = Modifier
                .padding(end = 6.dp)
                .noRippleClickable(showAllClick),
            text = "查看全部",
            color = neutralColor3,
            fontSize = getOdinSp(12),
        )

        Image(
            painter = painterResource(R.drawable.odin_mainpage_rightarrow_light),
            contentDescription = null,
        )
    }
}

@Composable
internal fun CompositionItem(digest: SyncCompositionDigest) {
    val activity = LocalContext.current as Activity
    // Keyed on both activity and digest, so a new action is created when this slot is given a
    // different digest.
    val itemClick = remember(activity, digest) {
        SyncCompositionItemClickAction(activity, digest, 1)
    }
    // Padding comes before background, so the 10 dp start gap stays outside the white rounded card
    // instead of inside it.
    Column(
        modifier = Modifier
            .padding(start = 10.dp)
            .background(Color.White, RoundedCornerShape(16.dp))
            .height(169.dp)
            .width(192.dp)
            .noRippleClickable(itemClick),
        verticalArrangement = Arrangement.Top,
    ) {
        Box {
            // The image fills the card's full 192 dp width and clips only its top corners to match
            // the card's 16 dp rounding; the same placeholder shows while loading and on error.
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(digest.imgUrl)
                    .placeholder(R.drawable.odin_mainpage_image_placeholder_bg)
                    .error(R.drawable.odin_mainpage_image_placeholder_bg)
                    .build(),
                modifier = Modifier
                    .width(192.dp)
                    .height(108.dp)
                    .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)),
                contentScale = ContentScale.FillBounds,
                contentDescription = null,
            )
        }

        // Unit and title share one line, joined by a full-width colon, and are cut with an
        // ellipsis if too long.
        Text(
            modifier = Modifier
                .padding(top = 8.dp)
                .padding(horizontal = 12.dp),
            text = "${digest.unit}：${digest.title}",
            color = neutralColor1,
            fontSize = getOdinSp(14),
            fontWeight = FontWeight.W500,
            lineHeight = getOdinSp(14),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )

        Text(
            modifier = Modifier
                .padding(top = 6.dp)
                .padding(horizontal = 12.dp),
            text = digest.digest,
            color = neutralColor3,
            fontSize = getOdinSp(12),
            fontWeight = FontWeight.W400,
            lineHeight = getOdinSp(12),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}

@Composable
fun SyncCompositionCard(
    model: MainPageViewModel = viewModel(),
    listState: LazyListState
) {
    // Each new value of syncComposition recomposes the card, so it can appear or disappear as the
    // flow changes.
    val state = model.syncComposition.collectAsState()
    // Returning here also skips the LaunchedEffect, so the event is logged and the initial scroll
    // runs only once valid data is shown.
    if (!state.value.isValid()) {
        return
    }

    val coroutineScope = rememberCoroutineScope()

    // Keyed on Unit, this runs once each time the card enters composition, not again for later
    // data updates.
    LaunchedEffect(Unit) {
        model.mainPageFrog.logger.log("/event/home/syncComposition")
        coroutineScope.launch {
            delay(10L)
            // A missing or negative selection scrolls to the first item.
            val index =
                model.syncComposition.value.selectedIndex?.let { if (it >= 0) it else 0 } ?: 0
            listState.scrollToItem(index)
        }
    }

    Column(
        modifier = Modifier
            .padding(bottom = 16.dp)
            .fillMaxWidth()
    ) {
        TitleContainer(data = state.value)

        Spacer(Modifier.height(16.dp))

        // Keyed on the State holder returned by collectAsState, which keeps the same identity
        // across recompositions, so one snap provider is kept while new values flow through it.
        val snapLayoutProvider = remember(state) {
            SyncCompositionSnapPosition(state)
        }

        // Snapping uses the same listState as the LazyRow, so flings settle on positions from the
        // provider.
        val flingBehavior = rememberSnapFlingBehavior(
            SnapLayoutInfoProvider(listState, snapLayoutProvider)
        )

        LazyRow(
            state = listState,
            flingBehavior = flingBehavior,
            content = {
                items(state.value.syncCompositionDigests.size) { index ->
                    Row(horizontalArrangement = Arrangement.Start) {
                        // The first item gets an extra 6 dp, which with CompositionItem's own 10
                        // dp start padding gives a 16 dp leading inset matching the title row's
                        // horizontal padding.
                        if (index == 0) {
                            Spacer(modifier = Modifier.width(6.dp))
                        }
                        CompositionItem(state.value.syncCompositionDigests[index])
                    }
                }
                item {
                }
            }
        )
    }
}
