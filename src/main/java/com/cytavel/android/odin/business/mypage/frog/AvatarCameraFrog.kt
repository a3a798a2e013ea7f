/*
 * Holds a logger from the core frog delegate, created with the same id that MyPageFrog uses.
 */
package com.cytavel.android.odin.business.mypage.frog

import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.logger.IFrog

class AvatarCameraFrog {
    val logger: IFrog = CoreDelegateHelper.getFrogDelegate()
        .createFrogLogger(51000002)
}
