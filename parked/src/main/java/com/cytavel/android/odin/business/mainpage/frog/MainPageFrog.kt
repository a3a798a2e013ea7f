package com.cytavel.android.odin.business.mainpage.frog

import com.cytavel.android.odin.core.CoreDelegateHelper
import com.cytavel.android.odin.core.logger.IFrog

class MainPageFrog {
    private val frog: IFrog = CoreDelegateHelper.frogDelegate.createFrogLogger()

    /**
     * login and model may be null; grade is required. Logged as a home-entry event.
     */
    fun logHomeEnter(grade: String, login: String?, model: String?) {
        frog.extra("grade", grade).extra("login", login).extra("model", model).log("/event/home/enter")
    }
}
