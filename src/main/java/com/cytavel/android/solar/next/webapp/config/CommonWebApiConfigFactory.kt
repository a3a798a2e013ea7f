/*
 * Builds the CommonWebApiConfig used by the common web API layer. Each capability (routing, user,
 * share, permissions, images, bitmap cache, toasts) is an anonymous delegate that forwards to
 * Router, CoreDelegateHelper or WebAppApiHelper. Compared with the base config it adds image
 * download and a bitmap cache, and it has no app-config or frog-logger delegates. It also rewrites
 * one storage permission on newer SDKs before asking CoreDelegateHelper for a helper.
 */
package com.cytavel.android.solar.next.webapp.config

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import com.vallenix.android.solar.routerInterface.Router
import com.vallenix.permission.android.leo.permission.PermissionHelper
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.webapp.share.ShareDelegateImpl
import com.bramenia.android.common.webview.bean.PreviewImageBean
import com.bramenia.android.vgo.commonwebapi.CommonWebApiConfig
import com.bramenia.android.vgo.commonwebapi.WebAppBitmapCacheDelegate
import com.bramenia.android.vgo.commonwebapi.WebAppImageDelegate
import com.bramenia.android.vgo.commonwebapi.WebAppPermissionRequestDelegate
import com.bramenia.android.vgo.commonwebapi.WebAppRouterDelegate
import com.bramenia.android.vgo.commonwebapi.WebAppToastDelegate
import com.bramenia.android.vgo.commonwebapi.webapi.data.ImageMeta
import java.io.File
import com.cytavel.android.solar.next.core.utils.SOLAR_PRODUCT_ID

object CommonWebApiConfigFactory {
    /**
     * Takes no ProductConfig, so permission scoping depends only on SOLAR_PRODUCT_ID. A new set of
     * delegates is created on every call.
     */
    fun create(): CommonWebApiConfig {
        return CommonWebApiConfig(
            routerDelegate = object : WebAppRouterDelegate {
                override fun routable(urls: List<String>): Boolean {
                    return Router.canRouteAny(urls)
                }

                override fun route(activity: Activity, urls: List<String>): Boolean {
                    return Router.routeAny(activity, urls)
                }
            },
            userDelegate = WebAppUserDelegateImpl(),
            shareDelegate = ShareDelegateImpl(),
            permissionRequestDelegate = object : WebAppPermissionRequestDelegate {
                // Only the first array element is checked, and getOrNull keeps an empty array from
                // throwing. For example, [READ_EXTERNAL_STORAGE, CAMERA] on SDK 34 becomes
                // [READ_MEDIA_IMAGES, CAMERA], while the same array on SDK 32, or with
                // READ_EXTERNAL_STORAGE in second place, is left unchanged.
                override fun getPermissionHelper(
                    activity: Activity,
                    permissions: Array<String>
                ): PermissionHelper {
                    // Compatible with Android large versions
                    if (permissions.getOrNull(0) == Manifest.permission.READ_EXTERNAL_STORAGE && Build.VERSION.SDK_INT >= 33) {
                        // The write goes into the caller's own array, so the caller sees the
                        // substituted permission after this returns.
                        permissions[0] = Manifest.permission.READ_MEDIA_IMAGES
                    }
                    return CoreDelegateHelper.easyPermission(
                        SOLAR_PRODUCT_ID
                    ).createPermissionHelper(activity, permissions)
                }

                override fun onPermissionDenied(
                    activity: Activity,
                    deniedPermissions: List<String>
                ) {
                    CoreDelegateHelper.easyPermission(
                        SOLAR_PRODUCT_ID
                    ).onPermissionDenied(activity, deniedPermissions)
                }
            },
            imageDelegate = object : WebAppImageDelegate {
                override fun getImageUploadUrl(): String {
                    return WebAppApiHelper.imageUploadUrl
                }

                override fun uploadImage(
                    url: String,
                    activity: Activity,
                    file: File,
                    showProgress: Boolean,
                    onSuccess: (imageExtra: ImageMeta?) -> Unit,
                    onFail: (Exception) -> Unit
                ) {
                    // Forwards to uploadImage, not the baseApiUploadImage used by the base config.
                    // Success yields the library's ImageMeta, which may be null.
                    WebAppApiHelper.uploadImage(
                        url,
                        activity,
                        file,
                        showProgress,
                        onSuccess,
                        onFail
                    )
                }

                override fun toPreviewImage(
                    activity: Activity,
                    previewImageBean: PreviewImageBean
                ) {
                    WebAppApiHelper.toPreviewImage(
                        activity,
                        previewImageBean
                    )
                }


                override fun toChooseImage(activity: Activity, count: Int, requestCode: Int) {
                    WebAppApiHelper.toChooseImage(activity, count, requestCode)
                }

                override fun takePhoto(activity: Activity, requestCode: Int) {
                    WebAppApiHelper.takePhoto(activity, requestCode)
                }

                override fun processChooseImageActivityResultIfRequestCodeMatched(data: Intent): Array<String>? {
                    return WebAppApiHelper.processChooseImageActivityResultIfRequestCodeMatched(data)
                }

                // Unlike the base config, the Intent here is nullable, for example when a result
                // carries no data. It is passed through as is for WebAppApiHelper to handle.
                override fun processTakePhotoActivityResultIfRequestCodeMatched(data: Intent?): String? {
                    return WebAppApiHelper.processTakePhotoActivityResultIfRequestCodeMatched(data)
                }

                override fun downloadImage(
                    activity: Activity,
                    imageUrl: String,
                    onSuccess: (Bitmap) -> Unit,
                    onFail: () -> Unit
                ) {
                    // The callbacks are forwarded unchanged, so onFail gets no cause, only the
                    // signal that the download did not produce a Bitmap.
                    WebAppApiHelper.downloadImage(activity, imageUrl, onSuccess, onFail)
                }
            },
            bitmapCacheDelegate = object : WebAppBitmapCacheDelegate {
                // url2File and save both go through CoreDelegateHelper.bitmapCache with the url as
                // key, so a bitmap saved under a url is looked up under that same url.
                override fun url2File(url: String): File {
                    return CoreDelegateHelper.bitmapCache.urlToFile(url)
                }

                override fun save(url: String, bitmap: Bitmap) {
                    CoreDelegateHelper.bitmapCache.save(url, bitmap)
                }
            },
            toastDelegate = object : WebAppToastDelegate {
                override fun toast(context: Context, resId: Int) {
                    // The resource id goes to uiUtils.toast directly and the context is unused,
                    // unlike the base config, which resolves the string first.
                    CoreDelegateHelper.uiUtils.toast(resId)
                }

                override fun toast(context: Context, text: String) {
                    CoreDelegateHelper.uiUtils.toast(text)
                }
            }
        )
    }
}
