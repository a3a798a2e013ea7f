/*
 * Extension that records a banner's own display through the banner helper's once-per-process
 * counter.
 */
@file:JvmName("SolarFireworkBannerHelperKt")

package com.cytavel.android.solar.next.webapp.bridge.command.firework

import com.vallenix.android.firework.BannerDataVO

fun BannerDataVO.asyncRecordDisplayed() {
    SolarFireworkBannerHelper.recordBannerPlanShowTimesFromStart(identifier)
}
