/*
 * Supplies a fixed text label for a button, whose text differs from the other two labels while
 * keeping their size and weight.
 */
package com.cytavel.android.odin.business.login.page

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import com.cytavel.android.solar.next.webapp.share.ui.getOdinSp

/**
 * The lambda is recreated with no parameters, so any change to its text or styling applies to
 * every button that takes it as content.
 */
@Suppress("FunctionName")
internal val verifyLoginButtonLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = "发送短信验证码",
        fontSize = getOdinSp(18),
        fontWeight = FontWeight.Normal,
    )
}
