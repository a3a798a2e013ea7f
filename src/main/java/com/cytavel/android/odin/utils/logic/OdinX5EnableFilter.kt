/*
 * Decides from Orion config whether to open the X5 core for a build version and device model. It
 * returns true only when some valid item matches. Missing data, no valid items or a match that
 * throws all give false.
 */
package com.cytavel.android.odin.utils.logic

import com.vallenix.android.solar.log.L

object OdinX5EnableFilter {

    fun shouldOpenX5Core(buildVersionCode: String, buildModel: String): Boolean {
        val data = OrionHelper.get("odin.x5.open.filter.key", X5EnableFilterOrionData::class.java)
        val items = data?.items?.filter { it.isValid() }
        L.info("SolarX5EnableFilter", items)
        return try {
            !items.isNullOrEmpty() && items.any { it.match(buildVersionCode, buildModel) }
        }catch (e: Exception){
            false
        }
    }
}
