/*
 * Gives each new instance its own logger, built by the core delegate under one fixed id.
 */
package com.cytavel.android.odin.business.upgrade

import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.logger.IFrog

class UpgradeFrog {

    val logger: IFrog = CoreDelegateHelper.getFrogDelegate().createFrogLogger(51000002)

}
