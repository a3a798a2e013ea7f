/*
 * Wraps whichever response-body converter comes after this factory so that a parse failure is
 * reported to the monitor log and the error log, then rethrown unchanged. Because
 * nextResponseBodyConverter only searches factories registered after this one, this factory must
 * be added ahead of the real converter factories. Every wrapped converter shares the factory's
 * single monitorLog.
 */
package com.cytavel.android.solar.next.network.converter

import com.vallenix.android.solar.log.L
import com.cytavel.android.solar.next.network.monitor.HttpMonitorKLog
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type
import com.cytavel.android.solar.next.core.utils.SOLAR_PRODUCT_ID

//数据解析异常打点
internal class DataParseErrorLogConverter : Converter.Factory() {
    private val monitorLog = HttpMonitorKLog(SOLAR_PRODUCT_ID)

    override fun responseBodyConverter(type: Type, annotations: Array<out Annotation>, retrofit: Retrofit): Converter<ResponseBody, *>? {
        val converter = retrofit.nextResponseBodyConverter<Any>(this, type, annotations)
        return ErrorLogConverter(converter, this)
    }

    private class ErrorLogConverter<Result : Any>(
        private val delegate: Converter<ResponseBody, Result>,
        private val factory: DataParseErrorLogConverter
    ) : Converter<ResponseBody, Result> {
        override fun convert(value: ResponseBody): Result? {
            try {
                return delegate.convert(value)
            } catch (e: Throwable) {
                // A null message becomes the text "null" through toString.
                factory.monitorLog.reportDataError(e.message.toString())
                L.logError("DataParseError", mapOf("params" to e.message.toString()), null)
                // Rethrowing keeps the failure visible to the Retrofit call, so logging never
                // swallows it.
                throw e
            }
        }

    }
}
