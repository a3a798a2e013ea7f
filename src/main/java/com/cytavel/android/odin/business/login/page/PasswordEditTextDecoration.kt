/*
 * Draws the decoration around the login password field. An empty field shows a placeholder hint;
 * otherwise a clear icon and a visibility toggle icon appear at the right. In both cases the
 * caller's text field is placed in the same Box. Click handlers are action objects kept across
 * recompositions with remember, so each is rebuilt only when its key changes. The toggle icon
 * reflects passwordVisibleState, which the caller owns and which is passed to the toggle action.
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
import com.cytavel.android.odin.business.login.viewmodel.LoginPageViewModel
import com.cytavel.android.solar.next.compose.ui.noRippleClickable
import com.cytavel.android.solar.next.webapp.share.ui.getOdinSp

@Composable
private fun PasswordEditTextDecoration(
    text: String,
    onTextChange: (String) -> Unit,
    model: LoginPageViewModel,
    passwordVisibleState: MutableState<Boolean>,
    innerTextField: @Composable () -> Unit
) {
    // weight(1f) makes the Box take the Row's full inner width. Its CenterStart alignment puts the
    // placeholder and the text field at the left, while both icons are aligned to CenterEnd and
    // separated by their end paddings (40dp and 8dp).
    Row(modifier = Modifier.padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
        Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.CenterStart) {
            // The hint and the icons are mutually exclusive: the icons appear only once at least
            // one character is in the field.
            if (text.isEmpty()) Text(
                "请输入登录密码",
                modifier = Modifier.padding(start = 4.dp),
                color = themeColor5,
                fontSize = getOdinSp(18),
                fontWeight = FontWeight.Normal
            ) else {
                // clear button
                Image(
                    painter = painterResource(id = R.drawable.login_edit_closebtn),
                    contentDescription = null,
                    modifier = Modifier.align(Alignment.CenterEnd).padding(end = 40.dp)
                        .noRippleClickable(remember(onTextChange) { NavigateToVerifyCodeAction(onTextChange, 2) })
                )
                // toggle password visibility
                Image(
                    painter = painterResource(
                        id = if (passwordVisibleState.value) R.drawable.login_password_show
                        else R.drawable.login_password_hide
                    ),
                    contentDescription = null,
                    modifier = Modifier.align(Alignment.CenterEnd)
                        .padding(end = 8.dp)
                        .noRippleClickable(
                            remember(model) {
                                // Keyed on model only, so the same action instance survives
                                // recompositions while the view model stays the same.
                                PasswordVisibilityLoginAction(
                                    model,
                                    passwordVisibleState,
                                    0
                                )
                            }
                        )
                )
            }
            innerTextField()
        }
    }
}
