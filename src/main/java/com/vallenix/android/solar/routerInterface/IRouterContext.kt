/*
 * Abstracts the component that launches activities for a route.
 */
package com.vallenix.android.solar.routerInterface

import android.content.Intent

interface IRouterContext {

    fun startActivityForResult(intent: Intent, requestCode: Int)
}
