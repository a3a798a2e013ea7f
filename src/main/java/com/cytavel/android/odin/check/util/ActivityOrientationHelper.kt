/*
 * Locks an activity's screen orientation: tablets, as judged by the device config's isPad check,
 * stay in whichever of the four orientations they currently show, and every other device is fixed
 * to portrait. lockOrientation picks the branch, and lockActivityOrientation reads the display
 * rotation and the configuration orientation to choose the matching fixed value.
 */
package com.cytavel.android.odin.check.util

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.view.Surface
import android.view.WindowManager

import com.cytavel.android.solar.next.core.CoreDelegateHelper

object ActivityOrientationHelper {

    private fun lockActivityOrientation(activity: Activity) {
        val beforeAngle: Int
        val orientation: Int
        val requestedOrientation: Int
        val windowManager = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        beforeAngle = windowManager.defaultDisplay.rotation
        orientation = activity.resources.configuration.orientation
        // The configuration orientation decides portrait or landscape, and the rotation picks
        // normal or reverse; for example, a landscape configuration at ROTATION_270 gives
        // SCREEN_ORIENTATION_REVERSE_LANDSCAPE.
        when (orientation) {
            Configuration.ORIENTATION_PORTRAIT -> {
                requestedOrientation = when (beforeAngle) {
                    Surface.ROTATION_0, Surface.ROTATION_270 -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    else -> ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
                }
            }

            Configuration.ORIENTATION_LANDSCAPE -> {
                requestedOrientation = when (beforeAngle) {
                    Surface.ROTATION_0, Surface.ROTATION_90 -> ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    else -> ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                }
            }

            else -> {
                // Any other configuration orientation, such as undefined, falls back to plain
                // landscape.
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }
        }
        // If setting the requested orientation throws, the exception is only printed and the
        // activity keeps its previous orientation.
        try {
            activity.requestedOrientation = requestedOrientation
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun lockOrientation(activity: Activity) {
        if (CoreDelegateHelper.getDeviceConfig().isPad(activity)) {
            lockActivityOrientation(activity)
        } else {
            try {
                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
