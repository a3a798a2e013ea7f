/*
 * Adds a fixed 66 dp vertical gap as a lazy-list item, which IntStateCallback places after the
 * role items.
 */
package com.cytavel.android.odin.business.gradesetting.page

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun LazyItemScope.RoleSettingSpacer() {
    Spacer(modifier = Modifier.height(66.dp))
}
