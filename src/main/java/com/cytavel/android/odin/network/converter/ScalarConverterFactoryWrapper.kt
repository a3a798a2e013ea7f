/*
 * Retrofit converter factory that hands any service method carrying ScalarConverter to
 * ScalarsConverterFactory, for request and response bodies alike. It returns null for every other
 * method so Retrofit moves on to the next factory.
 */
package com.cytavel.android.odin.network.converter

import com.cytavel.android.odin.core.network.annotations.ScalarConverter
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.lang.reflect.Type

internal class ScalarConverterFactoryWrapper : Converter.Factory() {

    private val scalarFactory: ScalarsConverterFactory = ScalarsConverterFactory.create()

    override fun requestBodyConverter(type: Type, parameterAnnotations: Array<out Annotation>, methodAnnotations: Array<out Annotation>, retrofit: Retrofit): Converter<*, RequestBody>? {
        for (annotation in methodAnnotations) {
            if (annotation is ScalarConverter) {
                // ScalarsConverterFactory itself returns null for types other than String,
                // primitives and their boxed forms, so such a method still falls through to later
                // factories.
                return scalarFactory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit)
            }
        }
        return null
    }

    override fun responseBodyConverter(type: Type, annotations: Array<out Annotation>, retrofit: Retrofit): Converter<ResponseBody, *>? {
        for (annotation in annotations) {
            if (annotation is ScalarConverter) {
                return scalarFactory.responseBodyConverter(type, annotations, retrofit)
            }
        }
        return null
    }
}
