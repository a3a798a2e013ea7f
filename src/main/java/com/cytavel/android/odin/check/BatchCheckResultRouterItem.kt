/*
 * Handles the /batchCheckResult route by reading the batchQueryId query parameter and, when the
 * router context carries an activity, opening the batch check result through CheckManager.
 */
package com.cytavel.android.odin.check

import android.net.Uri
import androidx.compose.runtime.internal.StabilityInferred
import com.vallenix.android.solar.routerInterface.ActivityRouterContext
import com.vallenix.android.solar.routerInterface.IRouterContext
import com.cytavel.android.odin.core.utils.BaseOdinRouterItem

@StabilityInferred(parameters = 1)
class BatchCheckResultRouterItem : BaseOdinRouterItem("/batchCheckResult") {

    override fun doRoute(routerContext: IRouterContext, uri: Uri): Boolean {
        // The parameter is checked before the context, so a missing batchQueryId returns false
        // before any activity is looked up.
        val batchQueryId = uri.getQueryParameter("batchQueryId") ?: return false
        val activity = (routerContext as? ActivityRouterContext)?.activity ?: return false
        CheckManager.toBatchCheckResult(activity, batchQueryId)
        return true
    }

}
