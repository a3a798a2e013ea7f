/*
 * Opens a download URL in an outside app chosen through the package manager. For URLs ending in
 * ".apk" it asks which app handles the address without that suffix, then sends the original URL to
 * that app, using the stock browser class when only the system resolver answers. Any other URL
 * goes to a plain VIEW intent. Failures in the probe fall back to that plain intent, and anything
 * that still throws ends in a toast.
 */
package com.bramenia.android.vgo.webapp.util

import android.app.Application
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import com.bramenia.android.vgo.webapp.R
import com.bramenia.android.vgo.webapp.WebAppToastDelegate

object DownloadApkUtil {

    /**
     * Starting an activity from an Application context needs a new task; Activity contexts keep
     * the caller's task.
     */
    private fun addFlagForApplication(context: Context, intent: Intent) {
        if (context is Application) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
    }

    /**
     * 功能描述:打开浏览器下载
     * 1.apk文件先去掉apk后缀，查找默认打开该地址的应用，再用该应用打开原地址
     * 2.非apk文件，默认使用浏览器
     */
    fun openBrowser(toastDelegate: WebAppToastDelegate, context: Context?, url: String?) {
        // Null or blank input returns without doing anything or showing a toast.
        if (context != null && url != null && url.isNotBlank()) {
            try {
                if (url.endsWith(".apk")) {
                    try {
                        val dIntent: Intent = Intent(
                            "android.intent.action.VIEW",
                            Uri.parse(url.replace(".apk", ""))
                        )
                        addFlagForApplication(context, dIntent)
                        val resolveInfo: ResolveInfo? = context.packageManager
                            .resolveActivity(dIntent, PackageManager.MATCH_DEFAULT_ONLY)
                        // A null result throws here; that is not an ActivityNotFoundException, so
                        // it skips the inner fallback and ends in the outer toast.
                        val packageName: String = resolveInfo!!
                            .activityInfo
                            .packageName

                        // Package "android" means the system resolver answered rather than one
                        // default app, so a fixed browser activity is targeted.
                        if ("android" == packageName) { // 系统自带默认行为就用自带浏览器去下载
                            dIntent.data = Uri.parse(url)
                            dIntent.setClassName(
                                "com.android.browser",
                                "com.android.browser.BrowserActivity"
                            )
                            context.startActivity(dIntent)
                        } else {
                            // Restricting the intent to the probed package sends the real .apk URL
                            // to the same app that handles the page.
                            dIntent.setPackage(packageName)
                            dIntent.data = Uri.parse(url)
                            context.startActivity(dIntent)
                        }
                    } catch (tempException: ActivityNotFoundException) {
                        val intent: Intent = Intent("android.intent.action.VIEW", Uri.parse(url))
                        addFlagForApplication(context, intent)
                        context.startActivity(intent)
                    }
                } else {
                    val intent: Intent = Intent("android.intent.action.VIEW", Uri.parse(url))
                    addFlagForApplication(context, intent)
                    context.startActivity(intent)
                }
            } catch (e: Throwable) {
                toastDelegate.toast(context, R.string.vgo_webapp_tip_no_browser)
            }
        }
    }
}
