/*
 * Shows a fixed Compose screen for the case where no handwritten essay content was recognised,
 * wrapped in a classic Android View. CheckNoResultView hosts CheckNoResultViewApp in a
 * ComposeView. The screen is a title above a rounded white lazy list of three numbered tips, each
 * followed by a row with an accepted and a rejected sample image, and ends with a closing note.
 * SampleImageView extends RowScope so it can use weight, and SubTitleText extends LazyListScope so
 * it adds its own list item; no state is held or shared.
 */
package com.cytavel.android.odin.business.check.ui

import android.content.Context
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.cytavel.android.odin.R
import com.cytavel.android.solar.next.compose.ui.neutralColor2 as subtitleColor
import com.cytavel.android.odin.webapp.share.ui.getOdinSp

/**
 * Each call builds a new ComposeView; setContent only registers the content, which is composed
 * once the view is attached to a window, so the caller must add the returned view to a hierarchy.
 */
fun CheckNoResultView(context: Context): View {
    return ComposeView(context = context).apply {
        setContent {
            CheckNoResultViewApp()
        }
    }
}

@Composable
fun CheckNoResultViewApp() {
    // The title is measured first, and the LazyColumn gets the remaining bounded height, so the
    // title stays put while only the list scrolls.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top
    ) {
        Text(
            text = "未识别到手写作文内容",
            modifier = Modifier.padding(16.dp),
            color = Color.Black,
            fontSize = getOdinSp(17),
            fontWeight = FontWeight.W600
        )
        // Padding comes before background, so the white rounded card is inset 12dp on each side
        // and ends 16dp above the bottom, with the padded area left outside the card.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp)
                .padding(bottom = 16.dp)
                .background(color = Color.White, shape = RoundedCornerShape(16.dp))
        ) {
            item {
                Text(
                    text = "失败原因",
                    modifier = Modifier.padding(start = 20.dp, top = 16.dp, bottom = 4.dp),
                    color = Color.Black,
                    fontWeight = FontWeight.W500,
                    fontSize = getOdinSp(15),
                )
            }
            // Called directly in the list builder rather than inside item because SubTitleText
            // adds its own item.
            SubTitleText("1. 保证拍照结果清晰，模糊的照片会降低识别率")
            item {
                // IntrinsicSize.Min sizes the row from its children's minimum intrinsic heights,
                // which keeps both sample cards in a row the same height.
                Row(
                    Modifier
                        .fillMaxWidth()
                        .height(IntrinsicSize.Min)
                        .padding(bottom = 16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // In every tip row, the left card pairs the acceptable sample with the success
                    // icon and the right card pairs the rejected sample with the failed icon.
                    SampleImageView(
                        sampleResId = R.drawable.check_image_sample_result_no_vague,
                        iconResId = R.drawable.check_image_sample_success,
                        maxHeight = 120.dp
                    )
                    Spacer(Modifier.width(16.dp))
                    SampleImageView(
                        sampleResId = R.drawable.check_image_sample_result_vague,
                        iconResId = R.drawable.check_image_sample_failed,
                        maxHeight = 120.dp
                    )
                }
            }
            SubTitleText("2. 手写内容尽量工整，过于潦草会影响识别")
            item {
                Row(
                    Modifier
                        .fillMaxWidth()
                        .height(IntrinsicSize.Min)
                        .padding(bottom = 16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The handwriting and language rows cap their samples at 132dp instead of the
                    // 120dp used for the blur row.
                    SampleImageView(
                        sampleResId = R.drawable.check_image_sample_result_regular,
                        iconResId = R.drawable.check_image_sample_success,
                        maxHeight = 132.dp
                    )
                    Spacer(Modifier.width(16.dp))
                    SampleImageView(
                        sampleResId = R.drawable.check_image_sample_result_grass,
                        iconResId = R.drawable.check_image_sample_failed,
                        maxHeight = 132.dp
                    )
                }
            }
            SubTitleText("3. 目前只支持中文作文批改，暂未支持英文")
            item {
                Row(
                    Modifier
                        .fillMaxWidth()
                        .height(IntrinsicSize.Min)
                        .padding(bottom = 16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    SampleImageView(
                        sampleResId = R.drawable.check_image_sample_result_chinese,
                        iconResId = R.drawable.check_image_sample_success,
                        maxHeight = 132.dp
                    )
                    Spacer(Modifier.width(16.dp))
                    SampleImageView(
                        sampleResId = R.drawable.check_image_sample_result_english,
                        iconResId = R.drawable.check_image_sample_failed,
                        maxHeight = 132.dp
                    )
                }
            }
            // The 64dp side padding narrows the width given to the closing note, so it wraps
            // sooner and stays centred in the card.
            item {
                Row(
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 64.dp)
                        .padding(bottom = 20.dp),
                    horizontalArrangement = Arrangement.Center
                ) {
                    Text(
                        text = "如有其他问题，请使用其他作文批改服务",
                        color = Color.Black,
                        fontSize = getOdinSp(15),
                        fontWeight = FontWeight.W400
                    )
                }
            }
        }
    }
}

/**
 * Draws one sample card that takes an equal share of the row's width, with a status icon over its
 * top-end corner.
 */
@Composable
private fun RowScope.SampleImageView(
    sampleResId: Int,
    iconResId: Int,
    maxHeight: Dp = 120.dp,
) {
    // Padding is applied before clip, so the 12dp bottom gap lies outside the rounded shape, and
    // weight(1f) gives each of the two cards half of the width left after the 16dp spacer.
    Box(
        Modifier
            .padding(bottom = 12.dp)
            .clip(RoundedCornerShape(8.dp))
            .weight(1f)
    ) {
        // FillWidth scales the sample to the card width while keeping its aspect ratio, and
        // heightIn caps the result. A sample twice as tall as it is wide in a 150dp card would
        // need 300dp, but it is held to 120dp and cut off at the bounds.
        Image(
            painter = painterResource(id = sampleResId),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(max = maxHeight),
            contentScale = ContentScale.FillWidth
        )
        // Because it is declared second in the Box, this icon is drawn over the sample, inset 8dp
        // from the top and the end.
        Image(
            painter = painterResource(id = iconResId),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(top = 8.dp, end = 8.dp)
        )
    }
}

/**
 * Not a composable: each call adds one lazy-list item, so it can only be used inside a
 * LazyListScope builder. Its 20dp side padding matches the start padding of the header above the
 * tips.
 */
private fun LazyListScope.SubTitleText(text: String) {
    item {
        Text(
            text = text,
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .padding(bottom = 16.dp),
            color = subtitleColor,
            fontSize = getOdinSp(13),
        )
    }
}
