/*
 * Renders a nickname editing screen with a title bar, a single-line text field, a divider and a
 * short note. The page keeps the edited text in remembered state, seeded once from
 * UserInfoDataStore.nickname. The text field holds its own TextFieldValue for the cursor and hands
 * each new text back up. That parent copy then decides whether save is enabled and whether the
 * field shows its placeholder or a clear button. Saving hands the text to
 * MyPageViewModel.setNickname, while back pops the navigation stack without saving anything.
 */
package com.cytavel.android.odin.business.mypage.page

import android.app.Activity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.cytavel.android.odin.R
import com.cytavel.android.odin.business.login.theme.themeColor2
import com.cytavel.android.odin.business.login.theme.themeColor4
import com.cytavel.android.odin.business.login.theme.themeColor5
import com.cytavel.android.odin.business.login.theme.themeColor6
import com.cytavel.android.odin.business.mypage.viewmodel.MyPageViewModel
import com.cytavel.android.odin.datastore.UserInfoDataStore
import com.cytavel.android.solar.next.compose.ui.StatusBarSpacer
import com.cytavel.android.solar.next.compose.ui.TitleBar
import com.cytavel.android.solar.next.compose.ui.noRippleClickable
import com.cytavel.android.solar.next.webapp.share.ui.getOdinSp
import kotlinx.coroutines.delay

@Composable
fun MyNicknameSettingPage(navigator: NavHostController, viewModel: MyPageViewModel) {
    val context = LocalContext.current
    val activity = context as Activity
    val myPageUiState = viewModel.uiState.collectAsState()
    // Read from the data store only on first composition; edits stay local until saved, and
    // recomposition keeps the typed text rather than rereading the store.
    val newNickname = remember { mutableStateOf(UserInfoDataStore.nickname) }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
        verticalArrangement = Arrangement.Top
    ) {
        StatusBarSpacer()
        // Saving sends the current text to the view model, which leaves the page once the request
        // succeeds. It is enabled only while the text is non-empty.
        PageTitleBar(navigator, {
            viewModel.setNickname(newNickname.value, MyPageNavigationAction(navigator, viewModel, 3))
        }, newNickname.value.isNotEmpty())
        // The text passed in seeds the field once and afterwards only picks between placeholder
        // and clear button; the lambda keeps this page's copy current.
        NickNameTextField(newNickname.value) {
            newNickname.value = it
        }
        // 分割线
        Divider(
            modifier = Modifier
                .padding(horizontal = 16.dp),
            thickness = 0.5.dp,
            color = themeColor6
        )
        Text(
            text = "1天内只能修改一次",
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .padding(top = 12.dp),
            color = themeColor5,
            fontSize = getOdinSp(12)
        )
    }
}

@Composable
private fun NickNameTextField(nickname: String, onValueChanged: (String) -> Unit) {
    val focusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current
    // Remembered without a key, so later values of nickname do not reset it; this state, not the
    // parameter, is what the field shows and edits.
    var textFieldValue by remember { mutableStateOf(TextFieldValue(nickname)) }
    // Keyed on Unit, so it runs once when the field enters composition, waiting 100 ms before
    // taking focus; the keyboard controller can be null, in which case only focus is requested.
    LaunchedEffect(Unit) {
        delay(100)
        focusRequester.requestFocus()
        keyboardController?.show()
    }
    // Runs once after the first composition; for an initial text "abc" the selection becomes
    // TextRange(3), a collapsed cursor after the last character.
    DisposableEffect(Unit) {
        // Place the cursor at the end of the initial text
        textFieldValue = textFieldValue.copy(selection = TextRange(textFieldValue.text.length))
        onDispose { }
    }
    Row(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .height(56.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(text = "昵称", color = themeColor4, fontSize = getOdinSp(16))
        Spacer(modifier = Modifier.width(12.dp))
        // Each edit updates the local value first, keeping cursor and selection, then reports the
        // bare text so the parent can enable or disable save.
        BasicTextField(
            value = textFieldValue,
            onValueChange = {
                textFieldValue = it
                onValueChanged(it.text)
            },
            modifier = Modifier.focusRequester(focusRequester),
            textStyle = TextStyle(color = themeColor2, fontSize = getOdinSp(16)),
            singleLine = true,
            decorationBox = { innerTextField ->
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth(),
                    contentAlignment = Alignment.CenterStart
                ) {
                    // Checks the parent's latest text: when it is empty a placeholder is drawn
                    // behind the input, otherwise a clear icon is drawn at the end.
                    if (nickname.isEmpty()) {
                        Text(text = "不超过8个汉字或16个字母", color = themeColor5, fontSize = getOdinSp(16))
                    } else {
                        Image(
                            painter = painterResource(id = R.drawable.login_edit_closebtn),
                            contentDescription = null,
                            modifier = Modifier
                                .align(Alignment.CenterEnd)
                                .padding(end = 8.dp)
                                .noRippleClickable {
                                    // Clearing replaces the whole value, resetting the cursor, and
                                    // reports the empty text so the save button turns off and the
                                    // placeholder returns.
                                    textFieldValue = TextFieldValue("")
                                    onValueChanged(textFieldValue.text)
                                }
                        )
                    }
                    // The 30 dp end padding keeps typed text from running under the clear icon
                    // aligned at the end of the box.
                    Row(modifier = Modifier.padding(end = 30.dp), horizontalArrangement = Arrangement.Start) {
                        innerTextField()
                    }
                }
            }
        )
    }
}

@Composable
private fun PageTitleBar(
    controller: NavHostController,
    onSaveCallback: () -> Unit,
    saveEnable: Boolean
) {
    // The back action only pops this page off the stack, so unsaved edits are dropped.
    TitleBar("昵称", "保存", saveEnable, true, onSaveCallback, {
        controller.popBackStack()
    })
}
