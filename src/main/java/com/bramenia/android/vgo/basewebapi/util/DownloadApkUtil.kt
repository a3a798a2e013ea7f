/*
 * Opens a URL in an external app via ACTION_VIEW. For links ending in .apk, it first pins the
 * intent to whichever app would handle the address without that suffix. Any failure ends in a
 * no-browser toast through the delegate.
 */
package com.bramenia.android.vgo.basewebapi.util

import android.app.Application
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import com.bramenia.android.vgo.basewebapi.R
import com.bramenia.android.vgo.basewebapi.WebAppToastDelegate

object DownloadApkUtil {

    /**
     * Starting an activity from an Application context needs FLAG_ACTIVITY_NEW_TASK; activity
     * contexts are left unchanged.
     */
    private fun addFlagForApplication(context: Context, intent: Intent) {
        if (context is Application) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
    }

    fun openBrowser(
        toastDelegate: WebAppToastDelegate,
        context: Context?,
        url: String?
    ) {
        if (context == null || url.isNullOrBlank()) {
            return
        }
        try {
            if (url.endsWith(".apk")) {
                try {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url.replace(".apk", "")))
                    addFlagForApplication(context, intent)
                    val pkgName = context.packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)!!.activityInfo.packageName
                    // The "android" package means the system chooser resolved the intent, so the
                    // stock browser activity is named explicitly; if it is absent, the catch below
                    // retries with an unpinned intent.
                    if ("android" == pkgName) {
                        intent.data = Uri.parse(url)
                        intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity")
                        context.startActivity(intent)
                    } else {
                        intent.setPackage(pkgName)
                        intent.data = Uri.parse(url)
                        context.startActivity(intent)
                    }
                } catch (e: ActivityNotFoundException) {
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        .also { addFlagForApplication(context, it) })
                }
            } else {
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    .also { addFlagForApplication(context, it) })
            }
        } catch (e: Throwable) {
            toastDelegate.toast(context, R.string.vgo_basewebapi_tip_no_browser)
        }
    }

}
