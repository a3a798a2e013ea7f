/*
 * Flushes the shared logger and hands out new loggers that wrap a FrogLoggerInternal in a
 * KlogWrapper.
 */
package com.cytavel.android.odin.frog

import com.cytavel.android.odin.core.logger.FrogDelegate
import com.cytavel.android.odin.core.logger.IFrog

internal class FrogDelegateImpl: FrogDelegate {
    override fun flush() {
        FrogConnectorFactory.frog.value.flush()
    }
    override fun createFrogLogger(): IFrog {
        val realFrog = FrogLoggerInternal()
        return KlogWrapper(realFrog)
    }

}
