/*
 * Shows a bottom sheet that the user cannot dismiss by tapping outside, asking them to accept
 * updated agreement documents. The fragment hosts a ComposeView whose content is
 * AgreementUpdateDialogApp. Agreeing and declining both dismiss the fragment, and a tapped
 * document link goes to agreementClickHandler(). The consent state lives in
 * AgreementUpdateDialogApp and gates the agree button. AgreementCheckRow and ShareInfoText each
 * build their styled text once with AgreementTextBuilder. ClickableAgreementText maps a tap
 * position to a character offset and then to the DocLinkSpan whose range covers it.
 */
package com.cytavel.android.odin.business.agreement

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
import androidx.compose.ui.platform.ComposeView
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
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class AgreementUpdateDialog : BottomSheetDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect before the dialog is created, which is why it runs in
        // onCreate.
        setStyle(STYLE_NORMAL, R.style.OdinCustomBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Back presses and outside taps cannot close the sheet, so the user has to use one of the
        // two buttons.
        isCancelable = false
        return ComposeView(requireContext()).apply {
            setContent {
                // Keyed on the fragment, so recompositions reuse the same callback references
                // instead of new lambdas.
                val onDismiss = remember(this@AgreementUpdateDialog) { ::dismiss }
                val onClose = remember(this@AgreementUpdateDialog) { ::dismiss }
                // Agreeing and declining both close the sheet; a document link opens the document.
                AgreementUpdateDialogApp(onDismiss, onClose, agreementClickHandler())
            }
        }
    }

    /**
     * Opening the sheet fully expanded shows all of its content at once, not just the peek height.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (dialog as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }
}

@Composable
private fun AgreementUpdateDialogApp(
    onAgree: () -> Unit = {},
    onDecline: () -> Unit = {},
    onClickDoc: (AgreementDoc) -> Unit = {}
) {
    // Plain remember, not rememberSaveable, so the box starts unchecked on each show and is lost
    // if the composition is disposed.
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

        // The row reports new values through onCheckedChange; it is the only place that writes
        // checked.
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
                    // Taps while unchecked do nothing, so onAgree can only fire after consent is
                    // given.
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

        // Declining is always enabled, whatever the checkbox state.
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
    // Built once and kept for the life of this composable. Each appendDocLink adds to links so
    // its range maps a tap back to its document.
    val (text, links) = remember {
        // toList copies the collected spans, so text and links form one fixed pair for this
        // composable's lifetime.
        AgreementTextBuilder().apply(agreementTextBuilderAction())
            .let { it.builder.toAnnotatedString() to it.links.toList() }
    }

    Row(
        modifier = Modifier
            .padding(top = 20.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start
    ) {
        // The value CheckableImage reports is negated before it is passed on to onCheckedChange.
        CheckableImage(
            checked = checked,
            onCheckedChange = { onCheckedChange(!it) },
            modifier = Modifier
                .padding(start = 0.dp, end = 8.dp, top = 3.dp)
                .size(14.dp),
            checkImage = R.drawable.login_agreement_checked,
            unCheckImage = R.drawable.login_agreement_unchecked
        )

        // A tap on the text outside any link also flips the box, for example from checked=false to
        // true.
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
        AgreementTextBuilder().apply(childAgreementTextBuilderAction())
            .let { it.builder.toAnnotatedString() to it.links.toList() }
    }

    // 22dp is the checkbox's 14dp size plus its 8dp end padding, so this text lines up with the
    // agreement text above it.
    Row(
        modifier = Modifier
            .padding(start = 22.dp, top = 10.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start
    ) {
        // With onClickBlank null, taps here that miss every link do nothing.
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
    // Holds the latest layout from onTextLayout; taps before the first layout are ignored while it
    // is still null.
    val layoutResult = remember { mutableStateOf<TextLayoutResult?>(null) }

    // 点击落在链接区间内时打开对应文档，否则回调空白点击
    val pressIndicator = Modifier.pointerInput(links, onClickBlank) {
        // pointerInput restarts this detector when links or onClickBlank change, so the handler
        // never uses a stale list.
        detectTapGestures(onTap = { pos ->
            layoutResult.value?.let { layout ->
                val offset = layout.getOffsetForPosition(pos)
                // end is exclusive. With a span from 10 to 16, offset 15 opens its doc and offset
                // 16 counts as blank. If ranges overlap, the span listed first wins.
                val span = links.firstOrNull { offset >= it.start && offset < it.end }
                if (span != null) {
                    onClickDoc(span.doc)
                } else {
                    onClickBlank?.invoke()
                }
            }
        })
    }

    // onTextLayout fills layoutResult, which the tap handler needs to turn a position into a
    // character offset.
    Text(
        text = text,
        modifier = pressIndicator,
        lineHeight = getOdinSp(22),
        onTextLayout = { layoutResult.value = it }
    )
}
