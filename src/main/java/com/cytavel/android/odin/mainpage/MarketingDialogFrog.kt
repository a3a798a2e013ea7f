/*
 * Holds a frog logger created through frogDelegate with 51000002, the same number the home view
 * model passes for network errors.
 */
package com.cytavel.android.odin.mainpage

import androidx.compose.runtime.internal.StabilityInferred
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.logger.IFrog

@StabilityInferred(parameters = 0)
class MarketingDialogFrog {

    val frogLogger: IFrog = CoreDelegateHelper.frogDelegate.createFrogLogger(51000002)
}
