/*
 * Contract that every router implements: a match test and the navigation itself.
 */
package com.vallenix.android.solar.routerInterface

import android.net.Uri

interface IRoutable {
    fun route(context: IRouterContext, uri: Uri): Boolean
    fun routable(uri: Uri): Boolean
}
