/*
 * Records one display of an activity identifier for getActivityIdentifier to read back. For a
 * non-blank identifier it stores the current time under the last-show key and then bumps the show
 * counter that type selects. It sends no reply to the page.
 */
package com.cytavel.android.solar.next.webapp.bridge.command.firework

import com.vallenix.android.firework.utils.FireworkUIDatabaseHelper
import com.cytavel.android.solar.next.webapp.bridge.WebAppCommand
import com.bramenia.android.vgo.webappinterface.IWebApp

/*
 * 记录 activity 活动标识符的展示时间和展示次数
 */
class SetActivityIdentifierCommand : WebAppCommand {
    override fun name(): String = "setActivityIdentifier"

    override fun execute(webApp: IWebApp, params: Map<String, Any>?) {
        val identifier = params?.get("identifier") as? String
        val type = (params?.get("type") as? Double)?.toInt() ?: -1
        if (identifier.isNullOrBlank()) {
            return
        }
        val context = webApp.webView.context
        val helper = FireworkUIDatabaseHelper.getInstance(context)
        val dialogShowTimeKey = "key.dialog.last.show.time.with.plan.id$identifier"
        val now = System.currentTimeMillis()
        helper.putValue(dialogShowTimeKey, now.toString())
        // Type 0 counts through the banner helper, which counts each identifier once per process.
        // Type 1 writes the plan show count plus one. Any other type, including the -1 default,
        // updates only the time.
        when (type) {
            // 以【开始展示】算
            0 -> {
                SolarFireworkBannerHelper.recordBannerPlanShowTimesFromStart(identifier)
            }

            // 以【弹窗展示】算
            1 -> {
                val times = helper.getPlanShowTimes(identifier)
                helper.putValue("key.dialog.show.times.with.plan.id$identifier", (times + 1).toString())
            }
        }
    }
}
