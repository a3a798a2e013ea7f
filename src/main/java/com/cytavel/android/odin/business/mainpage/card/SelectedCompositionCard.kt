/*
 * Adds a weekly-pick section of compositions to a lazy list as separate items. First comes a
 * header card with a title, a subtitle and a link to more compositions, then one mid card per
 * composition, then the items from selectedBottomCardLambda and selectedSpacerLambda. The whole
 * section comes from one SelectedCompositionData and is skipped when its isValid check fails. The
 * header and each composition item log an exposure event through MainPageFrog when they enter
 * composition. Taps open web pages built on the host from CoreDelegateHelper.urlUtils and then log
 * a click event.
 */
package com.cytavel.android.odin.business.mainpage.card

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
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.vallenix.android.solar.routerInterface.ActivityRouterContext
import com.cytavel.android.odin.mainpage.R
import com.cytavel.android.odin.business.login.noRippleClickable
import com.cytavel.android.solar.next.compose.ui.neutralColor5 as DividerColor
import com.cytavel.android.solar.next.compose.ui.neutralColor1 as PrimaryTextColor
import com.cytavel.android.solar.next.compose.ui.neutralColor2 as SecondaryTextColor
import com.cytavel.android.odin.business.mainpage.data.SelectedComposition
import com.cytavel.android.odin.business.mainpage.data.SelectedCompositionData
import com.cytavel.android.odin.business.mainpage.frog.MainPageFrog
import com.cytavel.android.odin.mainpage.card.forleo.MainPageBackgroundMidCard
import com.cytavel.android.odin.mainpage.card.forleo.MainPageBackgroundTopCard
import com.cytavel.android.odin.core.CoreDelegateHelper
import com.cytavel.android.odin.webapp.share.ui.getOdinSp

/**
 * Runs while the enclosing lazy list builds its content, so it only registers item slots; the
 * composables inside each item run when that item is composed.
 */
fun LazyListScope.SelectedCompositionCard(selectedCompositionState: SelectedCompositionData) {
    // An invalid state drops the whole section, including the trailing bottom card and spacer
    // items.
    if (!selectedCompositionState.isValid()) return

    item {
        // Keyed on Unit, the effect fires once each time this item enters composition; a lazy list
        // disposes items scrolled out of view, so scrolling back logs the event again.
        LaunchedEffect(Unit) { MainPageFrog().frogLogger.log("/event/home/weeklyPick") }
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

    // Each composition gets its own item, so rows are composed lazily and each logs its own
    // exposure with its token and label.
    selectedCompositionState.selectedCompositions.forEachIndexed { index, selectedComposition ->
        item {
            LaunchedEffect(Unit) {
                MainPageFrog().frogLogger
                    .extra("compositionid", selectedComposition.token)
                    .extra("label", selectedComposition.labelText)
                    .log("/event/home/weeklyPickCompositionDetail")
            }
            MainPageBackgroundMidCard {
                Box(
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                ) {
                    // isLast is true only for the final index; with three compositions, index 2
                    // equals size - 1 = 2, so that row draws no divider.
                    CompositionItem(
                        composition = selectedComposition,
                        isLast = (index == selectedCompositionState.selectedCompositions.size - 1)
                    )
                }
            }
        }
    }

    // The bottom card and spacer are their own items, placed after every composition row.
    item { selectedBottomCardLambda() }

    item { selectedSpacerLambda() }
}

@Composable
private fun TitleContainer(data: SelectedCompositionData) {
    // The cast requires the hosting context to be an Activity; it runs during composition, not at
    // click time.
    val context = LocalContext.current as Activity

    Row(
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = data.title,
            color = PrimaryTextColor,
            fontSize = getOdinSp(17),
            fontWeight = FontWeight.W600,
        )
        // The weighted spacer takes the remaining row width, pushing the link text and arrow to
        // the right edge.
        Spacer(modifier = Modifier.weight(1f))
        Text(
            text = "更多作文",
            modifier = Modifier
                .padding(end = 6.dp)
                .noRippleClickable {
                    CoreDelegateHelper.webAppHelper.toGeneralShareWebPage(
                        ActivityRouterContext(context),
                        "",
                        "${CoreDelegateHelper.urlUtils.getHost()}/h5/odin-web-composition/selected-composition.html#/",
                        true,
                        true,
                        false
                    )
                    // The click event is logged after the navigation call returns.
                    MainPageFrog().frogLogger.log("/click/home/weeklyPickMore")
                },
            color = PrimaryTextColor,
            fontSize = getOdinSp(12),
        )
        Image(
            painter = painterResource(R.drawable.odin_mainpage_rightarrow),
            contentDescription = null,
        )
    }
}

@Composable
private fun SubTitleContainer(data: SelectedCompositionData) {
    Text(
        text = data.subTitle,
        modifier = Modifier.padding(top = 2.dp, bottom = 16.dp),
        color = SecondaryTextColor,
        fontSize = getOdinSp(12),
        fontWeight = FontWeight.W400,
    )
}

@Composable
private fun CompositionItem(composition: SelectedComposition, isLast: Boolean) {
    val activity = LocalContext.current as Activity
    // The whole column, with its title, digest, tags and divider, is one tap target with no ripple
    // feedback.
    Column(modifier = Modifier.noRippleClickable {
        CoreDelegateHelper.webAppHelper.toGeneralShareWebPage(
            activity, "",
            CoreDelegateHelper.urlUtils.getHost() + "/h5/odin-web-composition/composition.html?token={token}&type=composition#/detail".replace(
                "{token}",
                composition.token
            ),
            true, true, false
        )
        MainPageFrog().frogLogger
            .extra("compositionid", composition.token)
            .extra("label", composition.labelText)
            .log("/click/home/weeklyPickItem")
    }, verticalArrangement = Arrangement.Top) {
        Text(
            text = composition.title, color = PrimaryTextColor,
            fontSize = getOdinSp(16), fontWeight = FontWeight.W600,
            overflow = TextOverflow.Ellipsis, maxLines = 1
        )
        // A null digest is shown as an empty Text, which still keeps its 8dp vertical padding
        // between the title and the tags.
        Text(
            text = composition.digest ?: "",
            modifier = Modifier.padding(horizontal = 0.dp, vertical = 8.dp),
            color = Color(0xFF333333),
            fontSize = getOdinSp(14), lineHeight = getOdinSp(26),
            overflow = TextOverflow.Ellipsis, maxLines = 2
        )
        Row {
            // Grade and source tags appear only when they are non-null; the word count tag is
            // always passed, but CompositionTag skips it when its text is empty.
            composition.grade?.let { CompositionTag(tag = it.name) }
            composition.literFrom?.let { CompositionTag(tag = it.name) }
            CompositionTag(tag = composition.wordNumberText)
        }

        // Dividers go only between rows, so no line follows the final row.
        if (!isLast) {
            Divider(
                modifier = Modifier.padding(horizontal = 0.dp, vertical = 16.dp),
                thickness = 0.5.dp,
                color = DividerColor
            )
        }
    }
}

@Composable
private fun CompositionTag(tag: String) {
    // An empty tag returns before both the chip and its spacer, so it leaves no gap in the row.
    if (tag.isEmpty()) return
    Box(
        modifier = Modifier
            .background(
                Color(0xFFF8F9FE), shape = RoundedCornerShape(4.dp),
            )
    ) {
        Text(
            text = tag, modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp),
            color = SecondaryTextColor, fontSize = getOdinSp(12)
        )
    }
    // The 6dp spacer follows each chip that is shown, including the last one in the row.
    Spacer(modifier = Modifier.width(6.dp))
}
