/*
 * Draws the decoration around the phone number field. An empty field shows a hint text, a
 * non-empty one shows a clear icon at the right edge, and the caller's text field is always placed
 * in the same Box after them. The clear icon's handler is a ClearInputAction built from
 * onTextChange and textState. It is remembered with onTextChange as the key, so it is rebuilt only
 * when that callback changes.
 */
package com.cytavel.android.odin.business.login.page

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.cytavel.android.odin.R
import com.cytavel.android.odin.business.login.theme.themeColor5
import com.cytavel.android.solar.next.compose.ui.noRippleClickable
import com.cytavel.android.solar.next.webapp.share.ui.getOdinSp

@Composable
private fun PhoneEditTextDecoration(
    text: String,
    onTextChange: (String) -> Unit,
    textState: MutableState<String>,
    innerTextField: @Composable () -> Unit
) {
    Row(modifier = Modifier.padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
        // weight(1f) lets the Box fill the Row's width minus 16dp of padding on each side. The
        // clear icon, aligned CenterEnd with 8dp end padding, therefore sits at the field's right
        // end.
        Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.CenterStart) {
            if (text.isEmpty()) Text(
                "请输入手机号",
                modifier = Modifier.padding(start = 4.dp),
                color = themeColor5,
                fontSize = getOdinSp(18),
                fontWeight = FontWeight.Normal
            ) else {
                // clear button
                Image(
                    painter = painterResource(id = R.drawable.login_edit_closebtn),
                    contentDescription = null,
                    modifier = Modifier.align(Alignment.CenterEnd).padding(end = 8.dp)
                        .noRippleClickable(remember(onTextChange) { ClearInputAction(onTextChange, textState, 0) })
                )
            }
            innerTextField()
        }
    }
}
