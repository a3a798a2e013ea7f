/*
 * Routes X5 log output into the app logger, mapping errors to error and info to debug.
 */
package com.cytavel.android.odin.startup

import android.content.Context
import com.vallenix.android.solar.log.L
import com.tencent.smtt.utils.TbsLogClient

class X5LoggerClient(context: Context) : TbsLogClient(context) {
    override fun e(tag: String?, msg: String?) {
        // A null tag becomes the text "null".
        L.error(tag.toString(), msg)
    }

    override fun i(tag: String?, msg: String?) {
        L.debug(tag.toString(), msg)
    }
}
