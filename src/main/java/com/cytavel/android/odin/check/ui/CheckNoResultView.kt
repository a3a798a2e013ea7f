/*
 * Builds a static help screen for when no handwritten composition is recognized, wrapped as a
 * classic Android View so non-Compose code can host it. CheckNoResultView creates a ComposeView
 * that renders CheckNoResultViewApp. That screen puts a fixed title above a scrolling white card
 * of tips. The card is built from LazyColumn items: SubTitleText adds one caption item per call,
 * and SampleImageView lays out sample photos with a corner badge inside Rows. The only input is
 * checkString, which is inserted into the third tip; the screen holds no state.
 */
package com.cytavel.android.odin.check.ui

import android.content.Context
import android.view.View
import androidx.annotation.DrawableRes
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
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
 * Returns a View whose content is set right away. The opt-in is required because
 * LocalOverscrollConfiguration is experimental foundation API.
 */
@OptIn(ExperimentalFoundationApi::class)
fun CheckNoResultView(context: Context, checkString: String = "批改"): View {
    return ComposeView(context).apply {
        setContent {
            // Providing null for the overscroll configuration turns the overscroll effect off, so
            // the tip list stops at its edges without a stretch or glow.
            CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
                CheckNoResultViewApp(checkString)
            }
        }
    }
}

@Composable
fun CheckNoResultViewApp(checkString: String) {
    // The title stays pinned at the top; only the LazyColumn below it scrolls.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
    ) {
        Text(
            "未识别到手写作文内容",
            modifier = Modifier
                .padding(16.dp),
            color = Color.Black,
            fontSize = getOdinSp(17),
            fontWeight = FontWeight.W600,
        )
        // Padding is applied before background, so the white card is inset 12dp from each side and
        // ends 16dp above the bottom; its corner radius is 8dp * 2 = 16dp. Items appear in the
        // order they are added: heading, tip 1 and its samples, tip 2 and its samples, tip 3, then
        // two single-image rows.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp)
                .padding(bottom = 16.dp)
                .background(Color.White, RoundedCornerShape(8.dp * 2))
        ) {
            item {
                Text(
                    "光线不好无法识别",
                    modifier = Modifier
                        .padding(horizontal = 20.dp, vertical = 16.dp),
                    fontSize = getOdinSp(15),
                    color = Color.Black,
                    fontWeight = FontWeight.W600,
                )
            }
            // SubTitleText is a LazyListScope extension, not a composable, so it is called
            // directly in the builder and adds its own item.
            SubTitleText("1. 保证拍照结果清晰，模糊的照片会降低识别率")
            // The wrong and right examples for a tip share one item, so they are laid out and
            // scrolled as a single unit.
            item {
                Column {
                    Text(
                        "错误示范",
                        modifier = Modifier
                            .padding(horizontal = 20.dp, vertical = 12.dp),
                        fontSize = getOdinSp(13),
                        color = neutralColor2,
                    )
                    // Each SampleImageView takes weight 1f, so two images in one Row split its
                    // width evenly.
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Center,
                    ) {
                        SampleImageView(R.drawable.odin_sample_paper_dark_light, R.drawable.odin_icon_sample_light)
                        SampleImageView(R.drawable.odin_sample_paper_not_dark_enough_light, R.drawable.odin_icon_sample_light)
                    }
                    Text(
                        "正确示范",
                        modifier = Modifier
                            .padding(horizontal = 20.dp, vertical = 12.dp),
                        fontSize = getOdinSp(13),
                        color = neutralColor2,
                    )
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Center,
                    ) {
                        SampleImageView(R.drawable.odin_sample_paper_light, R.drawable.odin_icon_sample_light)
                        SampleImageView(R.drawable.odin_sample_paper_light, R.drawable.odin_icon_sample_light)
                    }
                }
            }
            SubTitleText("2. 手写内容尽量工整，过于潦草会影响识别")
            item {
                Column {
                    Text(
                        "错误示范",
                        modifier = Modifier
                            .padding(horizontal = 20.dp, vertical = 12.dp),
                        fontSize = getOdinSp(13),
                        color = neutralColor2,
                    )
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Center,
                    ) {
                        // Passing 58.dp limits each handwriting sample to 58dp of height, instead
                        // of the 120dp default.
                        SampleImageView(R.drawable.odin_sample_paper_word_not_clear, R.drawable.odin_icon_sample_light, 58.dp)
                        SampleImageView(R.drawable.odin_sample_paper_word_large, R.drawable.odin_icon_sample_light, 58.dp)
                    }
                    Text(
                        "正确示范",
                        modifier = Modifier
                            .padding(horizontal = 20.dp, vertical = 12.dp),
                        fontSize = getOdinSp(13),
                        color = neutralColor2,
                    )
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Center,
                    ) {
                        SampleImageView(R.drawable.odin_sample_paper_word, R.drawable.odin_icon_sample_light, 58.dp)
                        SampleImageView(R.drawable.odin_sample_paper_word_small, R.drawable.odin_icon_sample_light, 58.dp)
                    }
                }
            }
            // checkString is inserted into this caption; with the default it reads "3.
            // 目前只支持中文作文批改，暂未支持英文".
            SubTitleText("3. 目前只支持中文作文${checkString}，暂未支持英文")
            item {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Center,
                ) {
                    // A lone image in a Row still gets weight 1f, so it takes the whole row width,
                    // with its height capped at 120dp.
                    SampleImageView(R.drawable.odin_sample_paper_english, R.drawable.odin_icon_sample_light, 120.dp)
                }
            }
            item {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Center,
                ) {
                    SampleImageView(R.drawable.odin_sample_paper_math, R.drawable.odin_icon_sample_light, 80.dp)
                }
            }
        }
    }
}

/**
 * Being a RowScope extension is what makes weight(1f) available, so this can only be called inside
 * a Row. The width parameter is used as the maximum height of the main image, not as a width.
 */
@Composable
internal fun RowScope.SampleImageView(@DrawableRes imageRes: Int, @DrawableRes secondaryImageRes: Int, width: Dp = 120.dp) {
    // Modifier order matters here: the 12dp bottom padding comes first, then the clip rounds the
    // corners of the image area by 8dp, and weight sizes the box within the Row.
    Box(
        Modifier.padding(bottom = 12.dp)
            .clip(RoundedCornerShape(8.dp))
            .weight(1f),
    ) {
        // FillWidth scales the picture to the box width and keeps its aspect ratio. heightIn caps
        // the height, so a picture taller than the cap is cropped rather than squeezed.
        Image(
            painterResource(imageRes),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(max = width),
            contentScale = ContentScale.FillWidth,
        )
        // Drawn second, so the badge sits on top of the photo, 8dp in from its top-right corner.
        // Both images pass a null contentDescription, so accessibility services skip them.
        Image(
            painterResource(secondaryImageRes),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(top = 8.dp, end = 8.dp),
        )
    }
}

/**
 * Each call appends exactly one item, so the order of calls in the builder decides where the
 * caption appears.
 */
internal fun LazyListScope.SubTitleText(text: String) {
    item {
        Text(
            text,
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .padding(bottom = 16.dp),
            color = neutralColor2,
            fontSize = getOdinSp(13),
        )
    }
}
