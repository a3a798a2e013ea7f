/*
 * Builds the password login screen as a Compose page backed by the shared LoginPageViewModel.
 * PasswordPage lays out the close button, title, phone and password fields, agreement checkbox,
 * login button and links to other login paths, then adds the agreement dialog. The phone number
 * round-trips through the view model's uiState, while the password lives only in local remembered
 * state and is handed down to the field and the button. Both the checkbox text and the dialog keep
 * their last TextLayoutResult in a remembered holder so a pointer handler can map a tap to a
 * character offset.
 */
package com.cytavel.android.odin.business.login.page

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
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
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import com.cytavel.android.odin.R
import com.cytavel.android.odin.business.common.ui.CheckableImage
import com.cytavel.android.odin.business.common.ui.OdinComposeDialogAnnotatedString
import com.cytavel.android.odin.business.common.ui.ShadowElevation
import com.cytavel.android.odin.business.common.ui.ShadowLayout
import com.cytavel.android.odin.business.login.theme.themeColor1
import com.cytavel.android.odin.business.login.theme.themeColor2
import com.cytavel.android.odin.business.login.theme.themeColor3
import com.cytavel.android.odin.business.login.theme.themeColor6
import com.cytavel.android.odin.business.login.viewmodel.LoginPageViewModel
import com.cytavel.android.odin.business.login.viewmodel.LoginUIState
import com.cytavel.android.solar.next.compose.ui.noRippleClickable
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.webapp.share.ui.getOdinSp
import kotlinx.coroutines.delay

@Composable
fun PasswordPage(navigator: NavHostController, model: LoginPageViewModel = viewModel()) {
    // The hard cast throws ClassCastException if the composition's context is not itself an
    // Activity.
    val activity = LocalContext.current as Activity
    // Each new uiState emission recomposes the page, so the phone, agreement flag and dialog flag
    // below always reflect the view model.
    val uiState by model.uiState.collectAsState()
    val lastPhone = uiState.currentPhone
    // The password is remembered only in this composition and is not stored in the view model, so
    // it resets whenever the page leaves composition.
    var password by remember { mutableStateOf("") }
    // While composed, this handler consumes the system back press and closes the login page, as
    // on the other login pages.
    BackHandler(onBack = LoginRouteAction(model, 4))

    // Keyed on Unit, so the enter event is logged once each time the page enters composition; "3"
    // is the same page name later given to AgreementDialog.
    LaunchedEffect(Unit) {
        model.loginFrog.logEnterEvent("3")
    }

    Box {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color(0xFFF8F9FE))
                .padding(16.dp),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start,
        ) {
            // The close button closes the login page.
            Image(
                painter = painterResource(id = R.drawable.login_closebtn),
                contentDescription = null,
                modifier = Modifier
                    .padding(top = 32.dp, bottom = 30.dp)
                    .noRippleClickable(LoginRouteAction(model, 4)),
                contentScale = ContentScale.Fit,
            )
            TitleText()
            LoginEditText(
                lastPhone,
                password,
                { model.setCurrentPhone(it) },
                { password = it },
                model
            )
            // The checkbox shows the view model's agreement flag and reports changes through the
            // callback, so the box only toggles once uiState emits the new value.
            UserAgreementText(uiState.hasAgreement, activity, LoginViewModelCallback(model, 1))
            // The agreement flag is passed separately from uiState and does not affect whether the
            // button is enabled; it only goes to the click action.
            LoginButton(uiState, lastPhone, password, model, uiState.hasAgreement)
            ChangeToOtherLogin(activity, navigator, model)
            // Takes up the remaining height so the content stays at the top of the column.
            Spacer(Modifier.fillMaxSize())
        }
    }

    //协议弹窗
    AgreementDialog(
        uiState = uiState,
        model = model,
        onAgree = LoginClickAction(true, model, lastPhone, password, 0),
        onDismiss = {},
        pageName = "3",
    )
}

/**
 * Shows an agreement dialog only while uiState.needShowAgreementDialog is true. The message is
 * built from alternating plain and emphasised spans, and a tap on it is resolved against the last
 * text layout by a pointer handler. Cancel and agree each notify the view model with pageName,
 * when a model is given, before running the caller's callback. Here the agree path runs
 * LoginClickAction with true in the slot where LoginButton passes hasAgreement, using the same
 * phone and password.
 */
@Composable
fun AgreementDialog(
    uiState: LoginUIState,
    model: LoginPageViewModel? = null,
    onAgree: () -> Unit = {},
    onDismiss: () -> Unit = {},
    pageName: String = "",
) {
    val activity = LocalContext.current as Activity

    // Null until the dialog text is first laid out; the tap handler reads whatever layout was
    // stored last.
    val layoutResult = remember { mutableStateOf<TextLayoutResult?>(null) }

    // Opens the agreement under the tapped character
    val pressIndicator = remember<suspend PointerInputScope.() -> Unit>(activity) {
        AgreementPressIndicator(layoutResult, activity)
    }

    // Rebuilt on each recomposition; emphasised spans use themeColor1 at weight W500, and
    // connecting text uses themeColor2, all at 14.
    val message = buildAnnotatedString {
        withStyle(SpanStyle(themeColor2, 14.getOdinSp())) {
            append("为了更好的保障您的合法权益，请您阅读并同意以下协议：")
        }
        withStyle(SpanStyle(themeColor1, 14.getOdinSp(), FontWeight.W500)) {
            append("《用户服务协议》")
        }
        withStyle(SpanStyle(themeColor2, 14.getOdinSp())) {
            append("、")
        }
        withStyle(SpanStyle(themeColor1, 14.getOdinSp(), FontWeight.W500)) {
            append("《隐私政策》")
        }
        withStyle(SpanStyle(themeColor2, 14.getOdinSp())) {
            append("和")
        }
        withStyle(SpanStyle(themeColor1, 14.getOdinSp(), FontWeight.W500)) {
            append("《儿童隐私政策》")
        }
    }

    if (uiState.needShowAgreementDialog) {
        OdinComposeDialogAnnotatedString(
            "服务协议与隐私政策",
            message,
            "同意",
            "取消",
            {
                // The model is optional; with null only the caller's callbacks run, and the view
                // model call always comes before them.
                model?.dismissAgreementDialog(pageName)
                onDismiss()
            },
            {
                model?.agreeAgreementDialog(pageName)
                onAgree()
            },
            Modifier.pointerInput(Unit, pressIndicator),
            { layoutResult.value = it },
            false,
        )
    }
}

/**
 * Shows the phone and password inputs inside a shadowed white card. The phone field keeps its own
 * TextFieldValue so the cursor position can be controlled, and every edit is also sent upward as
 * plain text. The password field holds no state of its own and only forwards edits to the caller.
 */
@Composable
private fun LoginEditText(
    lastPhone: String,
    password: String,
    onPhoneChange: (String) -> Unit,
    onPasswordChange: (String) -> Unit,
    model: LoginPageViewModel
) {
    val phoneFocusRequester = remember { FocusRequester() }
    val keyBoardController = LocalSoftwareKeyboardController.current

    // Seeded from lastPhone only on first composition; later changes to lastPhone from outside do
    // not replace what the field shows.
    var phone by remember { mutableStateOf(TextFieldValue(lastPhone)) }
    var passwordVisible by remember { mutableStateOf(false) }

    // Runs once, 100 ms after the field is first composed, then focuses the phone field; if no
    // keyboard controller is available only focus is requested.
    LaunchedEffect(Unit) {
        delay(100L)
        phoneFocusRequester.requestFocus()
        keyBoardController?.show()
    }
    // A TextFieldValue built from text alone has its selection at 0, so an 11-character restored
    // number would put the cursor before the first digit; setting TextRange(11) moves it to the
    // end.
    DisposableEffect(Unit) {
        // Put the cursor after the restored phone number
        phone = phone.copy(selection = TextRange(phone.text.length))
        onDispose { }
    }
    ShadowLayout(
        color = Color(0x145878FF),
        elevation = ShadowElevation(1.dp, 2.dp, 1.dp, 2.dp),
        shapeElevation = 20.dp,
        offsetX = 0.dp,
        offsetY = 4.dp,
        alpha = 0.08f,
    ) {

        Column(
            modifier = Modifier
                .clip(RoundedCornerShape(16.dp))
                .background(color = Color.White)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
        ) {

            // Each edit updates the local value first, keeping the selection, and then passes only
            // the text to onPhoneChange.
            BasicTextField(
                value = phone,
                onValueChange = {
                    phone = it
                    onPhoneChange.invoke(it.text)
                },
                modifier = Modifier
                    .clip(RoundedCornerShape(16.dp))
                    .focusRequester(phoneFocusRequester)
                    .background(color = Color.White)
                    .height(65.dp)
                    .fillMaxWidth(),
                textStyle = TextStyle(themeColor2, 18.getOdinSp()),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                decorationBox = { innerTextField ->
                    Box(
                        modifier = Modifier.padding(horizontal = 16.dp),
                        contentAlignment = Alignment.CenterStart,
                    ) {
                        innerTextField()
                    }
                },
            )
            // 线条
            Divider(
                modifier = Modifier.padding(horizontal = 16.dp),
                thickness = 0.5.dp,
                color = themeColor6,
            )

            // Controlled by the caller: the field shows only the password that comes back through
            // onPasswordChange.
            BasicTextField(
                value = password,
                onValueChange = { onPasswordChange.invoke(it) },
                modifier = Modifier
                    .height(65.dp)
                    .fillMaxWidth(),
                textStyle = TextStyle(themeColor2, 18.getOdinSp()),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                visualTransformation = if (passwordVisible) {
                    VisualTransformation.None
                } else {
                    PasswordVisualTransformation()
                },
                decorationBox = { innerTextField ->
                    Box(
                        modifier = Modifier.padding(horizontal = 16.dp),
                        contentAlignment = Alignment.CenterStart,
                    ) {
                        innerTextField()
                    }
                },
            )
        }
    }
}

/**
 * Renders the full-width login button, enabled only when the password-login flag from uiState is
 * on, the phone has exactly 11 characters and the password is not blank. A click runs
 * LoginClickAction with the current agreement flag, phone and password.
 */
@Composable
internal fun LoginButton(
    uiState: LoginUIState,
    currentPhone: String,
    password: String,
    model: LoginPageViewModel,
    hasAgreement: Boolean
) {

    // For example a 10-character phone, or a password of only spaces, leaves the button disabled
    // even when the flag is true.
    val enable = uiState.isLoginWithPasswordEnable && currentPhone.length == 11 && password.isNotBlank()

    Button(
        onClick = LoginClickAction(hasAgreement, model, currentPhone, password, 0),
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 24.dp)
            .height(50.dp),
        enabled = enable,
        colors = ButtonDefaults.buttonColors(
            containerColor = Color(0xFF5A5AFF),
            contentColor = Color.White,
            disabledContainerColor = Color(0x805A5AFF),
            disabledContentColor = Color(0x80FFFFFF),
        ),
    ) {
        Text(text = "登录")
    }
}

/**
 * Places two text links at opposite ends of a row, each clickable without a ripple: the left one
 * runs LoginActionLambda with the activity and the right one runs LoginTypeNavigator with the nav
 * controller.
 */
@Composable
private fun ChangeToOtherLogin(
    activity: Activity,
    controller: NavHostController,
    model: LoginPageViewModel
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = "忘记密码",
            modifier = Modifier
                .padding(top = 16.dp)
                .noRippleClickable(LoginActionLambda(model, activity, 0)),
            color = themeColor3,
            fontSize = 14.getOdinSp()
        )

        Text(
            text = "验证码登录",
            modifier = Modifier
                .padding(top = 16.dp)
                .noRippleClickable(LoginTypeNavigator(controller, model, 0)),
            color = themeColor3,
            fontSize = 14.getOdinSp()
        )
    }
}

/**
 * Shows the bold page title and a smaller line of note text under it; in debug builds, by
 * appConfig.isDebug, the title gets an extra suffix.
 */
@Composable
private fun TitleText() {
    Text(
        text = if (CoreDelegateHelper.appConfig.isDebug) "小猿作文(点击登录测试账号)" else "小猿作文",
        modifier = Modifier.noRippleClickable { },
        color = themeColor2,
        fontSize = 24.getOdinSp(),
        fontWeight = FontWeight.Bold,
    )

    Text(
        text = "密码登录仅适用于已注册的用户",
        modifier = Modifier.padding(top = 2.dp, bottom = 28.dp),
        color = themeColor3,
        fontSize = 14.getOdinSp(),
    )
}

/**
 * Shows the agreement checkbox beside a line of agreement text. Checked state comes only from
 * hasAgreement, and changes are passed to hasAgreementBlock. A tap on the text is mapped through
 * the stored layout by detectUserAgreementTaps.
 */
@Composable
private fun UserAgreementText(
    hasAgreement: Boolean,
    activity: Activity,
    hasAgreementBlock: (Boolean) -> Unit
) {
    Row(
        modifier = Modifier.padding(top = 24.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        CheckableImage(
            checked = hasAgreement,
            onCheckedChange = { block -> hasAgreementBlock.invoke(block) },
            modifier = Modifier.padding(top = 2.dp, end = 8.dp, bottom = 2.dp),
            checkImage = R.drawable.login_agreement_checked,
            unCheckImage = R.drawable.login_agreement_unchecked,
        )

        // Filled by onTextLayout below and read by the tap detector; it stays null until the first
        // layout pass.
        val layoutResult = remember { mutableStateOf<TextLayoutResult?>(null) }

        // Opens the agreement under the tapped character
        val pressIndicator = remember<suspend PointerInputScope.() -> Unit>(activity) {
            { detectUserAgreementTaps(layoutResult, activity) }
        }

        // Seven spans in turn: connecting text in themeColor3, agreement names in themeColor2 at
        // weight W500, all at size 12.
        Text(
            text = buildAnnotatedString {
                withStyle(SpanStyle(themeColor3, fontSize = 12.getOdinSp())) { append("同意") }
                withStyle(SpanStyle(themeColor2, 12.getOdinSp(), FontWeight.W500)) { append("用户服务协议") }
                withStyle(SpanStyle(themeColor3, fontSize = 12.getOdinSp())) { append("、") }
                withStyle(SpanStyle(themeColor2, 12.getOdinSp(), FontWeight.W500)) { append("隐私政策") }
                withStyle(SpanStyle(themeColor3, fontSize = 12.getOdinSp())) { append("和") }
                withStyle(SpanStyle(themeColor2, 12.getOdinSp(), FontWeight.W500)) { append("儿童隐私政策") }
                withStyle(SpanStyle(themeColor3, fontSize = 12.getOdinSp())) { append("。") }
            },
            modifier = Modifier.pointerInput(Unit, pressIndicator),
            onTextLayout = { layoutResult.value = it },
        )
    }
}
