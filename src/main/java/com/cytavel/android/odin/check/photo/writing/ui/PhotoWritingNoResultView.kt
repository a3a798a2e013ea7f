/*
 * Builds a plain View that hosts a Compose screen: a bold heading above one rounded white
 * scrolling card of three photo tips. Each tip is a row of two sample images followed by a
 * numbered caption. In every row the left sample carries the right tag and the right sample
 * carries the wrong tag. SampleImageView draws each sample and badge, and SubTitleText adds each
 * caption as its own list item.
 */
package com.cytavel.android.odin.check.photo.writing.ui

import android.content.Context
import android.view.View
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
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
import com.cytavel.android.odin.check.R
import com.cytavel.android.solar.next.compose.ui.neutralColor2
import com.cytavel.android.solar.next.webapp.share.ui.getOdinSp

/**
 * Returns a ComposeView so view-based callers can add this screen directly. The content is
 * composed once the returned view is attached to a window.
 */
fun PhotoWritingNoResultView(context: Context): View =
    ComposeView(context).apply {
        setContent {
            PhotoWritingNoResultViewApp()
        }
    }

@Composable
internal fun PhotoWritingNoResultViewApp() {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top
    ) {
        Text(
            "未识别到作文题目相关信息",
            modifier = Modifier.padding(16.dp),
            color = Color.Black,
            fontSize = getOdinSp(17),
            fontWeight = FontWeight.W600
        )
        // The padding is applied before the background, so the white rounded card is inset 12 dp
        // at the sides and 16 dp from the bottom instead of spanning the full width.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp)
                .padding(bottom = 16.dp)
                .background(Color.White, RoundedCornerShape(16.dp))
        ) {
            // Each image pair is a single lazy item, and each caption is a separate item added by
            // SubTitleText.
            item {
                Row(
                    modifier = Modifier.padding(horizontal = 20.dp),
                    horizontalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    SampleImageView(R.drawable.photo_writing_sample_clear, R.drawable.photo_writing_tag_right)
                    SampleImageView(R.drawable.photo_writing_sample_blurry, R.drawable.photo_writing_tag_wrong)
                }
            }
            // Called directly in the list builder rather than inside item, because SubTitleText
            // creates its own item.
            SubTitleText("1. 保证拍照结果清晰，模糊的照片会降低识别率")
            item {
                Row(
                    modifier = Modifier.padding(horizontal = 20.dp),
                    horizontalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    SampleImageView(R.drawable.photo_writing_sample_neat, R.drawable.photo_writing_tag_right)
                    SampleImageView(R.drawable.photo_writing_sample_messy, R.drawable.photo_writing_tag_wrong)
                }
            }
            SubTitleText("2. 手写内容尽量工整，过于潦草会影响识别")
            item {
                Row(
                    modifier = Modifier.padding(horizontal = 20.dp),
                    horizontalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    SampleImageView(R.drawable.photo_writing_sample_chinese, R.drawable.photo_writing_tag_right)
                    SampleImageView(R.drawable.photo_writing_sample_english, R.drawable.photo_writing_tag_wrong)
                }
            }
            SubTitleText("3. 目前只支持中文作文生成，暂未支持英文")
            // These two trailing spacers together add 24 dp of white space below the last caption,
            // inside the card.
            item { Spacer(Modifier.height(8.dp)) }
            item { Spacer(Modifier.height(16.dp)) }
        }
    }
}

@Composable
internal fun RowScope.SampleImageView(
    @DrawableRes id: Int,
    @DrawableRes tagId: Int,
    maxHeight: Dp = 120.dp,
) {
    // Padding comes before clip, so the 12 dp bottom gap lies outside the rounded shape and only
    // the image area gets the 8 dp corners.
    Box(
        modifier = Modifier
            .padding(bottom = 12.dp)
            .clip(RoundedCornerShape(8.dp))
            .weight(1f)
    ) {
        Image(
            painter = painterResource(id = id),
            null,
            contentScale = ContentScale.FillWidth,
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(max = maxHeight)
        )
        // Tag badge in the top end corner of the sample image
        Image(
            painter = painterResource(id = tagId),
            null,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(end = 8.dp, top = 8.dp)
        )
    }
}

/**
 * An extension on LazyListScope, so a caption can sit among the item blocks of the list. It adds
 * exactly one item, with text inset 20 dp to line up with the image rows.
 */
private fun LazyListScope.SubTitleText(text: String) {
    item {
        Text(
            text = text,
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .padding(bottom = 16.dp),
            color = neutralColor2,
            fontSize = getOdinSp(13)
        )
    }
}
