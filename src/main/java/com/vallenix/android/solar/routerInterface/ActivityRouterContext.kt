/*
 * Adapts an Activity to IRouterContext, so that routes start their screens for a result through
 * that activity.
 */
package com.vallenix.android.solar.routerInterface

import android.app.Activity
import android.content.Intent

class ActivityRouterContext(val activity: Activity) : IRouterContext {

    override fun startActivityForResult(intent: Intent, requestCode: Int) {
        activity.startActivityForResult(intent, requestCode)
    }
}
