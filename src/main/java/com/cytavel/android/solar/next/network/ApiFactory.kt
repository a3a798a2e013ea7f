/*
 * Builds Retrofit service proxies. `createService` assembles a builder with a fixed chain of
 * converter factories, picks one of two lazily created OkHttp clients by product id, appends any
 * caller converters and creates the service. `createOdinService` is the same call with
 * `ODIN_PRODUCT_ID` and, by default, a base URL taken from `CoreDelegateHelper` for that product.
 */
package com.cytavel.android.solar.next.network

import com.google.gson.GsonBuilder
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.frog.SolarObjectFactory
import com.cytavel.android.solar.next.network.converter.CheckDataConvertFactory
import com.cytavel.android.solar.next.network.converter.GsonConverterFactoryWrapper
import com.cytavel.android.solar.next.network.converter.MoshiConverterFactoryWrapper
import com.cytavel.android.solar.next.network.converter.NullOnEmptyConverterFactory
import com.cytavel.android.solar.next.network.converter.ScalarConverterFactoryWrapper
import com.cytavel.android.solar.next.network.dns.HttpDns
import com.squareup.moshi.Moshi
import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import com.cytavel.android.solar.next.core.utils.ODIN_PRODUCT_ID

object ApiFactory {
    val httpDns = HttpDns()
    /**
     * Each client is built on first use and then shared by every service created through this
     * object.
     */
    val odinClient: Lazy<OkHttpClient> = lazy { SolarObjectFactory(5).invoke() as OkHttpClient }
    private val defaultClient: Lazy<*> = lazy(SolarObjectFactory(6))
    private val sharedMoshi = Moshi.Builder().build()

    fun <Service> createService(
        service: Class<Service>,
        productId: Int,
        baseUrl: String,
        additionalConverterFactory: List<Converter.Factory>? = null,
    ): Service {
        // Retrofit asks converter factories in the order they were added and uses the first one
        // that handles a type. So these built-in factories take precedence over
        // `additionalConverterFactory`, which is appended after them.
        val builder = Retrofit.Builder().baseUrl(baseUrl)
            .addConverterFactory(CheckDataConvertFactory())
            .addConverterFactory(NullOnEmptyConverterFactory())
            .addConverterFactory(ScalarConverterFactoryWrapper())
            .addConverterFactory(GsonConverterFactoryWrapper(
                GsonBuilder().setLenient().create()
            ))
            .addConverterFactory(MoshiConverterFactoryWrapper().apply {
                    // The wrapper ends up holding the lenient Moshi factory built from
                    // `sharedMoshi`, with no excluded types.
                    val factory = MoshiConverterFactory.create(sharedMoshi)
                    defaultFactory = factory
                    excludedTypes = emptySet()
                    defaultFactory = factory.asLenient()
                    lenient = true
                })

        // product 51000002 uses its own client, all others share the default one
        if (productId == ODIN_PRODUCT_ID) {
            builder.client(odinClient.value)
        } else {
            // `defaultClient` is typed `Lazy<*>`, so its value is cast here; any other object type
            // would throw `ClassCastException`.
            builder.client(defaultClient.value as OkHttpClient)
        }
        additionalConverterFactory?.forEach { builder.addConverterFactory(it) }

        return builder
            .build().create(service)
    }

    fun <Service> createOdinService(
        service: Class<Service>,
        baseUrl: String = CoreDelegateHelper.urlUtils(ODIN_PRODUCT_ID).host
    ) = createService(service, ODIN_PRODUCT_ID, baseUrl)
}
