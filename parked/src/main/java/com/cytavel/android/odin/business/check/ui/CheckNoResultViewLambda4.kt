/*
 * Builds one lazy-list row that places two sample images side by side, each paired with its own
 * mark drawable, starting from the left edge inside 20 dp of horizontal padding.
 */
package com.cytavel.android.odin.business.check.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.cytavel.android.odin.R

internal val CheckNoResultViewLambda4: @Composable LazyItemScope.() -> Unit = {
    Row(
        modifier = Modifier.padding(horizontal = 20.dp),
        horizontalArrangement = Arrangement.Start
    ) {
        // The first sample is paired with the right mark and the second with the wrong mark, and
        // the 8 dp spacer keeps the two images from touching.
        SampleImageView(sampleImg = R.drawable.checkresult_noresult_sample1, mark = R.drawable.checkresult_noresult_right)
        Spacer(modifier = Modifier.width(8.dp))
        SampleImageView(sampleImg = R.drawable.checkresult_noresult_sample2, mark = R.drawable.checkresult_noresult_wrong)
    }
}
