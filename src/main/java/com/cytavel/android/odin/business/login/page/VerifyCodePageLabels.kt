/*
 * Supplies a fixed text label for a button; its text, size and weight match the password label
 * exactly.
 */
package com.cytavel.android.odin.business.login.page

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import com.cytavel.android.solar.next.webapp.share.ui.getOdinSp

/**
 * This is a value holding a composable lambda rather than a function, so it is passed as is
 * wherever a RowScope content slot is expected.
 */
@Suppress("FunctionName")
internal val verifyCodeButtonLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = "登录",
        fontSize = getOdinSp(18),
        fontWeight = FontWeight.Normal,
    )
}
