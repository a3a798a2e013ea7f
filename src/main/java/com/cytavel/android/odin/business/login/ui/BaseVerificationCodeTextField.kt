/*
 * Compose input for a numeric code of a fixed length, where each digit is drawn by a box the
 * caller supplies. The typed text lives in remembered state. Each edit of at most length
 * characters is stored and passed to onValueChange, and reaching exactly length clears focus.
 * Focus is requested once on entry, and gaining focus shows the software keyboard. The decoration
 * box never calls the inner text field, so only the length boxes laid out across the row are
 * drawn.
 */
package com.cytavel.android.odin.business.login.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

/**
 * @param modifier TextField的修饰符
 * @param length 验证码的长度，默认为6位
 * @param onValueChange 根据TextFiled中输入的验证码数量来响应的回调方法
 * @param codeBox 定义验证码中单个数字的样式和弹框
 */
@Composable
internal fun BaseVerificationCodeTextField(
    modifier: Modifier = Modifier,
    length: Int = 6,
    onValueChange: (String) -> Unit = {},
    codeBox: @Composable RowScope.(length: Int, index: Int, code: String) -> Unit
) {
    //临时状态，保存验证码的内容
    val verificationCode = remember {
        // Starts empty and survives recomposition, but resets when the composable leaves the
        // composition.
        mutableStateOf("")
    }
    //焦点管理
    val focusManager = LocalFocusManager.current

    //当前组件的焦点
    val focusRequester = remember {
        FocusRequester()
    }
    //控制输入法的显示
    val softwareKeyboardController = LocalSoftwareKeyboardController.current
    //进入时进行自动弹起键盘
    LaunchedEffect(key1 = Unit) {
        // Keyed on Unit, so this runs only once each time the composable enters the composition.
        focusRequester.requestFocus()
    }
    BasicTextField(
        value = verificationCode.value,
        onValueChange = { value ->
            if (value.length <= length) {
                // Only values of at most length characters reach this point. A longer one, such as
                // 7 pasted digits with length 6, is dropped whole and the previous value stays.
                verificationCode.value = value
                onValueChange(value)
                if (value.length == length) {
                    // With length 6, the sixth character ends editing by clearing focus.
                    focusManager.clearFocus()
                }
            }
        },
        modifier = modifier
            .padding(
                horizontal = 16.dp,
                vertical = 0.dp
            )
            .fillMaxWidth()
            .focusRequester(focusRequester)
            .onFocusChanged {
                if (it.isFocused) {
                    // When no keyboard controller is available, the field only gains focus.
                    softwareKeyboardController?.show()
                }
            }
            .wrapContentHeight(),
        readOnly = false,
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Number,
            imeAction = ImeAction.Done
        ),
        singleLine = true,
        decorationBox = { //定义组合模式的装饰器
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.Transparent),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Each box gets the full current code and its own index to choose its character.
                // With code "12" and length 6, boxes 2 to 5 have no character at their index.
                repeat(length) { index ->
                    codeBox(length, index, verificationCode.value)
                }
            }
        }
    )
}
