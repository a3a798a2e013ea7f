/*
 * Sends the home page enter event through a logger made for a fixed id, with grade, login and
 * model attached as extras.
 */
package com.cytavel.android.odin.business.mainpage.frog

import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.logger.IFrog

class MainPageFrog {
    val frogLogger: IFrog = CoreDelegateHelper.frogDelegate.createFrogLogger(51000002)

    fun logHomeEnter(grade: String, login: String?, model: String?) {
        // Each extra call chains on the same logger before log sends the event path; login and
        // model may be null.
        frogLogger.extra("grade", grade).extra("login", login).extra("model", model).log("/event/home/enter")
    }
}
