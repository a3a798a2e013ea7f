/*
 * Supplies a fixed, normal-weight text label, sized through getOdinSp(18), for use as a button's
 * content.
 */
package com.cytavel.android.odin.business.login.page

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import com.cytavel.android.solar.next.webapp.share.ui.getOdinSp

/**
 * The RowScope receiver lets this lambda fill a Material3 Button content slot, and the suppression
 * covers the lowercase composable name.
 */
@Suppress("FunctionName")
internal val passwordButtonLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = "登录",
        fontSize = getOdinSp(18),
        fontWeight = FontWeight.Normal,
    )
}
