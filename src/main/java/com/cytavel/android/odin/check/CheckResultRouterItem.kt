/*
 * Handles the /checkResult route by reading the queryId query parameter and, when the router
 * context carries an activity, opening the check history result through CheckManager.
 */
package com.cytavel.android.odin.check

import android.net.Uri
import androidx.compose.runtime.internal.StabilityInferred
import com.vallenix.android.solar.routerInterface.ActivityRouterContext
import com.vallenix.android.solar.routerInterface.IRouterContext
import com.cytavel.android.odin.core.utils.BaseOdinRouterItem

@StabilityInferred(parameters = 1)
class CheckResultRouterItem : BaseOdinRouterItem("/checkResult") {

    override fun doRoute(routerContext: IRouterContext, uri: Uri): Boolean {
        val queryId = uri.getQueryParameter("queryId") ?: return false
        // A context that is not an ActivityRouterContext, or one with a null activity, makes the
        // route return false.
        val activity = (routerContext as? ActivityRouterContext)?.activity ?: return false
        CheckManager.toCheckHistoryResult(activity, queryId)
        return true
    }

}
