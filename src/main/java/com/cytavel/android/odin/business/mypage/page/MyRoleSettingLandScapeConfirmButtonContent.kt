package com.cytavel.android.odin.business.mypage.page

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** 确定按钮内容 */
val myRoleSettingLandScapeConfirmButtonContent: @Composable RowScope.() -> Unit = {
    Text(text = "确定")
}
