package com.cytavel.android.odin.check.polish

import android.Manifest
import android.os.Build

/**
 * The permission that grants album access: READ_MEDIA_IMAGES from Android 13 (API 33),
 * READ_EXTERNAL_STORAGE before.
 */
val albumPermissions: Array<String>
    get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
    else arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
