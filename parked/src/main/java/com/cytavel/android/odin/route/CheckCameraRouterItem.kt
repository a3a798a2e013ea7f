package com.cytavel.android.odin.route

import android.net.Uri
import com.vallenix.android.solar.routerInterface.ActivityRouterContext
import com.cytavel.android.odin.business.check.CheckManager

internal class CheckCameraRouterItem : BaseOdinRouterItem("/checkCamera")  {

    override fun handleRoute(context: ActivityRouterContext, uri: Uri): Boolean {
        // The route reports false when the router context carries no activity.
        context.activity?.let {
            CheckManager.toCheckCamera(it)
        } ?: return false
        return true
    }
}
