/*
 * Answers whether this app may show notifications. The app-wide switch decides first. On Android O
 * and later, any channel set to IMPORTANCE_NONE also makes the answer false.
 */
package com.cytavel.android.odin.push

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationManagerCompat

internal object NotificationHelper {
    @JvmStatic
    fun isNotificationAllowed(context: Application): Boolean {
        var allowed = NotificationManagerCompat.from(context).areNotificationsEnabled()
        if (allowed && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            var channels: List<NotificationChannel>? = null
            // If reading the channels throws, channels stays null and the app-wide answer is
            // returned unchanged.
            try {
                channels = with(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager) {
                    notificationChannels
                }
            } catch (e: Throwable) {
                // ignore
            }
            channels?.let {
                // One blocked channel is enough, and an empty channel list leaves allowed true.
                val disable = it.firstOrNull { channel -> channel.importance == NotificationManager.IMPORTANCE_NONE } != null
                if (disable) {
                    allowed = false
                }
            }
        }
        return allowed
    }
}
