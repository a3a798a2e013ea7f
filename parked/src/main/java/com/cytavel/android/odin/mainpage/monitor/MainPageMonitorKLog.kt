package com.cytavel.android.odin.mainpage.monitor

import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.logger.KLogger

class MainPageMonitorKLog {

    /**
     * Created once per MainPageMonitorKLog instance.
     */
    private val klogger: KLogger = CoreDelegateHelper.getKlogFactory().createKlogLogger()
}
