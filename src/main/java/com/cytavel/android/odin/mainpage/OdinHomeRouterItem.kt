/*
 * Handles the home route. Each call first records the composition function as recently used, then
 * picks a destination. In review builds it opens the material web page and reports the route
 * handled. Otherwise it starts MainPageForLeoActivity when the router context carries an activity,
 * and returns false when it does not, leaving the route unhandled.
 */
package com.cytavel.android.odin.mainpage

import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.internal.StabilityInferred
import com.vallenix.android.solar.routerInterface.ActivityRouterContext
import com.vallenix.android.solar.routerInterface.IRouterContext
import com.cytavel.android.odin.mainpage.activity.MainPageForLeoActivity
import com.cytavel.android.odin.sdkapi.OdinDelegateHelper
import com.cytavel.android.odin.sdkapi.OdinProductConfig
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.utils.BaseOdinRouterItem
import com.cytavel.android.solar.next.webapp.util.RecentlyUseFunction
import com.cytavel.android.vgo.webview.commands.VgoFunctionRecord

@StabilityInferred(parameters = 1)
class OdinHomeRouterItem(routerStr: String) : BaseOdinRouterItem(routerStr) {

    override fun doRoute(routerContext: IRouterContext, uri: Uri): Boolean {
        // Recorded before any branch, so the record is added even when the route returns false.
        VgoFunctionRecord.addRecord(RecentlyUseFunction.ODIN_COMPOSITION.type)
        // 审核态跳转到作文套件类列表页
        if (CoreDelegateHelper.appConfig.isReviewVersion) {
            CoreDelegateHelper.webAppHelper.toGeneralShareWebPage(
                routerContext,
                "",
                "${OdinDelegateHelper.getUrlUtilsDelegate().host}/h5/odin-web-composition/material.html",
                OdinProductConfig(),
                true,
                true,
                false
            )
            return true
        }
        // Only an ActivityRouterContext exposes an activity. Any other context, or a null
        // activity, falls through to false.
        val activity = (routerContext as? ActivityRouterContext)?.activity
        if (activity != null) {
            activity.startActivity(Intent(activity, MainPageForLeoActivity::class.java))
            return true
        }
        return false
    }
}
