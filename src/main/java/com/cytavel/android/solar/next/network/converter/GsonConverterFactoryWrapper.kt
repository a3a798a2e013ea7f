/*
 * Picks a Gson converter for each Retrofit method from its GsonConverter annotation and declines
 * every other method. An annotation that lists adapters gets a Gson built from them, and one
 * without adapters uses the Gson passed in. Returning null lets Retrofit ask the next registered
 * factory, so unannotated methods fall through to whatever follows.
 */
package com.cytavel.android.solar.next.network.converter

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.cytavel.android.solar.next.core.network.annotations.GsonConverter
import com.cytavel.android.solar.next.core.network.annotations.GsonConverterAdapter
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.lang.reflect.Type

/**
 * Retrofit 使用的gson解析器，支持根据自定义注解指定的不同的gson
 */
internal class GsonConverterFactoryWrapper(gson: Gson) : Converter.Factory() {

    /**
     * Default factory built from the injected Gson, used when the annotation lists no adapters.
     */
    private val delegate = GsonConverterFactory.create(gson)

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody>? {
        // Only method annotations are searched; parameter annotations are passed through untouched
        // to the chosen factory.
        for (annotation in methodAnnotations) {
            if (annotation is GsonConverter) {
                return if (annotation.value.isNotEmpty())
                    createFactory(annotation.value).requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit)
                else
                    delegate.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit)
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
            if (annotation is GsonConverter) {
                return if (annotation.value.isNotEmpty())
                    createFactory(annotation.value).responseBodyConverter(type, annotations, retrofit)
                else
                    delegate.responseBodyConverter(type, annotations, retrofit)
            }
        }
        return null
    }

    companion object {

        /**
         * Builds a new GsonConverterFactory on each call, with no caching. Each entry pairs one
         * clazz with its adapters, so an entry for Foo that lists two adapters registers both for
         * Foo.
         */
        private fun createFactory(adapters: Array<out GsonConverterAdapter>): GsonConverterFactory {
            // An empty array yields a lenient Gson with no custom adapters, not the injected one.
            if (adapters.isEmpty()) {
                return GsonConverterFactory.create(GsonBuilder().setLenient().create())
            }
            val builder = GsonBuilder()
            for (adapter in adapters) {
                for (jsonAdapter in adapter.adapters) {
                    // The adapter needs a constructor with no parameters, and throws otherwise. Every adapter in one entry is registered for
                    // that entry's clazz.
                    builder.registerTypeAdapter(adapter.clazz.java, jsonAdapter.java.getDeclaredConstructor().newInstance())
                }
            }
            return GsonConverterFactory.create(builder.create())
        }
    }
}
