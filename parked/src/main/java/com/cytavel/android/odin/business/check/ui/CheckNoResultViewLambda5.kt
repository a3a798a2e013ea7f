/*
 * Builds a lazy-list row holding a single sample image paired with the wrong mark, with the same
 * padding and arrangement as the two-image row.
 */
package com.cytavel.android.odin.business.check.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.cytavel.android.odin.R

internal val CheckNoResultViewLambda5: @Composable LazyItemScope.() -> Unit = {
    Row(
        modifier = Modifier.padding(horizontal = 20.dp),
        horizontalArrangement = Arrangement.Start
    ) {
        // With only one child, Arrangement.Start leaves the image flush against the start padding.
        SampleImageView(sampleImg = R.drawable.checkresult_noresult_sample3, mark = R.drawable.checkresult_noresult_wrong)
    }
}
