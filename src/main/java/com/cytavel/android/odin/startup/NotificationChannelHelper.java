/*
 * Static wrappers over Android notification and ContentResolver calls. Most of them work on the
 * channel id "vivo_push_channel": building a Notification.Builder for it, creating it with high
 * importance, and setting its light colour, lockscreen visibility and vibration. Others fetch and
 * delete the "default" channel. The channel, builder, VibrationEffect and Bundle-query APIs used
 * here exist only from API 26, so callers must guard on the SDK level.
 */
package com.cytavel.android.odin.startup;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.VibrationEffect;

public abstract class NotificationChannelHelper {


    public static Notification.Builder createChannelBuilder(Context context) {
        return new Notification.Builder(context, "vivo_push_channel");
    }

    public static NotificationChannel getVivoPushChannel(NotificationManager manager) {
        return manager.getNotificationChannel("vivo_push_channel");
    }

    public static NotificationChannel getDefaultChannel(NotificationManager manager) {
        return manager.getNotificationChannel("default");
    }

    public static void deleteDefaultChannel(NotificationManager manager) {
        manager.deleteNotificationChannel("default");
    }


    public static NotificationChannel createVivoPushChannel(String channelName) {
        // Once a channel is registered, the system keeps its importance under user control, so
        // creating it again with another value does not change it.
        return new NotificationChannel("vivo_push_channel", channelName, NotificationManager.IMPORTANCE_HIGH);
    }

    public static void setLightColorGreen(NotificationChannel channel) {
        channel.setLightColor(Color.GREEN);
    }

    public static VibrationEffect createVibrationEffect() {
        // A single 50 ms pulse at the device's default amplitude.
        return VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE);
    }

    public static Cursor queryWithProjection(
            ContentResolver contentResolver,
            Uri uri,
            String[] projection,
            Bundle bundle
    ) {
        // The Bundle carries the query arguments, such as selection and sort order, and the null
        // CancellationSignal means the query cannot be cancelled.
        return contentResolver.query(uri, projection, bundle, null);
    }


    public static Cursor queryWithBundle(
            ContentResolver contentResolver,
            Uri uri,
            Bundle bundle
    ) {
        // With a null projection, every column is returned.
        return contentResolver.query(uri, null, bundle, null);
    }

    public static void setLockscreenPublic(NotificationChannel channel) {
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
    }

    public static void enableVibration(NotificationChannel channel) {
        channel.enableVibration(true);
    }
}
