/*
 * Top-level helpers, exposed to Java as SizeKt, that copy width and height from platform or legacy
 * camera sizes into a presized list of this package's Size.
 */
@file:JvmName("SizeKt")

package com.vallenix.android.solar.camerainterface

import android.hardware.Camera

fun fromAndroidSizes(list: ArrayList<android.util.Size>): ArrayList<Size> {
    return list.map { size -> Size(size.width, size.height) }.toCollection(ArrayList(list.size))
}

fun fromCameraSizes(list: List<Camera.Size>): ArrayList<Size> {
    return list.map { size -> Size(size.width, size.height) }.toCollection(ArrayList(list.size))
}
