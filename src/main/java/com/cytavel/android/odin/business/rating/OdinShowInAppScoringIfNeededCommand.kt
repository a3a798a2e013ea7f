/*
 * Web bridge command that tracks per-page feature use and can show the rating dialog. showType 1
 * updates the page's record in RatingInfoDataStore's JSON map. showType 2 calls
 * showRatingDialogIfNeeded, unless a home dialog appeared within the last five minutes.
 */
package com.cytavel.android.odin.business.rating

import androidx.fragment.app.FragmentActivity
import com.cytavel.android.odin.datastore.DeviceInfoDataStore
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.webapp.bridge.WebAppCommand
import com.bramenia.android.vgo.json.JsonMapperByMoshi
import com.bramenia.android.vgo.webappinterface.IWebApp
import java.util.concurrent.TimeUnit

class OdinShowInAppScoringIfNeededCommand : WebAppCommand {
    override fun name(): String = "OdinShowInAppScoringIfNeeded"

    override fun execute(webApp: IWebApp, data: Map<String, Any>?) {
        // A showType that is absent or not a Double becomes null, which matches no branch, so the
        // command does nothing.
        val showType = (data?.get("showType") as? Double)?.toInt()
        val pageName = (data?.get("pageName") as? String) ?: return

        val activity = webApp.activity ?: return
        val activityWithFragmentManager = activity as? FragmentActivity ?: return
        when (showType) {
            1 -> {
                val rateInfo = RatingInfoDataStore
                val functionUseStates = rateInfo.getFunctionUseStates()
                // A record under seven days old gains one use. An expired or null record is
                // removed here and recreated below with count 1, so useCount 4 created eight days
                // ago restarts at 1.
                if (functionUseStates.containsKey(pageName)) {
                    val state = functionUseStates[pageName]
                    if (state?.isValid() == true) {
                        functionUseStates[pageName] = state.run {
                            copy(useCount = useCount + 1)
                        }
                    } else {
                        functionUseStates.remove(pageName)
                    }
                }
                if (functionUseStates[pageName] == null) {
                    functionUseStates[pageName] = FunctionUseState(
                        createTime = System.currentTimeMillis(),
                        useCount = 1,
                    )
                }
                // The whole map is written back as JSON; if serialization yields null, the stored
                // string stays as it was and this use is not saved.
                JsonMapperByMoshi.mapToJson(
                    functionUseStates,
                    String::class.java,
                    FunctionUseState::class.java
                )?.let {
                    rateInfo.functionUseState = it
                }
            }

            2 -> {
                val now = CoreDelegateHelper.getTimeUtilsDelegate().currentTimeMillis
                // Both sides use the time-utils clock, the same one showRatingDialogIfNeeded
                // writes into lastShowHomeDialogTime.
                if (now - DeviceInfoDataStore.lastShowHomeDialogTime < TimeUnit.MINUTES.toMillis(5L)) {
                    return
                }
                // pageName maps to the fromPage code logged with the dialog; the Boolean result is
                // ignored here.
                showRatingDialogIfNeeded(
                    activityWithFragmentManager, when (pageName) {
                        "correctResult" -> "1"
                        "aiCompositionDetail" -> "2" //AI作文页
                        else -> "3"
                    }
                )
            }
        }
    }
}
