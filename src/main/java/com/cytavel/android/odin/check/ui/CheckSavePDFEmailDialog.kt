/*
 * Collects an e-mail address in a Compose dialog hosted by a DialogFragment and hands it to the
 * caller only after it passes validation. onCreateView returns a ComposeView whose content is
 * SendEmailDialogApp. That composable keeps the typed text in remembered state and lays out the
 * title, input field, description and button row. A confirm tap passes the raw text back to the
 * fragment's lambda, which checks it. A bad address shows a toast and keeps the dialog open; a
 * good one goes to the onConfirmation property and the fragment then dismisses itself.
 */
package com.cytavel.android.odin.check.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import com.cytavel.android.odin.check.R
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.zensazo.android.common.util.RegUtils
import com.zensazo.android.common.util.StringUtils
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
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
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.cytavel.android.solar.next.compose.ui.neutralColor4
import com.cytavel.android.solar.next.compose.ui.neutralColor1
import com.cytavel.android.solar.next.compose.ui.neutralColor5
import com.cytavel.android.solar.next.webapp.share.ui.odinSp

/**
 * The fragment supplies the texts and the validation; the composables below handle only layout and
 * input state.
 */
class CheckSavePDFEmailDialog : DialogFragment() {

    /**
     * Set by the host before the user confirms. It is called with an address only after the
     * address passes the empty and pattern checks. If it is null, a valid address is accepted and
     * the dialog closes with no further effect.
     */
    var onConfirmation: ((String) -> Unit)? = null

    override fun getTheme(): Int {
        return R.style.Theme_Dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val context = requireContext()

        // The ComposeView becomes the fragment's whole root view, so everything visible is drawn
        // by Compose.
        return ComposeView(context).apply {
            setContent {
        // All texts are passed in from here. A blank cancelString would remove the cancel button,
        // because SendEmailDialogApp checks isNotBlank.
        SendEmailDialogApp(
                    mainTitle = "发送到邮箱",
                    description = "文件将以附件形式发送到你的邮箱，如果\n没有收到邮件，请检查邮箱垃圾箱。",
                    confirmString = "发送",
                    cancelString = "取消",
                    onDismissRequest = { dismissAllowingStateLoss() },
                    onConfirmation = { email ->
                        // Reject empty input and anything that is not a valid e-mail address
                        if (StringUtils.isEmpty(email) || !RegUtils.EMAIL_PATTERN.matcher(email).matches()) {
                            // The dialog is not dismissed on this path, so the typed text stays in
                            // the field and the user can correct it and tap confirm again.
                            CoreDelegateHelper.getUIUtils().toast("邮箱格式不正确, 请重新填写")
                        } else {
                            // The callback runs before dismissal, so the host receives the address
                            // while the fragment is still attached. dismissAllowingStateLoss
                            // avoids the exception that dismiss() throws once the host's state is
                            // already saved.
                            onConfirmation?.invoke(email)
                            dismissAllowingStateLoss()
                        }
                    }
                )
            }
        }
    }

}

/**
 * Does no validation of its own. Every confirm tap forwards the current text, including an empty
 * string, and the caller decides whether to close.
 */
@Composable
fun SendEmailDialogApp(
    mainTitle: String,
    description: String,
    confirmString: String,
    cancelString: String,
    onDismissRequest: () -> Unit,
    onConfirmation: (email: String) -> Unit,
) {
    // remember keeps the text across recompositions, but not across a configuration change; that
    // would need rememberSaveable.
    var email by remember { mutableStateOf("") }

    // Back presses and taps outside the dialog go to the same handler as the cancel button.
    Dialog(onDismissRequest = { onDismissRequest() }) {
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            shape = RoundedCornerShape(16.dp)
        ) {
            Column(
                modifier = Modifier.background(Color.White),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(Modifier.height(24.dp))
                MainTitle(mainTitle)
                Spacer(Modifier.height(16.dp))
                Box(modifier = Modifier.padding(horizontal = 16.dp)) {
                    // The field is controlled. It shows whatever email holds, and this lambda
                    // writes each edit back. Without the assignment, typing would have no visible
                    // effect.
                    EmailEditText(email) { email = it }
                }
                Spacer(Modifier.height(12.dp))
                DescriptionText(description)
                Row(
                    modifier = Modifier
                        .padding(
                            vertical = 20.dp,
                            horizontal = 10.dp,
                        )
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    // With a blank cancelString, both the button and its spacer are skipped. The
                    // confirm button's weight(1f) then makes it span the full row.
                    if (cancelString.isNotBlank()) {
                        CancelButton(this, onClick = onDismissRequest, cancelString)
                        Spacer(Modifier.size(10.dp))
                    }
                    // The lambda reads email when it is clicked, not when it is composed, so it
                    // always sends the latest typed value.
                    ConfirmButton(
                        scope = this,
                        onClick = { onConfirmation(email) },
                        text = confirmString
                    )
                }
            }
        }
    }
}

@Composable
private fun MainTitle(text: String) {
    Text(
        text = text,
        color = neutralColor1,
        fontSize = 16.odinSp,
        fontWeight = FontWeight.W600
    )
}

@Composable
private fun DescriptionText(text: String) {
    Text(
        text = text,
        modifier = Modifier.padding(horizontal = 16.dp),
        color = neutralColor1,
        fontSize = 14.odinSp
    )
}

/**
 * Takes the RowScope explicitly so that weight(1f) can be applied outside the Row's own lambda.
 * With two weighted buttons, each gets half of the row after the spacer. The border is drawn
 * before the clip, and the inner column takes the clicks, so the ripple stays inside the rounded
 * outline.
 */
@Composable
private fun CancelButton(
    scope: RowScope,
    onClick: () -> Unit,
    text: String
) {
    with(scope) {
        Column(
            modifier = Modifier
                .weight(1f)
                .height(40.dp)
                .border(BorderStroke(1.dp, neutralColor5), RoundedCornerShape(20.dp))
                .clip(RoundedCornerShape(20.dp)),
            verticalArrangement = Arrangement.Top,
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.White)
                    .clickable { onClick() },
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(text = text, color = neutralColor1, fontSize = 16.odinSp)
            }
        }
    }
}

/**
 * Same two-column layout as CancelButton but without a border. The filled inner column carries
 * both the colour and the click area within the rounded clip.
 */
@Composable
private fun ConfirmButton(
    scope: RowScope,
    onClick: () -> Unit,
    text: String
) {
    with(scope) {
        Column(
            modifier = Modifier
                .weight(1f)
                .height(40.dp)
                .clip(RoundedCornerShape(20.dp)),
            verticalArrangement = Arrangement.Top
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(AppMainColor)
                    .clickable { onClick() },
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(text = text, color = Color.White, fontSize = 16.odinSp)
            }
        }
    }
}

/**
 * The decorationBox places the placeholder and the real text in one Box. The placeholder shows
 * only while email is empty, so it disappears as soon as the first character is typed.
 * KeyboardType.Email asks the soft keyboard for an e-mail layout.
 */
@Composable
private fun EmailEditText(email: String, onValueChange: (String) -> Unit) {
    BasicTextField(
        value = email,
        onValueChange = { onValueChange(it) },
        modifier = Modifier
            .background(Color(0xFFF4F4F4), RoundedCornerShape(6.dp))
            .height(32.dp)
            .fillMaxWidth(),
        textStyle = TextStyle(color = neutralColor1, fontSize = 12.odinSp),
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
        decorationBox = { innerTextField ->
            Row(
                modifier = Modifier.padding(horizontal = 10.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    modifier = Modifier.weight(1f),
                    contentAlignment = Alignment.CenterStart
                ) {
                    if (email.isEmpty()) {
                        Text(
                            "请输入邮箱",
                            modifier = Modifier.padding(start = 4.dp),
                            color = neutralColor4,
                            fontSize = 12.odinSp
                        )
                    }
                    // The decorationBox must call innerTextField for the editable text and cursor
                    // to be drawn at all.
                    innerTextField()
                }
            }
        }
    )
}
