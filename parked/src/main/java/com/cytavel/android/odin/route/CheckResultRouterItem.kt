package com.cytavel.android.odin.route

import android.net.Uri
import com.vallenix.android.solar.routerInterface.ActivityRouterContext
import com.cytavel.android.odin.business.check.CheckManager

internal class CheckResultRouterItem : BaseOdinRouterItem("/checkResult") {

    override fun handleRoute(context: ActivityRouterContext, uri: Uri): Boolean {
        // The route fails without a queryId parameter or without an activity to open from.
        val queryId = uri.getQueryParameter("queryId") ?: return false
        context.activity?.let {
            CheckManager.toCheckHistoryResult(it, queryId)
        } ?: return false
        return true
    }
}
