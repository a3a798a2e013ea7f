/*
 * Adds the selected-composition card to a lazy list as separate items: a header item with title
 * and subtitle on the top background, one item per composition on the middle background, a 16dp
 * bottom background strip and a 20dp spacer. Invalid data adds nothing. The header and each
 * composition row log a view event from a LaunchedEffect.
 */
package com.cytavel.android.odin.mainpage.card

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.height
import com.cytavel.android.odin.mainpage.R
import com.cytavel.android.odin.mainpage.card.forleo.MainPageBackgroundBottomCard
import com.cytavel.android.odin.mainpage.card.forleo.MainPageBackgroundMidCard
import com.cytavel.android.odin.mainpage.card.forleo.MainPageBackgroundTopCard
import com.cytavel.android.odin.mainpage.card.forleo.CompositionItem
import com.cytavel.android.odin.mainpage.card.forleo.TitleContainer
import com.cytavel.android.odin.mainpage.data.SelectedCompositionData
import com.cytavel.android.odin.mainpage.frog.MainPageFrog
import com.cytavel.android.solar.next.compose.ui.neutralColor2 as SecondaryTextColor
import com.cytavel.android.solar.next.webapp.share.ui.getOdinSp

fun LazyListScope.SelectedCompositionCard(selectedCompositionState: SelectedCompositionData) {
    // An invalid state adds no items at all, not even the trailing spacer, so the list keeps no
    // empty gap.
    if (!selectedCompositionState.isValid()) return

    item {
        // A LaunchedEffect keyed on Unit runs each time this lazy item enters composition, so
        // scrolling it out and back in logs the event again.
        LaunchedEffect(Unit) { MainPageFrog().logger.log("/event/home/weeklyPick") }
        MainPageBackgroundTopCard(R.drawable.odin_mainpage_cardbg2) {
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

    // Each composition is its own lazy item, so its row and its event come only when it is
    // composed; the index is kept to find the last row.
    selectedCompositionState.selectedCompositions.forEachIndexed { index, selectedComposition ->
        item {
            LaunchedEffect(Unit) {
                MainPageFrog().logger
                    .extra("compositionid", selectedComposition.token)
                    .extra("label", selectedComposition.labelText)
                    .log("/event/home/weeklyPickCompositionDetail")
            }
            MainPageBackgroundMidCard {
                Box(
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                ) {
                    // isLast is true only for the final index: with 3 compositions only index 2,
                    // and with a single composition index 0.
                    CompositionItem(
                        composition = selectedComposition,
                        isLast = (index == selectedCompositionState.selectedCompositions.size - 1),
                        clickType = 0
                    )
                }
            }
        }
    }

    // The bottom piece has no content and only closes the card background at 16dp high.
    item { MainPageBackgroundBottomCard(Modifier.fillMaxWidth().height(16.dp)) {} }

    item { Spacer(Modifier.height(20.dp)) }
}

/**
 * The non-Leo selected-composition items of the main page lists; an invalid card adds none.
 */
fun addSelectedCompositionItems(scope: LazyListScope, selectedComposition: SelectedCompositionData) =
    scope.SelectedCompositionCard(selectedComposition)

@Composable
internal fun SubTitleContainer(data: SelectedCompositionData) {
    // The 16dp bottom padding is the gap between the header and the first composition row, which
    // is the next item.
    Text(
        text = data.subTitle,
        modifier = Modifier.padding(top = 2.dp, bottom = 16.dp),
        color = SecondaryTextColor,
        fontSize = getOdinSp(12),
        fontWeight = FontWeight.W400,
    )
}
