/*
 * Shows a consent dialog as a full screen: a dimmed column holds a white card with a title, the
 * agreement text with tappable policy links, an agree button, a basic-mode link and a quit link.
 * UserAgreementText stores the latest text layout in state and turns each tap position into a
 * character offset. A fixed offset range picks which policy URL to open. The page opens inside the
 * app once ApplicationInitHelper reports initialized, and through a system VIEW intent before
 * that. Agree and basic-mode clicks go to action objects, and quit finishes the activity.
 */
package com.cytavel.android.odin.business.agreement

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.vallenix.android.solar.log.L
import com.vallenix.android.solar.routerInterface.ActivityRouterContext
import com.cytavel.android.odin.business.login.frog.LoginFrog
import com.cytavel.android.odin.business.login.theme.themeColor1
import com.cytavel.android.odin.business.login.theme.themeColor2
import com.cytavel.android.odin.business.login.theme.themeColor3
import com.cytavel.android.odin.network.MainUrl
import com.cytavel.android.odin.sdkapi.OdinDelegateHelper
import com.cytavel.android.odin.startup.ApplicationInitHelper
import com.cytavel.android.solar.next.compose.ui.noRippleClickable
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.webapp.share.ui.getOdinSp

/**
 * 用户协议页
 */
@Composable
fun UserAgreementPage(controller: NavHostController) {
    // The cast throws ClassCastException if the composition's context is not itself an Activity,
    // for example when it is wrapped in a ContextWrapper; every child below relies on this
    // Activity.
    val activity = LocalContext.current as Activity
    // Keyed on Unit, so LoginFrog() runs once each time the page enters composition and not on
    // recompositions.
    LaunchedEffect(Unit) {
        LoginFrog()
    }
    // The 0x99 alpha draws a semi-transparent black backdrop over the whole screen, so the white
    // card reads as a dialog.
    Column(
        modifier = Modifier.background(Color(0x99000000)).padding(horizontal = 50.dp)
            .fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        Box(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
            Column(
                modifier = Modifier.fillMaxWidth().background(color = Color.White),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Children are laid out top to bottom in this call order, so reordering these
                // calls reorders the card.
                TitleText()
                UserAgreementText(activity)
                AgreementButton(controller, activity)
                UseBasicModeButton()
                QuitButton(activity)
            }
        }
    }
}

@Composable
internal fun UserAgreementText(activity: Activity) {
    // Stays null until onTextLayout first fires, and taps that arrive before then are ignored by
    // the null check.
    var layoutResult: TextLayoutResult? by remember { mutableStateOf<TextLayoutResult?>(null) }
    // 协议链接
    val annotatedString = buildAnnotatedString {
        withStyle(style = SpanStyle(color = themeColor2, fontSize = getOdinSp(14))) {
            // The tap ranges below are hard-coded character offsets into the concatenated string,
            // so any change to this or any later appended text moves which characters open which
            // page.
            append("感谢您使用小猿作文的产品和服务。我们根据最新的法律法规，监管政策要求，定制了《隐私政策》，请您仔细阅读")
        }
        withStyle(
            style = SpanStyle(
                color = themeColor1,
                fontSize = getOdinSp(14),
                fontWeight = FontWeight.W400
            )
        ) {
            append("《用户服务协议》")
        }
        withStyle(style = SpanStyle(color = themeColor2, fontSize = getOdinSp(12))) {
            append("、")
        }
        withStyle(
            style = SpanStyle(
                color = themeColor1,
                fontSize = getOdinSp(14),
                fontWeight = FontWeight.W400
            )
        ) {
            append("《隐私政策》")
        }
        withStyle(style = SpanStyle(color = themeColor2, fontSize = getOdinSp(14))) {
            append("、")
        }
        withStyle(
            style = SpanStyle(
                color = themeColor1,
                fontSize = getOdinSp(14),
                fontWeight = FontWeight.W400
            )
        ) {
            append("《儿童隐私政策》")
        }
        withStyle(style = SpanStyle(color = themeColor2, fontSize = getOdinSp(14))) {
            append(
                "并充分理解相关条款。小猿作文会通过《隐私政策》帮助您了解我们的手机如何收集、使用、存储个人信息的情况，" +
                        "以及您享有的相关权利。"
            )
        }
    }
    Text(
        text = annotatedString,
        modifier = Modifier.pointerInput(Unit) {
            // pointerInput is keyed on Unit, so this block is not restarted on recomposition; it
            // still sees fresh layouts because it reads layoutResult through the state delegate.
            detectTapGestures(onTap = { offset ->
                layoutResult?.let { layout ->
                    val index = layout.getOffsetForPosition(offset)
                    // Logs every resolved offset, which helps when retuning the hard-coded ranges
                    // after a text edit.
                    L.info(
                        "VerifyLoginPage",
                        "UserAgreementClick offset = $index"
                    )
                    // 判断是否点击了特定文本
                    val url = if (index in 53..59) {
                        "${OdinDelegateHelper.getUrlUtilsDelegate().host}/h5/odin-web-native/user-agreement.html"
                    } else if (index in 62..66) {
                        "${OdinDelegateHelper.getUrlUtilsDelegate().host}/h5/odin-web-native/user-privacy.html"
                    } else if (index in 69..75) {
                        "${OdinDelegateHelper.getUrlUtilsDelegate().host}/h5/odin-web-native/child-privacy.html"
                    } else {
                        ""
                    }
                    // A blank url means the tap fell outside all three ranges, so nothing opens.
                    // For example, offset 55 selects user-agreement.html, and offset 60 selects
                    // nothing.
                    if (url.isNotBlank()) {
                        // The page title is looked up from the chosen URL and is only passed on
                        // the in-app branch.
                        val title = MainUrl.getUrlTitle(url)
                        // Before initialization, the in-app web helper is not used, and the link
                        // is handed to whatever app handles ACTION_VIEW for the URL.
                        if (ApplicationInitHelper.initialized) {
                            // The two false arguments are passed positionally to
                            // toGeneralShareWebPage.
                            CoreDelegateHelper.webAppHelper.toGeneralShareWebPage(
                                ActivityRouterContext(activity),
                                title,
                                url,
                                OdinDelegateHelper.getProductConfig(),
                                false,
                                false
                            )
                        } else {
                            activity.startActivity(
                                Intent(Intent.ACTION_VIEW, Uri.parse(url))
                            )
                        }
                    }
                }
            })
        }.padding(horizontal = 16.dp),
        lineHeight = getOdinSp(22),
        onTextLayout = { textLayoutResult ->
            layoutResult = textLayoutResult
        }
    )
}

/**
 * Has the same plain-text style and size as QuitButton, so the two secondary options look alike
 * under the main button.
 */
@Composable
private fun UseBasicModeButton() {
    Text(
        text = "使用基本功能模式",
        // Opens the basic-mode switch page.
        modifier = Modifier.noRippleClickable(onClick = JumpToSettingOrLoginAction(2)),
        color = themeColor3,
        fontSize = getOdinSp(14)
    )
}

@Composable
private fun AgreementButton(
    controller: NavHostController,
    activity: Activity
) {
    // The click handler is built once per composition from controller and activity, and that
    // handler performs the confirmation.
    Button(
        onClick = AgreementConfirmAction(controller, activity),
        modifier = Modifier.fillMaxWidth()
            .padding(
                start = 16.dp,
                top = 24.dp,
                end = 16.dp,
                bottom = 14.dp
            ).height(50.dp),
        enabled = true,
        colors = ButtonDefaults.buttonColors(
            containerColor = Color(0xFF5A5AFF),
            contentColor = Color.White,
            disabledContainerColor = Color(0x805A5AFF),
            disabledContentColor = Color(0x80FFFFFF)
        )
    ) {
        // The label uses a larger size (24) than any other text on the page.
        Text(
            text = "同意",
            fontSize = getOdinSp(24)
        )
    }
}

/**
 * Shares themeColor2 with the body text and sets itself apart only by size 16 and weight W600.
 */
@Composable
private fun TitleText() {
    Text(
        text = "个人信息保护政策",
        modifier = Modifier.padding(top = 24.dp, bottom = 10.dp),
        color = themeColor2,
        fontSize = getOdinSp(16),
        fontWeight = FontWeight.W600
    )
}

@Composable
internal fun QuitButton(activity: Activity) {
    // Because padding comes before noRippleClickable, only the text itself responds to taps and
    // the padding around it does not; a tap calls finish() without taking any consent step.
    Text(
        text = "退出",
        modifier = Modifier.padding(top = 14.dp, bottom = 20.dp).noRippleClickable(
            onClick = { activity.finish() }
        ),
        color = themeColor3,
        fontSize = getOdinSp(14)
    )
}
