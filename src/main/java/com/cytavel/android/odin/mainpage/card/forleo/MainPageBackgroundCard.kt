/*
 * Wraps content in white, rounded boxes that share one corner radius of 16dp.
 * MainPageBackgroundCard rounds all four corners and paints a background image. The top, middle
 * and bottom pieces round only their own outer edge, so stacked pieces read as one card. In each
 * box, clip comes before background and paint, so both the white fill and the image are cut to the
 * rounded shape.
 */
package com.cytavel.android.odin.mainpage.card.forleo

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * A card split over several lazy items: the top part has the rounded top corners and the
 * background image, the middle parts are plain white and the bottom part closes the corners.
 */
@Composable
fun MainPageBackgroundCard(background: Int, modifier: Modifier = Modifier, content: @Composable BoxScope.() -> Unit) {
    // Paint draws the image over the white fill and under the content. FillWidth keeps the image's
    // aspect ratio and TopCenter pins it to the top. For example, a 2:1 image in a box 300dp wide
    // and 400dp tall is drawn 300 by 150 at the top, with white below.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(16.dp))
            .background(Color.White)
            .paint(painterResource(background), contentScale = ContentScale.FillWidth, alignment = Alignment.TopCenter)
    ) { content() }
}

@Composable
fun MainPageBackgroundTopCard(backgroundResId: Int, modifier: Modifier = Modifier, content: @Composable BoxScope.() -> Unit) {
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
            .background(Color.White)
            .paint(painterResource(backgroundResId), contentScale = ContentScale.FillWidth, alignment = Alignment.TopCenter)
    ) { content() }
}

@Composable
fun MainPageBackgroundMidCard(modifier: Modifier = Modifier, content: @Composable BoxScope.() -> Unit) {
    // There is no clip, so its square edges meet the top and bottom pieces flush.
    Box(modifier = modifier.background(Color.White)) { content() }
}

@Composable
fun MainPageBackgroundBottomCard(modifier: Modifier = Modifier, content: @Composable BoxScope.() -> Unit) {
    // There is no paint here, so only the top piece carries the image.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(bottomStart = 16.dp, bottomEnd = 16.dp))
            .background(Color.White)
    ) { content() }
}

/**
 * An empty spacer of the given height.
 */
@Composable
fun emptybox(height: Dp) {
    // The spacer has only a height, so it adds vertical space and takes no width.
    Spacer(Modifier.height(height))
}
