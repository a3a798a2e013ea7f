/*
 * Adds a run of lazy-list items that shows a titled list of selected compositions. The items are a
 * header with the title row and subtitle, one item per composition, then a closing bottom item.
 * The whole run is skipped when the data reports itself invalid, and the nullable entry points at
 * the end add nothing for null data. Each header and composition item logs an exposure event from
 * a LaunchedEffect. The header's text link and each composition row run click actions that are
 * remembered across recompositions.
 */
package com.cytavel.android.odin.mainpage.card.forleo

import android.app.Activity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.cytavel.android.odin.mainpage.card.CardMoreClickAction
import com.cytavel.android.odin.mainpage.R
import com.cytavel.android.odin.mainpage.card.WeeklyPickItemClickAction
import com.cytavel.android.odin.mainpage.data.SelectedComposition
import com.cytavel.android.odin.mainpage.data.SelectedCompositionData
import com.cytavel.android.odin.mainpage.frog.MainPageFrog
import com.cytavel.android.solar.next.compose.ui.neutralColor1
import com.cytavel.android.solar.next.compose.ui.neutralColor2
import com.cytavel.android.solar.next.compose.ui.neutralColor5
import com.cytavel.android.solar.next.compose.ui.noRippleClickable
import com.cytavel.android.solar.next.webapp.share.ui.getOdinSp

/**
 * Adds items to the receiver scope rather than drawing anything itself, so it is called while the
 * lazy list's content is being built, not from inside a composable.
 */
fun LazyListScope.SelectedCompositionCard(selectedCompositionState: SelectedCompositionData) {
    // When isValid() is false, no items are added at all, not even the header or the bottom piece.
    // If it is true but the list is empty, only the header and bottom items appear.
    if (!selectedCompositionState.isValid()) return
    item {
        // Log the card exposure once
        LaunchedEffect(Unit) {
            // The LaunchedEffect is keyed on Unit, so it runs again only if this item leaves
            // composition and later re-enters it.
            MainPageFrog().logger.log("/event/home/weeklyPick")
        }
        MainPageBackgroundTopCard(
            backgroundResId = R.drawable.odin_mainpage_cardbg2,
            modifier = Modifier.padding(horizontal = 16.dp),
        ) {
            Column(
                modifier = Modifier
                    .padding(top = 16.dp)
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top
            ) {
                TitleContainer(selectedCompositionState)
                SubTitleContainer(selectedCompositionState)
            }
        }


    }

    // Each composition gets its own lazy item wrapped in a mid-card background, placed between the
    // top header and the bottom item.
    selectedCompositionState.selectedCompositions.forEachIndexed { index, composition ->
        item {
            // Log the exposure of each composition
            LaunchedEffect(Unit) {
                // The token and label are attached as extras before log is called, so every event
                // says which composition was shown.
                MainPageFrog().logger
                    .extra("compositionid", composition.token)
                    .extra("label", composition.labelText)
                    .log("/event/home/weeklyPickCompositionDetail")
            }
            MainPageBackgroundMidCard(
                modifier = Modifier.padding(horizontal = 16.dp),
            ) {
               Box(modifier = Modifier.padding(horizontal = 16.dp)) {
                   // isLast compares the index with size minus one. For 3 compositions only index
                   // 2 is last, so it alone gets no divider.
                   CompositionItem(composition = composition, isLast = index == selectedCompositionState.selectedCompositions.size - 1)
        }}}
    }
    item {
        // Closes the run so that the bottom background always follows the last composition row.
        MainPageBackgroundBottomCard { emptybox(5.dp) }
    }
}

@Composable
internal fun TitleContainer(data: SelectedCompositionData) {
    // The cast requires the composition's context to be an Activity; any other context makes it
    // throw.
    val activity = LocalContext.current as Activity
    // The action is created again only when the activity changes, so recomposition reuses the same
    // click handler.
    val moreClickAction = remember(activity) { CardMoreClickAction(activity, 1) }

    Row(
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = data.title,
            color = neutralColor1,
            fontSize = 17.getOdinSp(),
            fontWeight = FontWeight.W600
        )
        // The weighted spacer takes all leftover width, which pushes the link text and arrow to
        // the right end of the row.
        Spacer(modifier = Modifier.weight(1f))
        Text(
            text = "更多作文",
            modifier = Modifier
                .padding(end = 6.dp)
                .noRippleClickable(moreClickAction),
            color = neutralColor1,
            fontSize = 12.getOdinSp(),
        )
        Image(painterResource(R.drawable.odin_mainpage_rightarrow), contentDescription = null)
    }
}

@Composable
internal fun SubTitleContainer(data: SelectedCompositionData) {
    Text(
        text = data.subTitle,
        modifier = Modifier.padding(top = 6.dp,  bottom = 16.dp),
        color = neutralColor2,
        fontSize = 12.getOdinSp(),
        fontWeight = FontWeight.W400,
    )
}

@Composable
internal fun CompositionItem(composition: SelectedComposition, isLast: Boolean, clickType: Int = 1) {
    val activity = LocalContext.current as Activity
    // The action is keyed on both activity and composition, so a row that shows a different
    // composition gets a new action.
    val itemClick = remember(activity, composition) {
        WeeklyPickItemClickAction(activity, composition, clickType)
    }
    Column(
        modifier = Modifier
            .noRippleClickable(itemClick),
        verticalArrangement = Arrangement.Top,
    ) {
        Text(
            text = composition.title,
            color = neutralColor1,
            fontSize = 16.getOdinSp(),
            fontWeight = FontWeight.W600,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        // A null digest becomes an empty string, but the text and its 8 dp vertical padding still
        // take up space.
        Text(
            text = composition.digest ?: "",
            modifier = Modifier.padding(vertical = 8.dp),
            color = Color(0xFF333333),
            fontSize = 14.getOdinSp(),
            lineHeight = 26.getOdinSp(),
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
        )
        // The grade and source tags appear only when those fields are non-null. The word-count tag
        // is always passed, but CompositionTag drops it when it is empty.
        Row(horizontalArrangement = Arrangement.Start) {
            composition.grade?.let {
                CompositionTag(tag = it.name)
            }
            composition.literFrom?.let {
                CompositionTag(tag = it.name)
            }
            CompositionTag(tag = composition.wordNumberText)
        }
        // No divider after the last item
        if (!isLast) {
            HorizontalDivider(
                modifier = Modifier.padding(horizontal = 0.dp, vertical = 16.dp),
                thickness = 0.5.dp,
                color = neutralColor5
            )
        }
    }
}

@Composable
private fun CompositionTag(tag: String) {
    // An empty tag renders nothing, including no trailing spacer, so no stray gap is left.
    if (tag.isEmpty()) return
    Box(
        modifier = Modifier
            .background(Color(0xFFF8F9FE), shape = RoundedCornerShape(4.dp))
    ) {
        Text(
            text = tag,
            modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp),
            color = neutralColor2,
            fontSize = 12.getOdinSp(),
        )
    }
    // The spacer follows every tag, including the last one, which keeps a 6 dp gap after each
    // chip.
    Spacer(
        modifier = Modifier.width(6.dp)
    )
}

/**
 * Adds the selected composition card's items to the lazy list; adds nothing while no data is held.
 */
fun AddCompositionItems(selectedComposition: SelectedCompositionData?, scope: LazyListScope) {
    // Null data adds nothing. Non-null data goes to SelectedCompositionCard, which can still add
    // nothing if the data is invalid.
    selectedComposition?.let { scope.SelectedCompositionCard(it) }
}

/**
 * Does the same as AddCompositionItems with the arguments in the other order, for callers that
 * pass the scope first.
 */
fun addSelectedCompositionCard(scope: LazyListScope, selectedComposition: SelectedCompositionData?) =
    AddCompositionItems(selectedComposition, scope)
