/*
 * Builds the SMS-code login screen in Jetpack Compose: a phone field, an agreement checkbox with
 * tappable policy links, a send-code button and a switch to password login. VerifyLoginPage
 * collects LoginPageViewModel.uiState and hands slices of it down to the private composables. User
 * input flows back up through callbacks such as setCurrentPhone. Every button and link delegates
 * to the action objects built around the shared model, so the screen itself holds only small
 * pieces of UI state: the text field value and the text layout.
 */
package com.cytavel.android.odin.business.login.page

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import com.vallenix.android.solar.log.L
import com.vallenix.android.solar.routerInterface.ActivityRouterContext
import com.cytavel.android.odin.R
import com.cytavel.android.odin.business.agreement.getAgreementUrl
import com.cytavel.android.odin.business.common.ui.CheckableImage
import com.cytavel.android.odin.business.common.ui.ShadowElevation
import com.cytavel.android.odin.business.common.ui.ShadowLayout
import com.cytavel.android.odin.business.login.theme.themeColor2
import com.cytavel.android.odin.business.login.theme.themeColor3
import com.cytavel.android.odin.business.login.theme.themeColor5
import com.cytavel.android.odin.business.login.viewmodel.LoginPageViewModel
import com.cytavel.android.odin.business.login.viewmodel.LoginUIState
import com.cytavel.android.odin.network.MainUrl
import com.cytavel.android.odin.sdkapi.OdinDelegateHelper
import com.cytavel.android.solar.next.compose.ui.noRippleClickable
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.webapp.share.ui.getOdinSp
import kotlinx.coroutines.delay

@Composable
fun VerifyLoginPage(
    navigator: NavHostController,
    model: LoginPageViewModel = viewModel(),
) {
    // The page must be hosted directly in an Activity, because this cast throws if the composition
    // context is some other Context.
    val activity = LocalContext.current as Activity
    // collectAsState recomposes the page on every new uiState emission, so phone and hasAgreement
    // below always reflect the latest state.
    val state by model.uiState.collectAsState()
    val phone = state.currentPhone
    // Back is consumed here and closes the login page, the same as the close icon.
    BackHandler(onBack = LoginRouteAction(model, 0))
    // Unit as the key runs this once each time the page enters composition, logging the entry with
    // page id "2", the same id the agreement dialog receives below.
    LaunchedEffect(Unit) { model.loginFrog.logEnterEvent("2") }

    Box {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color(0xFFF8F9FE))
                .padding(16.dp),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start
        ) {
            // The padding comes before noRippleClickable, so the tap area covers only the icon and
            // not the 32dp and 30dp margins around it.
            val closeModifier = Modifier
                .padding(
                    top = 32.dp,
                    bottom = 30.dp,
                )
                .noRippleClickable(LoginRouteAction(model, 1))
            Image(
                painter = painterResource(id = R.drawable.login_closebtn),
                contentDescription = null,
                modifier = closeModifier,
                contentScale = ContentScale.Fit
            )
            TitleText()
            // The view model owns the phone number, and each keystroke is written back through
            // setCurrentPhone, which makes the next composition read it again as
            // state.currentPhone.
            LoginEditText(phone) { model.setCurrentPhone(it) }
            // The checkbox does not hold its own checked state; it shows state.hasAgreement, and
            // changes go through the model callback so the button and the dialog see the same
            // value.
            UserAgreementText(state.hasAgreement, activity, LoginViewModelCallback(model, 3))
            // The agreement flag is passed separately from state so the click action can branch on
            // it when the button is pressed.
            LoginButton(state, phone, model, navigator, state.hasAgreement)
            ChangeToPasswordLogin(navigator, model)
            Spacer(modifier = Modifier.fillMaxSize())
        }
    }

    // The dialog is composed after the Box, so it draws above the page. Proceeding sends the code
    // to the phone read at this composition.
    AgreementDialog(
        state,
        model,
        onAgree = LoginClickAction(true, model, phone, navigator, 1),
        pageName = "2"
    )
}

@Composable
private fun TitleText() {
    // Debug builds from the app config get a longer title, while release builds show only the app
    // name.
    val title = if (CoreDelegateHelper.appConfig.isDebug) {
        "示例应用(点击登录测试账号)"
    } else {
        "示例应用"
    }
    Text(
        text = title,
        modifier = Modifier.noRippleClickable { },
        color = themeColor2,
        fontSize = getOdinSp(24),
        fontWeight = FontWeight.Bold
    )
    Text(
        text = "若该手机号未注册，我们将为你自动注册",
        modifier = Modifier.padding(top = 2.dp, bottom = 28.dp),
        color = themeColor3,
        fontSize = getOdinSp(14)
    )
}

@Composable
private fun LoginEditText(text: String, onChange: (String) -> Unit) {
    val focusRequester = remember { FocusRequester() }
    val softKeyboard = LocalSoftwareKeyboardController.current
    // The state is remembered without a key, so `text` seeds it only on the first composition.
    // Afterwards the field changes only by typing or through the clear icon, not when the model's
    // phone changes elsewhere.
    val inputState = remember { mutableStateOf(TextFieldValue(text)) }
    // The 100 ms delay gives the text field time to be attached to focusRequester before
    // requestFocus runs. The keyboard is then shown only if a software keyboard controller exists.
    LaunchedEffect(Unit) {
        delay(100)
        focusRequester.requestFocus()
        softKeyboard?.show()
    }
    DisposableEffect(Unit) {
        onDispose {

        }
    }
    ShadowLayout(
        color = Color(0x145878FF),
        elevation = ShadowElevation(1.dp, 2.dp, 1.dp, 2.dp),
        shapeElevation = 20.dp,
        offsetX = 0.dp,
        offsetY = 4.dp,
        alpha = 0.08f
    ) {
        // The field uses a number keypad and is clipped to a 16dp rounded white card of fixed 65dp
        // height inside the shadow wrapper.
        BasicTextField(
            value = inputState.value,
            onValueChange = { onChange(it.text);inputState.value = it },
            modifier = Modifier
                .clip(RoundedCornerShape(16.dp))
                .background(Color.White)
                .height(65.dp)
                .focusRequester(focusRequester)
                .fillMaxWidth(),
            textStyle = TextStyle(
                color = themeColor2,
                fontSize = getOdinSp(18),
            ),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Number,
                imeAction = ImeAction.Done
            ),
            decorationBox = { innerTextField ->
                Row(
                    modifier = Modifier
                        .padding(horizontal = 16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The placeholder or clear icon and innerTextField share this Box, with the
                    // inner field drawn last and on top. The weight makes the Box take the full
                    // row width, so the clear icon can align to the end.
                    Box(
                        modifier = Modifier.weight(1f),
                        contentAlignment = Alignment.CenterStart
                    ) {
                        // The choice between hint and clear icon is made on the model's `text`,
                        // not on inputState. For example, after typing "1", the parent recomposes
                        // with text "1" and the hint is replaced by the clear icon.
                        if (text.isEmpty()) {
                            Text(
                                text = "请输入手机号",
                                color = themeColor5,
                                modifier = Modifier.padding(start = 4.dp),
                                fontSize = getOdinSp(18)
                            )
                        } else {
                            Image(
                                painter = painterResource(id = R.drawable.login_edit_closebtn),
                                contentDescription = null,
                                modifier = Modifier
                                    .align(Alignment.CenterEnd)
                                    .padding(end = 8.dp)
                                    .noRippleClickable {
                                        // Both the model and the local value are reset, so the
                                        // field and the model stay in sync. Resetting only one
                                        // would leave stale text shown or sent.
                                        onChange("")
                                        inputState.value = TextFieldValue("")
                                    },
                            )
                        }
                        innerTextField()
                    }
                }
            },
        )
    }
}

@Composable
private fun UserAgreementText(agreed: Boolean, activity: Activity, onCheckedChange: (Boolean) -> Unit) {
    Row(
        modifier = Modifier.padding(top = 16.dp),
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        CheckableImage(
            agreed,
            onCheckedChange,
            modifier = Modifier.padding(top = 2.dp, end = 8.dp, bottom = 10.dp),
            checkImage = R.drawable.login_agreement_checked,
            unCheckImage = R.drawable.login_agreement_unchecked
        )
        // This holds the most recent layout from onTextLayout. A tap that arrives before the first
        // layout finds null and is ignored.
        val layoutResult = remember { mutableStateOf<TextLayoutResult?>(null) }
        // The link offsets used on tap depend on these exact segments. "同意" is 2 characters, so
        // the first link starts at 2. Adding its 6 characters and the 1-character "、" puts the
        // second link at 9, and adding its 4 characters and "和" puts the third at 14. Editing any
        // text here shifts those numbers.
        Text(text = buildAnnotatedString {
            withStyle(style = SpanStyle(color = themeColor3, fontSize = getOdinSp(12))) {
                append("同意")
            }
            withStyle(style = SpanStyle(color = themeColor2, fontSize = getOdinSp(12), fontWeight = FontWeight(500))) {
                append("用户服务协议")
            }
            withStyle(style = SpanStyle(color = themeColor3, fontSize = getOdinSp(12))) {
                append("、")
            }
            withStyle(style = SpanStyle(color = themeColor2, fontSize = getOdinSp(12), fontWeight = FontWeight(500))) {
                append("隐私政策")
            }
            withStyle(style = SpanStyle(color = themeColor3, fontSize = getOdinSp(12))) {
                append("和")
            }
            withStyle(style = SpanStyle(color = themeColor2, fontSize = getOdinSp(12), fontWeight = FontWeight(500))) {
                append("儿童隐私政策")
            }
            withStyle(style = SpanStyle(color = themeColor3, fontSize = getOdinSp(12))) {
                append("。若该手机号未注册，我们将为您自动注册。")
            }
        },
            modifier = Modifier.pointerInput(Unit) {
                // pointerInput is keyed on Unit, so this handler is set up once. It still reads
                // layoutResult.value at tap time and therefore uses the latest layout.
                detectTapGestures(
                    onTap = { offset ->
                        layoutResult.value?.let {
                            // This converts the tap position into a character index in the
                            // annotated text, which is logged and then matched against the link
                            // start offsets.
                            val charOffset = it.getOffsetForPosition(offset)
                            L.info("VerifyLoginPage", "UserAgreementClick offset = $charOffset")
                            // 2, 9, 14: start offsets of the three agreement links in the text
                            val url = getAgreementUrl(charOffset, 2, 9, 14)
                            // A blank URL means the tap did not map to any link, so nothing opens.
                            if (url.isNotBlank()) {
                                // The page title is looked up from the URL itself, so each
                                // agreement page gets its own title.
                                val title = MainUrl.getUrlTitle(url)
                                CoreDelegateHelper.webAppHelper.toGeneralShareWebPage(ActivityRouterContext(activity), title, url, OdinDelegateHelper.getProductConfig(), false, false)
                            }
                        }
                    }
                )
            },
            onTextLayout = { layoutResult.value = it }
        )
    }
}

@Composable
internal fun LoginButton(
    state: LoginUIState,
    phone: String,
    model: LoginPageViewModel,
    controller: NavHostController,
    agreed: Boolean
) {
    // Sending needs both the view model's send flag and exactly 11 characters. For example,
    // "1380013800" (10 characters) keeps the button disabled, and adding one more digit enables
    // it, provided isSendSMSEnable is true.
    val enabled = state.isSendSMSEnable && phone.length == 11
    // The disabled colors reuse the enabled hues at 0x80 alpha, so a disabled button looks like a
    // faded version of the active one.
    Button(
        onClick = LoginClickAction(agreed, model, phone, controller, 1),
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 16.dp)
            .height(50.dp),
        enabled = enabled,
        colors = ButtonDefaults.buttonColors(
            containerColor = Color(0xFF5A5AFF),
            contentColor = Color.White,
            disabledContainerColor = Color(0x805A5AFF),
            disabledContentColor = Color(0x80FFFFFF)
        ),
        content = { Text(text = "获取验证码") }
    )
}

@Composable
private fun ChangeToPasswordLogin(
    controller: NavHostController,
    model: LoginPageViewModel
) {
    // The row fills the width and uses Arrangement.End, which pushes the password login link to
    // the right edge under the button.
    Row(modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.End) {
        Text(
            text = "密码登录",
            modifier = Modifier
                .padding(top = 16.dp)
                .noRippleClickable(LoginTypeNavigator(controller, model, 1)),
            color = themeColor3,
            fontSize = getOdinSp(14)
        )
    }
}
