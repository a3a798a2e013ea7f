/*
 * Answers getActivityIdentifier with a map of an identifier's last show time and its total show
 * count. The time is read from the same key SetActivityIdentifierCommand writes, and 0 is returned
 * when nothing is stored. Type 0 takes the count from the banner helper's start-of-display tally,
 * and any other type reads the database's plan show count.
 */
package com.cytavel.android.solar.next.webapp.bridge.command.firework

import com.vallenix.android.firework.utils.FireworkUIDatabaseHelper
import com.cytavel.android.solar.next.webapp.bridge.WebAppCommand
import com.cytavel.android.solar.next.webapp.bridge.callbackSuccess
import com.bramenia.android.vgo.webappinterface.IWebApp

/*
 * 获取 activity 活动标识符的上次展示时间和总展示次数
 */
class GetActivityIdentifierCommand : WebAppCommand {
    override fun name(): String = "getActivityIdentifier"

    override fun execute(webApp: IWebApp, params: Map<String, Any>?) {
        val identifier = params?.get("identifier") as? String
        // The type is read only as a Double; anything else becomes -1 and uses the plan count.
        val type = (params?.get("type") as? Double)?.toInt() ?: -1
        val trigger = params.getTrigger()
        // Without an identifier no reply is sent.
        if (identifier != null) {
            val context = webApp.webView.context
            val helper = FireworkUIDatabaseHelper.getInstance(context)
            // 上次展示时间
            val lastShowTime =
                helper.getValue("key.dialog.last.show.time.with.plan.id$identifier")?.toLong() ?: 0L
            // 总展示次数
            val totalTimes = when (type) {
                // 以【开始展示】算
                0 -> {
                    SolarFireworkBannerHelper.getBannerPlanShowTimesFromStartForH5(identifier)
                }
                // 以【弹窗展示】算
                else -> {
                    helper.getPlanShowTimes(identifier)
                }
            }
            webApp.callbackSuccess(trigger, mapOf("lastShowTime" to lastShowTime, "totalShowTimes" to totalTimes))
        }
    }
}
