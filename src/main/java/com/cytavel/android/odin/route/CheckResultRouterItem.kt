/*
 * Handles the "/checkResult" route by opening a single check history result, keyed by the URI's
 * queryId, through CheckManager.
 */
package com.cytavel.android.odin.route

import android.net.Uri
import com.vallenix.android.solar.routerInterface.ActivityRouterContext
import com.vallenix.android.solar.routerInterface.IRouterContext
import com.cytavel.android.odin.business.check.CheckManager
import com.cytavel.android.solar.next.core.utils.BaseOdinRouterItem

internal class CheckResultRouterItem : BaseOdinRouterItem("/checkResult") {

    override fun doRoute(context: IRouterContext, uri: Uri): Boolean {
        // Without a queryId parameter the route returns false; the same happens when no activity
        // is available.
        val queryId = uri.getQueryParameter("queryId") ?: return false
        (context as? ActivityRouterContext)?.activity?.let {
            CheckManager.toCheckHistoryResult(it, queryId)
        } ?: return false
        return true
    }
}
