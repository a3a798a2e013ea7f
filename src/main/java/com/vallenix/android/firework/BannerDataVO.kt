/*
 * Banner identifier: data's non-blank identifier, else a non-blank "identifier" parsed from
 * extraForm JSON, else id as text.
 */
package com.vallenix.android.firework

import org.json.JSONObject

class BannerDataVO : PlanDataVO<BannerData>() {

    val identifier: String
        get() = data?.identifier?.takeIf {
            it.isNotBlank()
        } ?: kotlin.runCatching {
            JSONObject(extraForm).optString("identifier")
        }.getOrNull()?.takeIf {
            it.isNotBlank()
        } ?: id.toString()
}
