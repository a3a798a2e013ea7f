/*
 * Retrofit converter factory that acts only on service methods carrying MoshiConverter, and
 * returns null otherwise so Retrofit tries the next factory. Methods whose annotation lists
 * adapter classes get a factory from createAdaptedFactory, and the rest use factory. The adapted
 * factory sits in a one-slot cache keyed by the set of adapter classes and shared by all methods,
 * so alternating adapter sets rebuild it each time.
 */
package com.cytavel.android.odin.network.converter

import com.cytavel.android.odin.core.network.annotations.MoshiConverter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import java.lang.reflect.Type
import kotlin.reflect.KClass

internal class MoshiConverterFactoryWrapper(moshi: Moshi) : Converter.Factory() {

    /**
     * Used for annotated methods with no adapter classes; lenient does not apply to it.
     */
    var factory: MoshiConverterFactory = MoshiConverterFactory.create(moshi)

    private var adaptedFactory: MoshiConverterFactory? = null

    /**
     * Key of the cached adaptedFactory; it starts empty and is replaced on each rebuild.
     */
    private var adapterTypes: Set<KClass<*>> = setOf()

    /**
     * Read only when createAdaptedFactory builds a factory, so changing it later leaves a cached
     * factory as it was until the adapter set changes.
     */
    var lenient = false

    override fun requestBodyConverter(type: Type, parameterAnnotations: Array<out Annotation>, methodAnnotations: Array<out Annotation>, retrofit: Retrofit): Converter<*, RequestBody>? {
        for (annotation in methodAnnotations) {
            if (annotation is MoshiConverter) {
                if (annotation.value.isNotEmpty()) {
                    return createAdaptedFactory(annotation.value).requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit)
                }
                return factory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit)
            }
        }
        return null
    }

    override fun responseBodyConverter(type: Type, annotations: Array<out Annotation>, retrofit: Retrofit): Converter<ResponseBody, *>? {
        for (annotation in annotations) {
            if (annotation is MoshiConverter) {
                if (annotation.value.isNotEmpty()) {
                    return createAdaptedFactory(annotation.value).responseBodyConverter(type, annotations, retrofit)
                }
                return factory.responseBodyConverter(type, annotations, retrofit)
            }
        }
        return null
    }

    private fun createAdaptedFactory(kcs: Array<out KClass<*>>): MoshiConverterFactory {
        // An empty list builds a fresh, uncached Moshi with only reflective Kotlin support.
        if (kcs.isEmpty()) {
            val moshi = Moshi.Builder().addLast(KotlinJsonAdapterFactory()).build()
            var factory = MoshiConverterFactory.create(moshi)
            if (lenient) {
                factory = factory.asLenient()
            }
            return factory
        }

        // The factory is rebuilt whenever the requested set differs from the cached set, so a
        // cached {A, B} never serves a request for {A}.
        if (kcs.toSet() != adapterTypes) {
            // Example: lookups for {A, B}, {B, A}, {A}, {A, B} build, reuse, build, build, since
            // array order does not matter.
            adapterTypes = kcs.toSet()
            val builder = Moshi.Builder()
            // Each class needs a no-argument constructor or the lookup throws. These adapters are
            // consulted before KotlinJsonAdapterFactory, which is added last.
            kcs.forEach { builder.add(it.java.getDeclaredConstructor().newInstance()) }
            val moshi = builder.addLast(KotlinJsonAdapterFactory()).build()
            var factory = MoshiConverterFactory.create(moshi)
            if (lenient) {
                factory = factory.asLenient()
            }
            adaptedFactory = factory
        }
        // This is non-null here: either it was just built, or the requested set equals
        // adapterTypes, which only becomes non-empty after a build.
        return adaptedFactory!!
    }

}
