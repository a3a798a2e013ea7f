/*
 * Retrofit response converter factory that wraps whichever converter would otherwise handle a
 * type, so parsing runs inside ErrorLogResponseBodyConverter.
 */
package com.cytavel.android.odin.network.converter

import com.cytavel.android.odin.network.monitor.HttpMonitorKLog
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

internal class DataParseErrorLogConverter : Converter.Factory() {
    val monitorLog = HttpMonitorKLog()

    override fun responseBodyConverter(type: Type, annotations: Array<out Annotation>, retrofit: Retrofit): Converter<ResponseBody, *>? {
        // Passing this makes Retrofit search only the factories after this one, and Retrofit
        // throws if none fits.
        val converter = retrofit.nextResponseBodyConverter<Any>(this, type, annotations)
        return ErrorLogResponseBodyConverter(converter, this)
    }

}
