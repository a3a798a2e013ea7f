/*
 * Handles the "/batchCheckResult" route by opening the batch check history result for the URI's
 * batchQueryId through CheckManager.
 */
package com.cytavel.android.odin.route

import android.net.Uri
import com.vallenix.android.solar.routerInterface.ActivityRouterContext
import com.vallenix.android.solar.routerInterface.IRouterContext
import com.cytavel.android.odin.business.check.CheckManager
import com.cytavel.android.solar.next.core.utils.BaseOdinRouterItem

internal class BatchCheckResultRouterItem : BaseOdinRouterItem("/batchCheckResult")  {

    override fun doRoute(context: IRouterContext, uri: Uri): Boolean {
        // A missing batchQueryId parameter makes the route fail with false before any activity is
        // touched.
        val batchQueryId = uri.getQueryParameter("batchQueryId") ?: return false
        (context as? ActivityRouterContext)?.activity?.let {
            CheckManager.toBatchCheckHistoryResult(it, batchQueryId)
        } ?: return false
        return true
    }
}
