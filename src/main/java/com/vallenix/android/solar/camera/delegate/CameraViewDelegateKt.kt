/*
 * Caches the vivo camera-permission probe result for every CameraViewDelegate.
 */
@file:JvmName("CameraViewDelegateKt")

package com.vallenix.android.solar.camera.delegate

var cameraPermissionGranted = false
