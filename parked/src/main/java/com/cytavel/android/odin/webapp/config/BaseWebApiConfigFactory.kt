/*
 * Assembles the BaseWebApiConfig that the web API layer consumes, filling each delegate slot with
 * an adapter onto this app's own services. Routing goes to Router; version, permissions and toasts
 * go to CoreDelegateHelper; all image work (camera, gallery, upload, preview) is forwarded
 * unchanged to WebAppApiHelper. Each call to create() builds a fresh set of delegate objects, but
 * the state they reach lives in those shared helpers.
 */
package com.cytavel.android.odin.webapp.config

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.vallenix.android.solar.routerInterface.Router
import com.vallenix.permission.android.leo.permission.PermissionHelper
import com.cytavel.android.odin.core.CoreDelegateHelper
import com.cytavel.android.odin.webapp.share.ShareDelegateImpl
import com.bramenia.android.vgo.basewebapi.BaseWebApiConfig
import com.bramenia.android.vgo.basewebapi.WebAppAppConfigDelegate
import com.bramenia.android.vgo.basewebapi.WebAppFrogLoggerDelegate
import com.bramenia.android.vgo.basewebapi.WebAppImageDelegate
import com.bramenia.android.vgo.basewebapi.WebAppPermissionRequestDelegate
import com.bramenia.android.vgo.basewebapi.WebAppRouterDelegate
import com.bramenia.android.vgo.basewebapi.WebAppToastDelegate
import com.bramenia.android.vgo.basewebapi.webapi.bean.PreviewImageBean
import com.bramenia.android.vgo.basewebapi.webapi.helper.ExamPicHelper
import com.zensazo.android.common.frog.logger.interfaces.IFrogLogger
import java.io.File

/**
 *
 * @Description base-webapi 将对外方法抽象成接口，通过 Config 传入 base-webapi 包中使用
 *
 */
object BaseWebApiConfigFactory {
    /**
     * Holds no state of its own, so two calls give two configs whose delegates are distinct
     * objects that still share the same underlying helpers.
     */
    fun create(): BaseWebApiConfig {
        return BaseWebApiConfig(
            routerDelegate = object : WebAppRouterDelegate {
                // routable and route both pass the whole URL list to the matching Router ...Any
                // calls, so the web layer can check a list and then route that same list.
                override fun routable(urls: List<String>) = Router.canRouteAny(urls)
                override fun route(activity: Activity, urls: List<String>) =
                    Router.routeAny(activity, urls)
            },
            userDelegate = WebAppUserDelegateImpl(),
            appConfigDelegate = object : WebAppAppConfigDelegate {
                override fun getAppVersion(): String {
                    // The version comes from the shared app config rather than being computed
                    // here.
                    return CoreDelegateHelper.appConfig.getVersionName()
                }

                override fun getUniquePsuedoID(): String {
                    return ""
                }
            },
            frogLoggerImpl = object : WebAppFrogLoggerDelegate {
                override fun createFrogLogger(): IFrogLogger {
                    // A new FrogLoggerAdapter is returned on every call, so each request gets its
                    // own logger object.
                    return FrogLoggerAdapter()
                }
            },
            shareDelegate = ShareDelegateImpl(),
            permissionRequestDelegate = object : WebAppPermissionRequestDelegate {
                override fun getPermissionHelper(
                    activity: Activity,
                    permissions: Array<String>
                ): PermissionHelper {
                    // Creating the permission helper and handling a denial both go through the
                    // same easyPermission instance, so a request made here and its denial below
                    // are handled by one component.
                    return CoreDelegateHelper.easyPermission.createPermissionHelper(
                        activity,
                        permissions
                    )
                }

                override fun onPermissionDenied(
                    activity: Activity,
                    deniedPermissions: List<String>
                ) {
                    CoreDelegateHelper.easyPermission.onPermissionDenied(
                        activity,
                        deniedPermissions
                    )
                }
            },
            imageDelegate = object : WebAppImageDelegate {
                override fun takePhoto(activity: Activity, requestCode: Int) {
                    // Pairs with processTakePhotoActivityResultIfRequestCodeMatched: this call
                    // passes the requestCode on, and the later result Intent is handed to that
                    // method.
                    WebAppApiHelper.takePhoto(activity, requestCode)
                }

                override fun processTakePhotoActivityResultIfRequestCodeMatched(data: Intent): String? {
                    return WebAppApiHelper.processTakePhotoActivityResultIfRequestCodeMatched(data)
                }

                override fun toChooseImage(activity: Activity, count: Int, requestCode: Int) {
                    // count is forwarded unchanged, with no range check in this adapter.
                    WebAppApiHelper.toChooseImage(activity, count, requestCode)
                }

                override fun processChooseImageActivityResultIfRequestCodeMatched(data: Intent): Array<String>? {
                    return WebAppApiHelper.processChooseImageActivityResultIfRequestCodeMatched(data)
                }

                override fun uploadImage(
                    url: String,
                    activity: Activity,
                    file: File,
                    showProgress: Boolean,
                    onSuccess: (imageMeta: ExamPicHelper.ImageMeta) -> Unit,
                    onFail: (exception: Exception) -> Unit
                ) {
                    // The callbacks are passed through untouched, so they run wherever
                    // WebAppApiHelper invokes them.
                    WebAppApiHelper.baseApiUploadImage(
                        url,
                        activity,
                        file,
                        showProgress,
                        onSuccess,
                        onFail
                    )
                }

                // Exam uploads and general image uploads get separate URLs, both supplied by
                // WebAppApiHelper.
                override fun getExamImageUploadUrl(): String {
                    return WebAppApiHelper.getExamImageUploadUrl()
                }

                override fun getImageUploadUrl(): String {
                    return WebAppApiHelper.getImageUploadUrl()
                }

                override fun toPreviewImage(
                    activity: Activity,
                    previewImageBean: PreviewImageBean
                ) {
                    WebAppApiHelper.toPreviewImage(activity, previewImageBean)
                }
            },
            toastDelegate = object : WebAppToastDelegate {
                override fun toast(context: Context, text: String) {
                    // The context argument is not used here; the toast goes through the shared
                    // uiUtils.
                    CoreDelegateHelper.uiUtils.toast(text)
                }

                override fun toast(context: Context, resId: Int) {
                    // Here the context is needed only to resolve the string resource before the
                    // same text toast is shown.
                    CoreDelegateHelper.uiUtils.toast(context.getString(resId))
                }
            }
        )
    }
}
