/*
 * Emits a list's title as a single text item with a fixed colour, size and medium weight.
 */
package com.cytavel.android.odin.business.check.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.cytavel.android.solar.next.compose.ui.neutralColor1 as titleTextColor
import com.cytavel.android.odin.webapp.share.ui.getOdinSp

/**
 * The text size comes from getOdinSp(16) rather than a plain sp value, and the end padding is
 * zero, so only the start, top and bottom spacing apply.
 */
internal val PhotoHelpTitleItem: @Composable LazyItemScope.() -> Unit = {
    Text(
        modifier = Modifier.padding(start = 20.dp, top = 16.dp, end = 0.dp, bottom = 8.dp),
        color = titleTextColor,
        fontSize = getOdinSp(16),
        fontWeight = FontWeight.W500,
        text = "拍照帮助")
}
