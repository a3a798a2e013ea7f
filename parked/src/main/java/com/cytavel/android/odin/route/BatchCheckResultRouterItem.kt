package com.cytavel.android.odin.route

import android.net.Uri
import com.vallenix.android.solar.routerInterface.ActivityRouterContext
import com.cytavel.android.odin.business.check.CheckManager

internal class BatchCheckResultRouterItem : BaseOdinRouterItem("/batchCheckResult")  {

    override fun handleRoute(context: ActivityRouterContext, uri: Uri): Boolean {
        // A missing batchQueryId fails the route, as does a context without an activity.
        val batchQueryId = uri.getQueryParameter("batchQueryId") ?: return false
        context.activity?.let {
            CheckManager.toBatchCheckHistoryResult(it, batchQueryId)
        } ?: return false
        return true
    }
}
