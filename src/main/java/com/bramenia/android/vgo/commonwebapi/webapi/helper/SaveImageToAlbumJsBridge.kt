/*
 * Saves an image named by the page into the device album as JPEG, either from a local file path or
 * by downloading it from a URL. Both sources meet in saveBitmapToAlbumAsJpeg, which gets storage
 * write permission, asking for it if needed. It then calls saveBitmapToAlbum to write the file and
 * send the reply. Failures found in this file are reported with numeric codes.
 */
package com.bramenia.android.vgo.commonwebapi.webapi.helper

import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.graphics.Bitmap

import com.vallenix.permission.android.leo.permission.PermissionHelper
import com.bramenia.android.common.webview.bean.SaveImageToAlbumBean
import com.bramenia.android.vgo.commonwebapi.CommonWebApiConfig
import com.bramenia.android.vgo.commonwebapi.util.ImageUtils
import com.bramenia.android.vgo.commonwebapi.webapi.BaseJsBridge
import com.bramenia.android.vgo.commonwebapi.webapi.WebViewClogArgs
import com.bramenia.android.vgo.webappinterface.IWebApp

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class SaveImageToAlbumJsBridge(
    private val webApp: IWebApp,
    private val commonWebApiConfig: CommonWebApiConfig,
    private val webViewClogArgs: WebViewClogArgs,
) : BaseJsBridge<SaveImageToAlbumBean>(webViewClogArgs) {

    override fun call(jsAction: SaveImageToAlbumBean?) {
        super.call(jsAction)
        jsAction?.let { action ->
            when {
                // A non-blank local path wins even when a URL is also set; the bitmap may come
                // back null, which saveBitmapToAlbum answers with 2700.
                action.imagePath.isNotBlank() -> {
                    val bitmap = CommonWebAppApiInitHelper.getBitmapFromLocalPath(webApp.activity!!, action.imagePath)
                    val name = getName(action.imagePath)
                    saveBitmapToAlbumAsJpeg(webApp, action, name, bitmap)
                }
                action.imageUrl.isNotBlank() -> {
                    // The download reports back through callbacks; a failed download, or a blank
                    // path and blank URL, gets 2700.
                    commonWebApiConfig.imageDelegate.downloadImage(
                        webApp.activity!!,
                        action.imageUrl,
                        onSuccess = { bitmap ->
                            val name = getName(action.imageUrl)
                            saveBitmapToAlbumAsJpeg(webApp, action, name, bitmap)
                        },
                        onFail = {
                            action.trigger(webApp, 2700)
                        }
                    )

                }
                else -> action.trigger(webApp, 2700)
            }
        }
    }

    /**
     * Returns the part after the last '/', or null if there is none.
     */
    private fun getName(imagePath: String): String? {
        // Example: "a/b/cat.png" gives "cat.png", "a/b/" gives "" and "cat.png" gives null.
        val idx = imagePath.lastIndexOf("/")
        return if (idx >= 0) {
            imagePath.substring(idx + 1)
        } else {
            null
        }
    }

    private fun saveBitmapToAlbumAsJpeg(webApp: IWebApp, jsAction: SaveImageToAlbumBean, name: String?, bitmap: Bitmap?) {
        // If the permission is already held, the save runs now; otherwise it runs only in the
        // grant callback, and a denial goes to StoragePermissionDeniedCallback.
        if (PermissionHelper.hasPermissions(webApp.activity!!, WRITE_EXTERNAL_STORAGE)) {
            saveBitmapToAlbum(bitmap, jsAction, webApp, name)
        } else {
            val permissionHelper = commonWebApiConfig.permissionRequestDelegate.getPermissionHelper(webApp.activity!!, arrayOf(WRITE_EXTERNAL_STORAGE))

            permissionHelper.requestPermissions(
                { saveBitmapToAlbum(bitmap, jsAction, webApp, name) },
                StoragePermissionDeniedCallback(webApp, commonWebApiConfig, WRITE_EXTERNAL_STORAGE)
            )
        }
    }

    private fun saveBitmapToAlbum(bitmap: Bitmap?, action: SaveImageToAlbumBean, webApp: IWebApp, name: String?) {
        if (bitmap == null) {
            action.trigger(webApp, 2700)
            return
        }

        // Example: the name "cat.png" becomes "cat". A null or blank name, such as one from a path
        // with no '/' or ending in '/', falls back to the current time in the pattern below.
        val displayName = if (name.isNullOrBlank()) {
            SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.CHINA).format(Date())
        } else {
            name.substringBeforeLast(".")
        }
        if (ImageUtils.saveBitmapToAlbum(
                webApp.activity!!,
                displayName,
                bitmap,
                Bitmap.CompressFormat.JPEG,
                true
            )
        ) {
            action.trigger(webApp, null)
        } else {
            // Permission is checked again after a failed save: 2701 if it is missing now, 2703 for
            // any other failure.
            val fail = if (!PermissionHelper.hasPermissions(webApp.activity!!, WRITE_EXTERNAL_STORAGE)) {
                2701
            } else {
                2703
            }
            action.trigger(webApp, fail)
        }
    }

}
