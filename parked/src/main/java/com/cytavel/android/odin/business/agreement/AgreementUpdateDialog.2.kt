package com.cytavel.android.odin.business.agreement

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.cytavel.android.odin.R
import com.cytavel.android.odin.business.common.ui.CheckableImage
import com.cytavel.android.odin.business.login.theme.themeColor2
import com.cytavel.android.odin.business.login.theme.themeColor3
import com.cytavel.android.solar.next.compose.ui.noRippleClickable
import com.cytavel.android.solar.next.webapp.share.ui.getOdinSp

@Composable
private fun AgreementUpdateDialogApp(
    onAgree: () -> Unit = {},
    onDecline: () -> Unit = {},
    onClickDoc: (AgreementDoc) -> Unit = {}
) {
    // Starts unchecked, and because this uses remember rather than saved state, the choice resets
    // if the dialog is recreated.
    val checked = remember { mutableStateOf(false) }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White, RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
            .padding(horizontal = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = "协议及政策更新",
            modifier = Modifier.padding(top = 24.dp, bottom = 16.dp),
            color = themeColor2,
            fontSize = getOdinSp(18),
            fontWeight = FontWeight.W600
        )

        Text(
            text = "感谢您使用示例应用，为了更好地保护您的合法权益，我们就示例应用相关协议及政策进行了更新，请您务必打开下方链接并谨慎阅读，以充分理解并同意更新后的内容。",
            modifier = Modifier.fillMaxWidth(),
            color = themeColor2,
            fontSize = getOdinSp(14),
            lineHeight = getOdinSp(24)
        )

        AgreementCheckRow(
            checked = checked.value,
            onCheckedChange = { checked.value = it },
            onClickDoc = onClickDoc
        )

        ShareInfoText(onClickDoc = onClickDoc)

        Row(
            modifier = Modifier
                .padding(top = 24.dp)
                .fillMaxWidth()
                .height(48.dp)
                .background(
                    // 未勾选时按钮半透明
                    color = Color(if (checked.value) 0xFF3D94FF else 0x803D94FF),
                    shape = RoundedCornerShape(24.dp)
                )
                .noRippleClickable {
                    // The button stays clickable while unchecked but does nothing; the
                    // half-transparent color is the only cue.
                    if (checked.value) {
                        onAgree()
                    }
                },
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "同意并使用",
                color = Color.White,
                fontSize = getOdinSp(17),
                fontWeight = FontWeight.W600
            )
        }

        Text(
            text = "暂不同意",
            modifier = Modifier
                .padding(top = 16.dp, bottom = 24.dp)
                .noRippleClickable { onDecline() },
            color = themeColor3,
            fontSize = getOdinSp(14)
        )
    }
}

@Composable
private fun AgreementCheckRow(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    onClickDoc: (AgreementDoc) -> Unit
) {
    // Built once and kept for the life of this composable. Each text() result is added to links so
    // its range maps a tap back to its document.
    val (text, links) = remember {
        AgreementTextBuilder().apply {
            append("我已阅读并同意")
            text("《用户服务协议》", AgreementDoc.USER_SERVICE).also { links.add(it) }
            append(" ")
            text("《隐私保护指引》", AgreementDoc.PRIVACY_POLICY).also { links.add(it) }
            append(" ")
            text("《儿童隐私保护规则》", AgreementDoc.CHILD_PRIVACY).also { links.add(it) }
            append(" ")
            text("《个人信息收集清单》", AgreementDoc.PERSONAL_INFO_LIST).also { links.add(it) }
            append(" ")
            text("《第三方SDK清单》", AgreementDoc.THIRD_SDK_LIST).also { links.add(it) }
            append(" ")
            text("《共享合作伙伴清单》", AgreementDoc.SHARE_PARTNER).also { links.add(it) }
        }.let { it.builder.toAnnotatedString() to it.links.toList() }
    }

    Row(
        modifier = Modifier
            .padding(top = 20.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start
    ) {
        CheckableImage(
            checked = checked,
            onCheckedChange = onCheckedChange,
            modifier = Modifier
                .padding(start = 0.dp, end = 8.dp, top = 3.dp)
                .size(14.dp),
            checkedResId = R.drawable.login_agreement_checked,
            uncheckedResId = R.drawable.login_agreement_unchecked
        )

        ClickableAgreementText(
            text = text,
            links = links,
            onClickDoc = onClickDoc,
            onClickBlank = { onCheckedChange(!checked) }
        )
    }
}

@Composable
private fun ShareInfoText(onClickDoc: (AgreementDoc) -> Unit) {
    val (text, links) = remember {
        AgreementTextBuilder().apply {
            append("我已知晓并同意")
            // This is the same document as the last link in the checkbox row, so both links open
            // it.
            text("《共享合作伙伴清单》", AgreementDoc.SHARE_PARTNER).also { links.add(it) }
            append("共享个人信息的事宜")
        }.let { it.builder.toAnnotatedString() to it.links.toList() }
    }

    Row(
        modifier = Modifier
            .padding(start = 22.dp, top = 10.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start
    ) {
        // No blank action here, so only the link reacts to taps.
        ClickableAgreementText(text = text, links = links, onClickDoc = onClickDoc, onClickBlank = null)
    }
}

@Composable
private fun ClickableAgreementText(
    text: AnnotatedString,
    links: List<DocLinkSpan>,
    onClickDoc: (AgreementDoc) -> Unit,
    onClickBlank: (() -> Unit)? = null
) {
    // Stays null until the first layout pass; taps before that are ignored.
    val layoutResult = remember { mutableStateOf<TextLayoutResult?>(null) }

    // 点击落在链接区间内时打开对应文档，否则回调空白点击
    val pressIndicator = Modifier.pointerInput(links) {
        detectTapGestures(onTap = { pos ->
            layoutResult.value?.let { layout ->
                val offset = layout.getOffsetForPosition(pos)
                // Link ranges are half-open, start inclusive and end exclusive. A tap on a
                // separating space matches no link and counts as a blank tap.
                val span = links.firstOrNull { offset >= it.start && offset < it.end }
                if (span != null) {
                    onClickDoc(span.doc)
                } else {
                    onClickBlank?.invoke()
                }
            }
        })
    }

    Text(
        text = text,
        modifier = pressIndicator,
        lineHeight = getOdinSp(22),
        onTextLayout = { layoutResult.value = it }
    )
}
