/*
 * String constants naming check and camera modes, exposed to Java as static fields of
 * CheckMonitorKLogKt.
 */
@file:JvmName("CheckMonitorKLogKt")

package com.cytavel.android.odin.check.monitor

const val CAMERA_CHECK_TYPE = "check"
const val ENGLISH_CAMERA_CHECK_TYPE = "englishPhotoWriting"
const val CAMERA_POLISH_TYPE = "polish"
const val CAMERA_STYLE_TYPE = "style"
const val CAMERA_PHOTO_WRITING = "photoWriting"
