/*
 * Holds a KLogger that each instance creates from the core delegate's klog factory.
 */
package com.cytavel.android.odin.monitor

import com.cytavel.android.odin.core.CoreDelegateHelper
import com.cytavel.android.odin.core.logger.KLogger

class MainPageMonitorKLog {

    val logger: KLogger = CoreDelegateHelper.getKlogFactory().createKlogLogger()

}
