/*
 * Holds one KLogger for main-page monitoring, created from the shared factory when the instance is
 * built.
 */
package com.cytavel.android.odin.mainpage.monitor

import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.logger.KLogger

class MainPageMonitorKLog {

    val klogger: KLogger = CoreDelegateHelper.klogFactory.createKlogLogger()
}
