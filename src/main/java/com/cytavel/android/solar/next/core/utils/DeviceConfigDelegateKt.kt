/*
 * Reports whether a Context should be treated as portrait.
 */
@file:JvmName("DeviceConfigDelegateKt")

package com.cytavel.android.solar.next.core.utils

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration

import com.cytavel.android.solar.next.core.CoreDelegateHelper

/**
 * Portrait gives true; landscape on a non-pad gives false only for an Activity requesting
 * LANDSCAPE or SENSOR_LANDSCAPE, otherwise true; landscape on a pad and undefined orientation give
 * false. Example: a phone Activity with an unspecified orientation, rotated sideways, returns
 * true.
 */
fun Context.isActivityPortrait(): Boolean {
    val newOrientation = resources.configuration.orientation
    if (newOrientation == Configuration.ORIENTATION_PORTRAIT) return true
    //横屏时需要过滤平板在横屏时的可以竖着显示的页面
    if (newOrientation == Configuration.ORIENTATION_LANDSCAPE
        && !CoreDelegateHelper.deviceConfig.isPad(this)
    ) {
        // 排除横屏但是锁定在横屏的activity
        if ((this is Activity && this.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
            || (this is Activity && this.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE)
        )
            return false
        return true
    }
    return false
}
