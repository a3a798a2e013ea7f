/*
 * A marker class with no members, so its instances hold no state.
 */
package com.cytavel.android.odin.mainpage

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
class MarketingDialogTrigger
