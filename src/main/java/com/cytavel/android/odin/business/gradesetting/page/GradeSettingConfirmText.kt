/*
 * Renders the fixed confirm label 确定 as a single Text inside a RowScope.
 */
package com.cytavel.android.odin.business.gradesetting.page

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
internal fun RowScope.GradeSettingConfirmText() {
    Text("确定")
}
