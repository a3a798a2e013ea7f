/*
 * Holds a frog logger that the core frog delegate creates with the id 51000002.
 */
package com.cytavel.android.odin.business.basicfunc.frog

import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.logger.IFrog

internal class BasicFunctionFrog {
    val frogLogger: IFrog = CoreDelegateHelper.getFrogDelegate().createFrogLogger(51000002)
}
