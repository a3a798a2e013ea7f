/*
 * Routes methods carrying a ScalarConverter annotation to Retrofit's scalars converter and returns
 * null for all others, so later factories can handle them. Only the annotation's presence matters;
 * none of its values are read.
 */
package com.cytavel.android.solar.next.network.converter

import com.cytavel.android.solar.next.core.network.annotations.ScalarConverter
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.lang.reflect.Type

/**
 * Retrofit 不使用json解析器，里面又解析它
 */
internal class ScalarConverterFactoryWrapper : Converter.Factory() {

    /**
     * ScalarsConverterFactory covers String, primitives and their boxed forms. For other types it
     * returns null, which Retrofit treats as no match from this factory.
     */
    private val delegate = ScalarsConverterFactory.create()

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody>? {
        for (annotation in methodAnnotations) {
            if (annotation is ScalarConverter) {
                return delegate.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit)
            }
        }
        return null
    }

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? {
        for (annotation in annotations) {
            if (annotation is ScalarConverter) {
                return delegate.responseBodyConverter(type, annotations, retrofit)
            }
        }
        return null
    }
}
