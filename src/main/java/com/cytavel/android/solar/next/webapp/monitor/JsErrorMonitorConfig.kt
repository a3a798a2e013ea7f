package com.cytavel.android.solar.next.webapp.monitor

import com.squareup.moshi.JsonClass
import com.bramenia.android.vgo.data.BaseData

/**
 * JS 报错采样监控配置。
 *
 * @property openRate 采样比例 0.0~1.0；0 关闭上报，1 全量上报（默认值 0）。
 */
@JsonClass(generateAdapter = true)
data class JsErrorMonitorConfig(
    val openRate: Double = 0.0
) : BaseData()
