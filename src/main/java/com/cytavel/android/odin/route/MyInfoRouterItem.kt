/*
 * Starts MyInfoActivity for a result with request code 0 through the router context, building the
 * Intent from the OdinApplication instance rather than from the context; the uri is ignored.
 */
package com.cytavel.android.odin.route

import android.content.Intent
import android.net.Uri
import com.vallenix.android.solar.routerInterface.IRouterContext
import com.cytavel.android.odin.OdinApplication
import com.cytavel.android.odin.activity.MyInfoActivity
import com.cytavel.android.solar.next.core.utils.BaseOdinRouterItem

class MyInfoRouterItem(name: String) : BaseOdinRouterItem(name) {
    override fun doRoute(routerContext: IRouterContext, uri: Uri): Boolean {
        val application = OdinApplication.getInstance()
        routerContext.startActivityForResult(Intent(application, MyInfoActivity::class.java), 0)
        return true
    }
}
