/*
 * Opens the grade and role setting screen only when the router context is an ActivityRouterContext
 * with a non-null activity, returning false otherwise.
 */
package com.cytavel.android.odin.route

import android.content.Intent
import android.net.Uri
import com.vallenix.android.solar.routerInterface.ActivityRouterContext
import com.vallenix.android.solar.routerInterface.IRouterContext
import com.cytavel.android.odin.activity.GradeAndRoleSettingActivity
import com.cytavel.android.odin.activity.GradeAndRoleSettingSession
import com.cytavel.android.solar.next.core.utils.BaseOdinRouterItem
import com.cytavel.sessions.api.Sessions

class SetGradeRouterItem(name: String) : BaseOdinRouterItem(name) {
    override fun doRoute(routerContext: IRouterContext, uri: Uri): Boolean {
        return if (routerContext is ActivityRouterContext && routerContext.activity != null) {
            val activity = routerContext.activity!!
            // The floating GradeAndRoleSettingSession is requested for this activity before
            // GradeAndRoleSettingActivity is started, and the five boolean flags are passed in
            // constructor order.
            Sessions.createFloating(activity) {
                GradeAndRoleSettingSession(
                    true, false, false, false, true
                )
            }
            activity.startActivity(Intent(activity, GradeAndRoleSettingActivity::class.java))
            true
        } else {
            false
        }
    }
}
