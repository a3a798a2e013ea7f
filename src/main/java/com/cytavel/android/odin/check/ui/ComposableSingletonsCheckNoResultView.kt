/*
 * Supplies fixed lazy-list items for a help section: a title text, three rows of sample images and
 * a 16.dp bottom spacer. Each SampleImageView call pairs a sample drawable with a right or wrong
 * drawable. Every row uses 20.dp horizontal padding with start arrangement, which matches the
 * title's 20.dp start padding. The text size goes through getOdinSp and the colour comes from
 * neutralColor1.
 */
package com.cytavel.android.odin.check.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.cytavel.android.odin.check.R
import com.cytavel.android.solar.next.compose.ui.neutralColor1
import com.cytavel.android.solar.next.webapp.share.ui.getOdinSp

/**
 * Each value has a LazyItemScope receiver, so it can only run inside a lazy list's item content.
 */
object ComposableSingletonsCheckNoResultView {
    // Start of block composable lambda!
    internal val photoHelpTitleItem: @Composable LazyItemScope.() -> Unit = {
        Text(
            "拍照帮助",
            modifier = Modifier.padding(start = 20.dp, top = 16.dp, end = 0.dp, bottom = 8.dp),
            color = neutralColor1,
            fontSize = getOdinSp(16),
            fontWeight = FontWeight.W500
        )
    }

    // Start of block composable lambda!
    internal val firstSampleRowItem: @Composable LazyItemScope.() -> Unit = {
        Row(
            modifier = Modifier.padding(horizontal = 20.dp),
            horizontalArrangement = Arrangement.Start
        ) {
            // The sample1 drawable is paired with the right drawable here.
            SampleImageView(R.drawable.odin_check_result_noresult_sample1, R.drawable.odin_check_result_noresult_right)
            // An 8.dp gap separates the two images in this row.
            Spacer(Modifier.width(8.dp))
            // The sample2 drawable is paired with the wrong drawable.
            SampleImageView(R.drawable.odin_check_result_noresult_sample2, R.drawable.odin_check_result_noresult_wrong)
        }
    }

    // Start of block composable lambda!
    internal val secondSampleRowItem: @Composable LazyItemScope.() -> Unit = {
        Row(
            modifier = Modifier.padding(horizontal = 20.dp),
            horizontalArrangement = Arrangement.Start
        ) {
            // This row holds only one image, so unlike the other two rows it has no spacer.
            SampleImageView(R.drawable.odin_check_result_noresult_sample3, R.drawable.odin_check_result_noresult_wrong)
        }
    }

    // Start of block composable lambda!
    internal val thirdSampleRowItem: @Composable LazyItemScope.() -> Unit = {
        Row(
            modifier = Modifier.padding(horizontal = 20.dp),
            horizontalArrangement = Arrangement.Start
        ) {
            // The sample4 drawable is paired with the right drawable, as in the first row.
            SampleImageView(R.drawable.odin_check_result_noresult_sample4, R.drawable.odin_check_result_noresult_right)
            // This uses the same 8.dp gap as the first row, so both two-image rows are spaced
            // alike.
            Spacer(Modifier.width(8.dp))
            // The sample5 drawable is paired with the wrong drawable.
            SampleImageView(R.drawable.odin_check_result_noresult_sample5, R.drawable.odin_check_result_noresult_wrong)
        }
    }

    // Start of block composable lambda!
    internal val bottomSpacerItem: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(16.dp))
    }
}
