/*
 * Handles the "/photoWritingCamera" route by reading two optional query parameters from the URI
 * and opening the photo-writing camera through CheckManager.
 */
package com.cytavel.android.odin.check

import android.net.Uri

import com.vallenix.android.solar.routerInterface.ActivityRouterContext
import com.vallenix.android.solar.routerInterface.IRouterContext
import com.cytavel.android.solar.next.core.utils.BaseOdinRouterItem

class PhotoWritingCameraRouterItem : BaseOdinRouterItem("/photoWritingCamera") {
    override fun doRoute(routerContext: IRouterContext, uri: Uri): Boolean {
        // Routing can only start an activity, so any other router context makes the route fail.
        val context = (routerContext as? ActivityRouterContext)?.activity ?: return false
        // An absent flag defaults to showing the words.
        val showPhotoWriteWords = uri.getBooleanQueryParameter("showPhotoWriteWords", true)
        // A missing or non-numeric tab falls back to tab 0.
        val selectedTab = uri.getQueryParameter("selectedTab")?.toIntOrNull() ?: 0
        CheckManager.toPhotoWritingCameraActivity(
            context,
            showPhotoWriteWords,
            selectedTab,
        )
        return true
    }
}
