/*
 * Draws the SMS verification-code screen and wires its controls to a LoginPageViewModel. The typed
 * code lives in local remembered state. The phone number and resend countdown come from the view
 * model's uiState, collected as Compose state so that their changes recompose the page. System
 * back and the close icon both go through LoginRouteAction, with modes 2 and 3. The code field
 * uses PhoneInputHandler, resend uses LoginActionLambda and confirm uses
 * PasswordVisibilityLoginAction. The confirm button is enabled only when exactly six characters
 * have been entered.
 */
package com.cytavel.android.odin.business.login.page

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import com.cytavel.android.odin.R
import com.cytavel.android.odin.business.login.theme.themeColor2
import com.cytavel.android.odin.business.login.theme.themeColor3
import com.cytavel.android.odin.business.login.ui.VerificationCodeTextField
import com.cytavel.android.odin.business.login.viewmodel.LoginPageViewModel
import com.cytavel.android.solar.next.compose.ui.noRippleClickable
import com.cytavel.android.solar.next.webapp.share.ui.getOdinSp

/**
 * The default model comes from viewModel() for the current ViewModelStoreOwner; passing one
 * explicitly lets the caller share it with other login pages.
 */
@Composable
fun VerifyCodePage(
    navigator: NavHostController,
    model: LoginPageViewModel = viewModel()
) {
    // remember keeps the typed code across recompositions but not across activity recreation, so
    // the field starts empty again after a configuration change.
    val verifyCode = remember {
        mutableStateOf("")
    }

    val uiState = model.uiState.collectAsState()

    // The system back press is intercepted while this page is composed; it uses mode 2 rather than
    // the close icon's mode 3, so the two exits can be handled differently.
    BackHandler(onBack = LoginRouteAction(model, 2))

    Column(
        modifier = Modifier
            .background(Color(0xFFF8F9FE))
            .fillMaxSize()
            .padding(top = 16.dp),
        verticalArrangement = Arrangement.Top
    ) {
        Image(
            painter = painterResource(id = R.drawable.login_closebtn),
            contentDescription = null,
            modifier = Modifier.padding(
                start = 16.dp,
                top = 32.dp,
                bottom = 30.dp
            ).noRippleClickable(
                LoginRouteAction(model, 3)
            ),
            contentScale = ContentScale.Fit,
        )
        Text(
            text = "输入验证码",
            modifier = Modifier
                .padding(start = 16.dp),
            color = themeColor2,
            fontSize = 24.getOdinSp(),
            fontWeight = FontWeight.Bold,
        )
        Text(
            text = "已发送6位验证码至${uiState.value.currentPhone}",
            modifier = Modifier.padding(
                start = 16.dp,
                top = 2.dp,
                bottom = 28.dp
            ),
            color = themeColor3,
            fontSize = 14.getOdinSp(),
        )

        // The handler receives verifyCode, the same state whose length gates the confirm button
        // below.
        VerificationCodeTextField(
            onValueChange = PhoneInputHandler(model, verifyCode, 2)
        )

        // With reSendCodeTime 30 the label reads "重新发送(30)" in themeColor3; at 0 or below it reads
        // "重新发送" in blue. The click itself is not disabled here, but LoginActionLambda is given
        // uiState along with the model.
        Text(
            text = if (uiState.value.reSendCodeTime > 0) {
                "重新发送(${uiState.value.reSendCodeTime})"
            } else {
                "重新发送"
            },
            modifier = Modifier
                .padding(start = 16.dp, top = 16.dp)
                .noRippleClickable(
                    LoginActionLambda(model, uiState, 1)
                ),
            color = if (uiState.value.reSendCodeTime > 0) themeColor3 else Color(0xFF5A5AFF)
        )

        // Enabled only for a length of exactly 6: five characters disable it, and so would seven.
        Button(
            onClick = PasswordVisibilityLoginAction(model, verifyCode, 1),
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 16.dp,
                    top = 24.dp,
                    end = 16.dp,
                )
                .height(50.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = Color(0xFF5A5AFF),
                contentColor = Color.White,
                disabledContainerColor = Color(0x805A5AFF),
                disabledContentColor = Color(0x80FFFFFF)
            ),
            enabled = verifyCode.value.length == 6
        ) {
            verifyCodeButtonLabel()
        }
        // Inside the Column this spacer takes whatever height is left below the button.
        Spacer(modifier = Modifier.fillMaxSize())
    }
}
