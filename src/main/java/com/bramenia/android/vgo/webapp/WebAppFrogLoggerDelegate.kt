/*
 * Declares a factory hook that supplies an IFrogLogger instance.
 */
package com.bramenia.android.vgo.webapp

import com.zensazo.android.common.frog.logger.interfaces.IFrogLogger

interface WebAppFrogLoggerDelegate {

    fun createFrogLogger(): IFrogLogger

}
