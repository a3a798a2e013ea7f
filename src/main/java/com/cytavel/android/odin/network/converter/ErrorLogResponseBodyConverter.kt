package com.cytavel.android.odin.network.converter

import okhttp3.ResponseBody
import retrofit2.Converter

/**
 * Converts through the next converter in the chain; a parse failure is reported to the factory's
 * monitor log and then rethrown, so the call still fails.
 */
internal class ErrorLogResponseBodyConverter<T>(
    private val delegate: Converter<ResponseBody, T>,
    private val factory: DataParseErrorLogConverter
) : Converter<ResponseBody, T> {
    override fun convert(value: ResponseBody): T? {
        try {
            return delegate.convert(value)
        } catch (e: Throwable) {
            factory.monitorLog.reportDataError(e.message.toString())
            throw e
        }
    }
}
