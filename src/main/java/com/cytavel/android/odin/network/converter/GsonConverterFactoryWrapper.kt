/*
 * Retrofit converter factory that acts only on service methods carrying GsonConverter, and returns
 * null otherwise so Retrofit tries the next factory. A method whose annotation lists adapters gets
 * a Gson built from them by createFactory. One without adapters gets the factory made once from
 * the constructor's Gson. Request and response conversion follow the same rule, and both read the
 * method's annotations.
 */
package com.cytavel.android.odin.network.converter

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.cytavel.android.odin.core.network.annotations.GsonConverter
import com.cytavel.android.odin.core.network.annotations.GsonConverterAdapter
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.lang.reflect.Type

internal class GsonConverterFactoryWrapper(gson: Gson) : Converter.Factory() {

    /**
     * Built once and shared by every annotated method that lists no adapters.
     */
    private val factory: GsonConverterFactory = GsonConverterFactory.create(gson)

    override fun requestBodyConverter(type: Type, parameterAnnotations: Array<out Annotation>, methodAnnotations: Array<out Annotation>, retrofit: Retrofit): Converter<*, RequestBody>? {
        for (annotation in methodAnnotations) {
            if (annotation is GsonConverter) {
                // Only the first GsonConverter found is used. With adapters listed, a new Gson and
                // factory are built on each lookup, with no caching.
                if (annotation.value.isNotEmpty()) {
                    return createFactory(annotation.value).requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit)
                }
                return factory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit)
            }
        }
        return null
    }

    override fun responseBodyConverter(type: Type, annotations: Array<out Annotation>, retrofit: Retrofit): Converter<ResponseBody, *>? {
        for (annotation in annotations) {
            if (annotation is GsonConverter) {
                if (annotation.value.isNotEmpty()) {
                    return createFactory(annotation.value).responseBodyConverter(type, annotations, retrofit)
                }
                return factory.responseBodyConverter(type, annotations, retrofit)
            }
        }
        return null
    }

    companion object {
        /**
         * Each adapter type must have a no-argument constructor, because the constructor lookup throws
         * otherwise. All of its instances are registered for that entry's class.
         */
        internal fun createFactory(adapters: Array<out GsonConverterAdapter>): GsonConverterFactory {
            // An empty list yields a lenient Gson with no custom adapters, not the constructor's
            // Gson.
            if (adapters.isEmpty()) {
                return GsonConverterFactory.create(GsonBuilder().setLenient().create())
            }
            val builder = GsonBuilder()
            // Example: one entry for class Foo naming adapter types X and Y registers a new X and
            // a new Y, both for Foo.
            adapters.forEach { adapter ->
                adapter.adapters.forEach { type ->
                    builder.registerTypeAdapter(adapter.clazz.java, type.java.getDeclaredConstructor().newInstance())
                }
            }
            return GsonConverterFactory.create(builder.create())
        }
    }
}
