/*
 * Builds ACTION_SEND intents limited to the DingDing package and starts them from the given
 * activity. isInstalled checks whether that package has a launch intent. Text is sent as plain
 * text, and images as a content URI from the app's FileProvider. Neither share call catches
 * exceptions, so ActivityNotFoundException reaches BaseDingDingChannel, which maps it to
 * NOT_INSTALL.
 */
package com.vallenix.android.solar.share.dingding

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import java.io.File

/**
 * Hands shares to the DingDing app through the system share intent.
 */
object DingDingShareUtil {
    private const val DINGDING_PACKAGE_NAME = "com.alibaba.android.rimet"

    fun isInstalled(context: Context): Boolean =
        context.packageManager.getLaunchIntentForPackage(DINGDING_PACKAGE_NAME) != null

    fun shareText(activity: Activity, title: String?, description: String?, url: String) {
        // Title, description and link each on their own line; blank parts are left out.
        val text = listOf(title, description, url).filter { !it.isNullOrBlank() }.joinToString("\n")
        // For example, title "Quiz", a blank description and url "u" give the text "Quiz\nu".
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_SUBJECT, title.orEmpty())
            putExtra(Intent.EXTRA_TEXT, text)
            setPackage(DINGDING_PACKAGE_NAME)
        }
        activity.startActivity(intent)
    }

    fun shareImage(activity: Activity, imageFile: File, title: String?) {
        // The authority is the package name plus ".fileProvider". If no provider with that
        // authority covers the file, getUriForFile throws IllegalArgumentException.
        val uri = FileProvider.getUriForFile(activity, "${activity.packageName}.fileProvider", imageFile)
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "image/*"
            putExtra(Intent.EXTRA_STREAM, uri)
            if (!title.isNullOrBlank()) putExtra(Intent.EXTRA_TEXT, title)
            // The read grant lets the receiving app open the content URI.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            setPackage(DINGDING_PACKAGE_NAME)
        }
        activity.startActivity(intent)
    }
}
