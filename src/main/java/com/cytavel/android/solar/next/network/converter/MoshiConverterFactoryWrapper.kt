/*
 * Selects a Moshi converter for each Retrofit method from its MoshiConverter annotation and
 * declines unannotated methods by returning null. Without adapter classes the externally set
 * defaultFactory is used. With them, createFactory builds a Moshi that tries those adapters first
 * and falls back to reflective Kotlin adapters. The most recent adapter set is kept in a one-entry
 * cache, and lenient must be set before converters are requested, since it is read only when a
 * factory is built.
 */
package com.cytavel.android.solar.next.network.converter

import com.cytavel.android.solar.next.core.network.annotations.MoshiConverter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import java.lang.reflect.Type
import kotlin.reflect.KClass

/**
 * Retrofit 使用的moshi解析器，支持根据自定义注解指定不同的JsonAdapter
 *
 * @constructor Create empty Moshi converter factory wrapper
 */
internal class MoshiConverterFactoryWrapper : Converter.Factory() {

    /**
     * Must be assigned before any method annotated without adapter classes is resolved, or the
     * lateinit access throws.
     */
    lateinit var defaultFactory: MoshiConverterFactory
    var lenient = false

    /**
     * Set by ApiFactory; no converter here reads it.
     */
    var excludedTypes: Set<Type> = emptySet()

    /**
     * Holds only the last distinct adapter set, so alternating between two sets rebuilds the
     * factory on each switch.
     */
    private var cachedClasses: Set<KClass<*>> = emptySet()
    private var cachedFactory: MoshiConverterFactory? = null

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody>? {
        for (annotation in methodAnnotations) {
            if (annotation is MoshiConverter) {
                if (annotation.value.isNotEmpty()) {
                    val factory = createFactory(annotation.value)
                    return factory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit)
                } else {
                    return defaultFactory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit)
                }
            }
        }
        return null
    }

    override fun responseBodyConverter(type: Type, annotations: Array<out Annotation>, retrofit: Retrofit): Converter<ResponseBody, *>? {
        for (annotation in annotations) {
            if (annotation is MoshiConverter) {
                if (annotation.value.isNotEmpty()) {
                    val factory = createFactory(annotation.value)
                    return factory.responseBodyConverter(type, annotations, retrofit)
                } else {
                    return defaultFactory.responseBodyConverter(type, annotations, retrofit)
                }
            }
        }
        return null
    }

    private fun createFactory(kcs: Array<out KClass<*>>): MoshiConverterFactory {
        if (kcs.isEmpty()) {
            val moshi = Moshi.Builder()
                .addLast(KotlinJsonAdapterFactory())
                .build()
            var factory = MoshiConverterFactory.create(moshi)
            if (lenient) {
                factory = factory.asLenient()
            }
            return factory
        } else if (kcs.toSet() != cachedClasses) {
            cachedClasses = kcs.toSet()
            val builder = Moshi.Builder()
            for (kc in kcs) {
                // Each adapter class needs a no-argument constructor; its instance is handed to
                // Moshi.Builder.add.
                builder.add(kc.java.getDeclaredConstructor().newInstance())
            }
            val moshi = builder.addLast(KotlinJsonAdapterFactory())
                .build()
            var factory = MoshiConverterFactory.create(moshi)
            if (lenient) {
                factory = factory.asLenient()
            }
            cachedFactory = factory
        }
        // Non-null here because kcs is non-empty, so a set equal to cachedClasses can only come
        // from an earlier build that also set cachedFactory.
        return cachedFactory!!
    }

}
