/*
 * Sends each IFrog call to the wrapped logger first, then to a KLogger from the core factory.
 * extra returns the wrapper itself, so chained calls keep reaching both.
 */
package com.cytavel.android.odin.frog

import com.cytavel.android.odin.core.CoreDelegateHelper
import com.cytavel.android.odin.core.logger.IFrog
import com.cytavel.android.odin.core.logger.KLogger

internal class KlogWrapper(private val innerFrog: IFrog) : IFrog {

    private val klogLogger: KLogger = CoreDelegateHelper.getKlogFactory().createKlogLogger()

    override fun extra(key: String, value: String?): IFrog {
        innerFrog.extra(key, value)
        klogLogger.extra(key, value)
        return this
    }

    override fun log(vararg values: String) {
        innerFrog.log(*values)
        klogLogger.log(*values)
    }

}
