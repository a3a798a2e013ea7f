package com.cytavel.android.odin.check.photo.writing.ui

import android.content.res.Configuration
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp

/**
 * Pads only one edge by 158dp: the end edge in landscape, the bottom edge in any other
 * orientation.
 */
@Composable
fun getPaddingBasedOnOrientation(): Modifier {
    val configuration = LocalConfiguration.current
    val padding = if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        Modifier.padding(end = 158.dp)
    } else {
        Modifier.padding(bottom = 158.dp)
    }
    return padding
}
