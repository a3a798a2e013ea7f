/*
 * Counts banner displays per identifier and decides whether a banner may still be shown. recordSet
 * makes each identifier count only once while the process lives. recordTimes keeps the new counts
 * so that reads see them before the background database write finishes; otherwise reads fall back
 * to the firework database. After recording, the stored count already includes the current
 * display, so the H5 and needShowPlan reads subtract one for recorded identifiers.
 */
package com.cytavel.android.solar.next.webapp.bridge.command.firework

import com.vallenix.android.firework.BannerDataVO
import com.vallenix.android.firework.utils.FireworkUIDatabaseHelper
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/*
* 记录 banner 展示的辅助类
*/
object SolarFireworkBannerHelper {
    private const val KEY_BANNER_SHOW_TIMES_WITH_IDENTIFIER_FROM_START = "key.banner.show.times.with.identifier.from.start"
    private val recordSet = mutableSetOf<String>()

    // 本进程内已记录的展示次数，供异步写入完成前读取
    private val recordTimes = mutableMapOf<String, Int>()

    // 以【开始展示】算
    private fun getBannerPlanShowTimesFromStart(identifier: String): Int {
        if (identifier.isBlank()) return 0
        recordTimes[identifier]?.let { return it }
        return FireworkUIDatabaseHelper.getInstance(CoreDelegateHelper.getApplication().instance).getValue(KEY_BANNER_SHOW_TIMES_WITH_IDENTIFIER_FROM_START + identifier)
            ?.toInt() ?: 0
    }

    fun getBannerPlanShowTimesFromStartForH5(identifier: String): Int {
        val showTimes = getBannerPlanShowTimesFromStart(identifier)
        // 同一次页面加载内，计算出的展示次数会多一次
        return if (recordSet.contains(identifier)) showTimes - 1 else showTimes
    }

    /**
     * @return true：可以展示, false:不满足展示要求
     */
    fun needShowPlan(data: BannerDataVO): Boolean {
        val displayTimesFromStart = data.data?.displayTimesFromStart ?: -1
        // A configured count of 0, or a missing data block, becomes -1, which means the banner
        // always shows.
        val targetTimes = if (displayTimesFromStart == 0) -1 else displayTimesFromStart
        return needShowPlan(data.identifier, targetTimes)
    }

    /**
     * 记录 banner 开始展示的次数(同一次加载记录一次)
     */
    fun recordBannerPlanShowTimesFromStart(identifier: String) {
        if (identifier.isBlank()) {
            return
        }
        // 同一次加载开始展示会有多个地方使用, 只统计一次
        if (!recordSet.contains(identifier)) {
            recordSet.add(identifier)
            // Example: a stored count of 2 becomes 3 and is cached here. Later raw reads return 3,
            // while the adjusted reads report 2.
            val showTimes = getBannerPlanShowTimesFromStart(identifier) + 1
            recordTimes[identifier] = showTimes
            // 异步写入展示次数
            CoroutineScope(Dispatchers.IO).launch {
                FireworkUIDatabaseHelper.getInstance(CoreDelegateHelper.getApplication().instance)
                    .putValue(KEY_BANNER_SHOW_TIMES_WITH_IDENTIFIER_FROM_START + identifier, showTimes.toString())
            }
        }
    }

    /**
     * @param displayTimes 可展示次数，-1：永远展示
     * @return true：可以展示, false:不满足展示要求
     */
    fun needShowPlan(identifier: String, displayTimes: Int): Boolean {
        val showTimes = getBannerPlanShowTimesFromStart(identifier).let {
            // 同一次页面加载内，计算出的展示次数会多一次
            if (recordSet.contains(identifier)) it - 1 else it
        }
        // Example: with displayTimes 3, an adjusted count of 2 allows showing and a count of 3
        // refuses.
        return displayTimes == -1 || showTimes < displayTimes
    }
}
