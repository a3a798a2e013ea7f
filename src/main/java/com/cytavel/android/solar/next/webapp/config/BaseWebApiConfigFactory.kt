/*
 * Gives the base web API layer its host-side behaviour by filling a BaseWebApiConfig with small
 * delegates that forward to Router, CoreDelegateHelper, WebAppApiHelper, ShareDelegateImpl and
 * WebAppUserDelegateImpl. No state is kept between calls, because every delegate reads from those
 * shared helpers when it is invoked. The ProductConfig passed in is used only by the frog logger
 * delegate. Permission calls are bound to SOLAR_PRODUCT_ID no matter which product config is
 * supplied, so two configs built from different products still share one permission scope.
 */
package com.cytavel.android.solar.next.webapp.config

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.vallenix.android.solar.routerInterface.Router
import com.vallenix.permission.android.leo.permission.PermissionHelper
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.product.ProductConfig
import com.cytavel.android.solar.next.webapp.share.ShareDelegateImpl
import com.bramenia.android.vgo.basewebapi.BaseWebApiConfig
import com.bramenia.android.vgo.basewebapi.WebAppAppConfigDelegate
import com.bramenia.android.vgo.webapp.WebAppFrogLoggerDelegate
import com.bramenia.android.vgo.basewebapi.WebAppImageDelegate
import com.bramenia.android.vgo.basewebapi.WebAppPermissionRequestDelegate
import com.bramenia.android.vgo.basewebapi.WebAppRouterDelegate
import com.bramenia.android.vgo.basewebapi.WebAppToastDelegate
import com.bramenia.android.vgo.basewebapi.webapi.bean.PreviewImageBean
import com.bramenia.android.vgo.basewebapi.webapi.helper.ExamPicHelper
import com.zensazo.android.common.frog.logger.interfaces.IFrogLogger
import java.io.File
import com.cytavel.android.solar.next.core.utils.SOLAR_PRODUCT_ID

object BaseWebApiConfigFactory {
    /**
     * Each call builds a new set of anonymous delegate objects, so calling create twice gives two
     * configs that share no delegate instances. They do share the singletons those delegates
     * forward to.
     */
    fun create(config: ProductConfig): BaseWebApiConfig {
        return BaseWebApiConfig(
            routerDelegate = object : WebAppRouterDelegate {
                // routable and route both hand the whole candidate list to Router, so the two
                // answers agree only while Router's routing table does not change between the
                // check and the navigation.
                override fun routable(urls: List<String>): Boolean {
                    return Router.canRouteAny(urls)
                }

                override fun route(activity: Activity, urls: List<String>): Boolean {
                    return Router.routeAny(activity, urls)
                }
            },
            userDelegate = WebAppUserDelegateImpl(),
            appConfigDelegate = object : WebAppAppConfigDelegate {
                override fun getAppVersion(): String {
                    return CoreDelegateHelper.appConfig.hostAppVersion
                }

                override fun getUniquePsuedoID(): String {
                    return ""
                }
            },
            frogLoggerDelegate = object : WebAppFrogLoggerDelegate {
                // Called per logger request. Each call wraps a new FrogLoggerAdapter, and that
                // adapter creates its own IFrog for config.productId.
                override fun createFrogLogger(): IFrogLogger {
                    return FrogLoggerAdapter(config)
                }
            },
            shareDelegate = ShareDelegateImpl(),
            permissionRequestDelegate = object : WebAppPermissionRequestDelegate {
                // The return type allows null, so the web API side must cope with a missing
                // helper. The product id here is the fixed SOLAR_PRODUCT_ID, not config.productId.
                override fun getPermissionHelper(
                    activity: Activity,
                    permissions: Array<String>
                ): PermissionHelper? {
                    return CoreDelegateHelper.easyPermission(
                        SOLAR_PRODUCT_ID
                    ).createPermissionHelper(activity, permissions)
                }

                // Denials go to the same SOLAR_PRODUCT_ID-scoped easyPermission that created the
                // helper, so request and denial handling stay in one scope.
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
                // There are two upload endpoints, this one and the exam one below. uploadImage
                // takes the url as a parameter, so the caller chooses which endpoint receives the
                // file.
                override fun getImageUploadUrl(): String {
                    return WebAppApiHelper.imageUploadUrl
                }

                override fun getExamImageUploadUrl(): String {
                    return WebAppApiHelper.examImageUploadUrl
                }

                override fun uploadImage(
                    url: String,
                    activity: Activity,
                    file: File,
                    showProgress: Boolean,
                    onSuccess: (imageExtra: ExamPicHelper.ImageMeta?) -> Unit,
                    onFail: (Exception) -> Unit
                ) {
                    // This forwards to baseApiUploadImage, which is not the uploadImage used by
                    // the common config. The onSuccess and onFail callbacks are passed on
                    // unchanged.
                    WebAppApiHelper.baseApiUploadImage(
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

                // Both activity-result hooks pass the raw result Intent straight to
                // WebAppApiHelper. Matching the request code and extracting paths happen there,
                // not here.
                override fun processChooseImageActivityResultIfRequestCodeMatched(data: Intent): Array<String>? {
                    return WebAppApiHelper.processChooseImageActivityResultIfRequestCodeMatched(data)
                }

                override fun processTakePhotoActivityResultIfRequestCodeMatched(data: Intent): String? {
                    return WebAppApiHelper.processTakePhotoActivityResultIfRequestCodeMatched(data)
                }
            },
            toastDelegate = object : WebAppToastDelegate {
                // The context is ignored for plain text because uiUtils.toast takes only the
                // string.
                override fun toast(context: Context, text: String) {
                    CoreDelegateHelper.uiUtils.toast(text)
                }

                override fun toast(context: Context, resId: Int) {
                    // The resource id is resolved to text through the given context first, unlike
                    // the common config, which passes the id on as it is.
                    CoreDelegateHelper.uiUtils.toast(context.getString(resId))
                }
            }
        )
    }
}
