/*
 * Holds two identical lazy-list item lambdas, and each one inserts a 13 dp horizontal gap.
 */
package com.cytavel.android.odin.business.check.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object CheckCameraMultiControlBarSpacers {
    /**
     * Each lambda is stored in a val inside an object, so the same instance is reused on every
     * composition.
     */
    val `lambda_1`: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.width(13.dp))
    }

    val `lambda_2`: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.width(13.dp))
    }
}
