/*
 * Renders a tinted strip that asks the user to log in to save this checking record. A tap anywhere
 * on the strip calls toLogin.
 */
package com.cytavel.android.odin.check.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.cytavel.android.odin.check.R
import com.cytavel.android.solar.next.compose.ui.noRippleClickable
import com.cytavel.android.solar.next.compose.ui.toScaledSp

@Composable
fun CheckUnloginBottomBar(toLogin: () -> Unit) {
    Row(
        modifier = Modifier
            .background(Color(0xFFE0E0FF))
            .noRippleClickable {
                // The click handler sits on the Row, so the prompt, the spacer and the arrow all
                // trigger toLogin.
                toLogin()
            },
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            modifier = Modifier.padding(start = 16.dp),
            text = "登录保存本次批改记录",
            color = Color(0XFF5A5AFF),
            fontSize = 15.toScaledSp()
        )
        // The weighted spacer pushes the second label and the arrow icon to the end of the row.
        Spacer(modifier = Modifier.weight(1f))
        Text(text = "去登录", color = Color(0XFF5A5AFF), fontSize = 15.toScaledSp())
        Image(
            painter = painterResource(R.drawable.odin_check_unlogin_hint_array),
            contentDescription = null,
            modifier = Modifier.padding(start = 2.dp, end = 16.dp)
        )
    }
}
