/*
 * Builds the CommonWebApiConfig that the shared web-API layer uses, wiring each delegate it asks
 * for to an app-side service. URL routing goes to Router, permissions, the bitmap cache and toasts
 * go to CoreDelegateHelper, and every image operation goes to WebAppApiHelper. The user and share
 * delegates are plain instances of their own classes. Each call to create builds a fresh set of
 * anonymous delegate objects, and none of them keeps state of its own.
 */
package com.cytavel.android.odin.webapp.config

import android.Manifest
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.content.Intent
import android.os.Build

import com.vallenix.android.solar.routerInterface.Router
import com.vallenix.permission.android.leo.permission.PermissionHelper
import com.cytavel.android.odin.core.CoreDelegateHelper
import com.cytavel.android.odin.webapp.share.ShareDelegateImpl
import com.bramenia.android.common.webview.bean.PreviewImageBean
import com.bramenia.android.vgo.commonwebapi.CommonWebApiConfig
import com.bramenia.android.vgo.commonwebapi.WebAppBitmapCacheDelegate
import com.bramenia.android.vgo.commonwebapi.WebAppImageDelegate
import com.bramenia.android.vgo.commonwebapi.WebAppPermissionRequestDelegate
import com.bramenia.android.vgo.commonwebapi.WebAppRouterDelegate
import com.bramenia.android.vgo.commonwebapi.WebAppToastDelegate
import com.bramenia.android.vgo.commonwebapi.webapi.data.ImageMeta

import java.io.File

object CommonWebApiConfigFactory {

    fun create(): CommonWebApiConfig {

        return CommonWebApiConfig(router = object :
            WebAppRouterDelegate {
            // Asks whether any of the given URLs can be routed, so the web layer can decide
            // between routing and normal loading; route then performs the navigation from the
            // given activity.
            override fun routable(urls: List<String>): Boolean {
                return Router.canRouteAny(urls)
            }

            override fun route(activity: Activity, urls: List<String>): Boolean {
                return Router.routeAny(activity, urls)
            }

        },

            userDelegate = WebAppUserDelegateImpl(),

            shareDelegate = ShareDelegateImpl(),

            webAppPermissionRequestDelegate = object : WebAppPermissionRequestDelegate {
                // Hands back a permission helper for the requested permissions, first swapping a
                // storage request for the media-images permission where needed.
                override fun getPermissionHelper(
                    activity: Activity, permissions: Array<String>
                ): PermissionHelper {
                    // Android 13+ reads images through the media permission instead of storage
                    if (permissions.getOrNull(0) == Manifest.permission.READ_EXTERNAL_STORAGE
                    ) {

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            // The swap writes into the caller's array, so the caller also sees the
                            // new permission name afterwards. Only index 0 is examined: on API 33,
                            // ["READ_EXTERNAL_STORAGE", "CAMERA"] becomes ["READ_MEDIA_IMAGES",
                            // "CAMERA"], while a storage permission at index 1 stays as it is. An
                            // empty array skips the swap because getOrNull returns null.
                            permissions[0] = Manifest.permission.READ_MEDIA_IMAGES
                        }
                    }
                    return CoreDelegateHelper.easyPermission.createPermissionHelper(
                        activity, permissions
                    )
                }

                // Denial handling is passed straight to the shared easyPermission service, so the
                // app shows the same response as it does for its other permission requests.
                override fun onPermissionDenied(activity: Activity, deniedPermissions: List<String>) {
                    CoreDelegateHelper.easyPermission.onPermissionDenied(
                        activity, deniedPermissions
                    )
                }
            },
            imageDelegate = object : WebAppImageDelegate {
                // Every image operation below only forwards its arguments, callbacks included, to
                // WebAppApiHelper. The success and failure callbacks are called only from there.
                override fun downloadImage(
                    activity: Activity,
                    imageUrl: String,
                    onSuccess: (Bitmap) -> Unit,
                    onFail: () -> Unit
                ) {
                    WebAppApiHelper.downloadImage(activity, imageUrl, onSuccess, onFail)
                }

                override fun getImageUploadUrl(): String {
                    return WebAppApiHelper.getImageUploadUrl()
                }

                // Turns the Intent returned by the picker into the chosen image paths; the request
                // code is expected to have been matched by the caller.
                override fun processChooseImageActivityResultIfRequestCodeMatched(data: Intent): Array<String>? {
                    return WebAppApiHelper.processChooseImageActivityResultIfRequestCodeMatched(data)
                }

                override fun processTakePhotoActivityResultIfRequestCodeMatched(data: Intent?): String? {
                    return WebAppApiHelper.processTakePhotoActivityResultIfRequestCodeMatched(
                        data
                    )
                }

                override fun takePhoto(activity: Activity, requestCode: Int) {
                    WebAppApiHelper.takePhoto(activity, requestCode)
                }

                override fun toChooseImage(activity: Activity, count: Int, requestCode: Int) {
                    WebAppApiHelper.toChooseImage(activity, count, requestCode)
                }

                override fun toPreviewImage(
                    activity: Activity,
                    previewImageBean: PreviewImageBean
                ) {
                    WebAppApiHelper.toPreviewImage(activity, previewImageBean)
                }

                override fun uploadImage(
                    url: String,
                    activity: Activity,
                    file: File,
                    showProgress: Boolean,
                    onSuccess: (ImageMeta) -> Unit,
                    onFail: (Exception) -> Unit
                ) {
                    WebAppApiHelper.uploadImage(
                        url, activity, file, showProgress, onSuccess, onFail
                    )
                }
            },
            cacheDelegate = object : WebAppBitmapCacheDelegate {
                override fun save(url: String, bitmap: Bitmap) {
                    CoreDelegateHelper.bitmapCache.save(url, bitmap)
                }

                // Maps a URL to the file where the bitmap cache stores it, which lets the web
                // layer reuse a bitmap saved earlier through save.
                override fun url2File(url: String): File {
                    return CoreDelegateHelper.bitmapCache.urlToFile(url)
                }
            },
            toastDelegate = object : WebAppToastDelegate {
                // Both toast overloads ignore the given context, because uiUtils.toast takes only
                // the resource id or the text.
                override fun toast(context: Context, resId: Int) {
                    CoreDelegateHelper.uiUtils.toast(resId)
                }

                override fun toast(context: Context, text: String) {
                    CoreDelegateHelper.uiUtils.toast(text)
                }
            })
    }
}
