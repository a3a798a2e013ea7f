/*
 * Wraps a frog logger to record clicks on photo functions, tagging each event with the chosen
 * function name as the func extra.
 */
package com.cytavel.android.odin.business.mypage.frog

import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.logger.IFrog

class MyPageFrog {
    val logger: IFrog = CoreDelegateHelper.getFrogDelegate()
        .createFrogLogger(51000002)

    fun logPhotoFunction(func: String) {
        logger.extra("func", func)
            .log("/click/personalInfo/picPhotoFunction")
    }
}
