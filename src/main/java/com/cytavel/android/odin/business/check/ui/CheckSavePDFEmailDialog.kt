/*
 * Asks for an email address and passes it to onConfirmation only when it is non-empty and matches
 * RegUtils.EMAIL_PATTERN. Otherwise it shows a toast and the dialog stays open. The DialogFragment
 * hosts a ComposeView, which renders SendEmailDialogApp as a Compose Dialog. SendEmailDialogApp
 * keeps the typed text in remembered state and hands it to its confirm callback on click. The
 * private composables below draw the title, input field, description and the two buttons. The
 * title, description and button labels are fixed Chinese strings.
 */
package com.cytavel.android.odin.business.check.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.fragment.app.DialogFragment
import com.cytavel.android.odin.R
import com.cytavel.android.odin.business.login.noRippleClickable
import com.cytavel.android.odin.business.login.theme.f_1C2033
import com.cytavel.android.odin.business.login.theme.f_4457FF
import com.cytavel.android.odin.business.login.theme.f_878B99
import com.cytavel.android.odin.core.CoreDelegateHelper
import com.cytavel.android.odin.webapp.share.ui.odinSp
import com.zensazo.android.common.util.RegUtils
import com.zensazo.android.common.util.StringUtils

class CheckSavePDFEmailDialog : DialogFragment() {

    override fun getTheme(): Int {
        return R.style.Theme_Dialog
    }

    /**
     * Callers set this before the user confirms. If it is null, a valid address just closes the
     * dialog.
     */
    var onConfirmation: ((email: String) -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                SendEmailDialogApp(
                    mainTitle = "发送到邮箱",
                    description = "文件将以附件形式发送到你的邮箱，如果\n没有收到邮件，请检查邮箱垃圾箱。",
                    confirmString = "发送",
                    cancelString = "取消",
                    onDismissRequest = {
                        dismissAllowingStateLoss()
                    }
                ) {
                    // The check runs on the raw text with no trimming, so an address with a
                    // leading or trailing space fails the pattern match.
                    if (!StringUtils.isEmpty(it) && RegUtils.EMAIL_PATTERN.matcher(it).matches()) {
                        onConfirmation?.invoke(it)
                        dismissAllowingStateLoss()
                    } else {
                        CoreDelegateHelper.UIUtils
                            .toast("邮箱格式不正确, 请重新填写")
                    }
                }
            }
        }
    }
}


/**
 * Lays out title, email field, description and a row of buttons inside a rounded white card.
 * onConfirmation receives whatever text is in the field when confirm is tapped; validation is left
 * to the caller.
 */
@Composable
fun SendEmailDialogApp(
    mainTitle: String,
    description: String,
    confirmString: String,
    cancelString: String,
    onDismissRequest: () -> Unit,
    onConfirmation: (String) -> Unit
) {
    // The text lives in remember state. It survives recomposition but starts empty again whenever
    // this composable enters the composition anew.
    var email by remember { mutableStateOf("") }

    // The Dialog calls onDismissRequest on a back press or an outside tap, under its default
    // properties.
    Dialog(onDismissRequest = { onDismissRequest() }) {
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            shape = RoundedCornerShape(16.dp),
        ) {
            Column(modifier = Modifier.background(Color.White), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
                Spacer(modifier = Modifier.height(24.dp))

                MainTitle(mainTitle)

                Spacer(modifier = Modifier.height(16.dp))

                Box(modifier = Modifier.padding(horizontal = 16.dp)) {
                    EmailEditText(email, { email = it })
                }

                Spacer(modifier = Modifier.height(12.dp))

                DescriptionText(description)

                Row(
                    modifier = Modifier
                        .padding(horizontal = 10.dp, vertical = 20.dp)
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    // With a blank cancelString the cancel button and its spacer are left out. The
                    // weighted confirm button then takes the whole row.
                    if (cancelString.isNotBlank()) {
                        CancelButton(onDismissRequest, cancelString)
                        Spacer(modifier = Modifier.width(10.dp))
                    }
                    // The lambda reads email at click time, so it passes the latest text typed.
                    ConfirmButton({ onConfirmation(email) }, confirmString)
                }
            }
        }
    }
}

@Composable
private fun MainTitle(mainTitle: String) {
    Text(text = mainTitle, color = f_1C2033, fontSize = 16.odinSp, fontWeight = FontWeight.W600)
}

@Composable
private fun EmailEditText(email: String, onEmailChange: (String) -> Unit) {

    // The field is controlled: it shows only the value passed in and reports edits through
    // onEmailChange. The caller must write them back, or typing has no visible effect.
    BasicTextField(
        value = email,
        onValueChange = { onEmailChange(it) },
        modifier = Modifier
            .background(Color(0xFFF4F4F4), RoundedCornerShape(6.dp))
            .height(32.dp)
            .fillMaxWidth(),
        textStyle = TextStyle(color = f_1C2033, fontSize = 12.odinSp),
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Email
        ),
        decorationBox = { innerTextField ->
            Row(
                modifier = Modifier.padding(horizontal = 10.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.CenterStart) {
                    // The placeholder is drawn only while the text is empty. It shares the Box
                    // with the real field, which is drawn on top of it.
                    if (email.isEmpty()) {
                        Text("请输入邮箱", modifier = Modifier.padding(start = 4.dp), fontSize = 12.odinSp, color = f_878B99)
                    }
                    innerTextField()
                }
            }
        }
    )
}

@Composable
private fun DescriptionText(description: String) {
    Text(text = description, modifier = Modifier.padding(horizontal = 16.dp), color = f_1C2033, fontSize = 14.odinSp)
}

@Composable
private fun RowScope.CancelButton(
    onDismissRequest: () -> Unit,
    cancelString: String,
) {
    // The outer column sizes the button and draws the 1 dp rounded border. The inner column fills
    // it with white and handles taps without a ripple.
    Column(
        modifier = Modifier
            .weight(1f).height(40.dp)
            .border(BorderStroke(1.dp, f_4457FF), RoundedCornerShape(20.dp))
            .clip(RoundedCornerShape(20.dp)),
        verticalArrangement = Arrangement.Top
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White)
                .noRippleClickable { onDismissRequest() },
            verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = cancelString,
                color = f_1C2033,
                fontSize = 16.odinSp
            )
        }
    }
}

@Composable
private fun RowScope.ConfirmButton(
    onConfirmation: () -> Unit,
    confirmString: String,
) {
    Column(
        modifier = Modifier
            .weight(1f).height(40.dp)
            .clip(RoundedCornerShape(20.dp)),
        verticalArrangement = Arrangement.Top
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color(0xFF5A5AFF))
                .noRippleClickable { onConfirmation() },
            verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = confirmString,
                color = Color.White,
                fontSize = 16.odinSp
            )
        }
    }
}
