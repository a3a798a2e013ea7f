/*
 * Returns a new logger each call, so pending extras are not shared.
 */
package com.cytavel.android.odin.klog

import com.cytavel.android.odin.core.logger.KLogger
import com.cytavel.android.odin.core.logger.KlogDelegate

class KlogDelegateImpl : KlogDelegate {

    override fun createKlogLogger(): KLogger {
        return KLoggerImpl()
    }
}
