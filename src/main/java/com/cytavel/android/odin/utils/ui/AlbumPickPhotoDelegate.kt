/*
 * Starts the album picker through AlbumHelper's request-code overload, then turns the matching
 * activity result into a Uri list.
 */
package com.cytavel.android.odin.utils.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri

class AlbumPickPhotoDelegate : PickPhotoDelegate {

    companion object {
        const val REQUEST_CODE = 667
    }

    override fun doPickPicture(activity: Activity, maxSelectCount: Int) {
        AlbumHelper.toAlbum(activity, maxSelectCount, REQUEST_CODE)
    }

    override fun processActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?): List<Uri>? {
        var result: List<Uri>? = null
        // Gives null for another request code, a non-OK result or missing data.
        if (requestCode == REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                result = AlbumHelper.obtainSelectorList(data)
            }
        }
        return result
    }
}
