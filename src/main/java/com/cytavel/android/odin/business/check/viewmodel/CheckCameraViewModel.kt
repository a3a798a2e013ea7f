package com.cytavel.android.odin.business.check.viewmodel

/**
 * Compile-time caps: 3 single-camera images and 10 multi-mode compositions.
 */
const val SINGLE_CAMERA_IMAGE_LIMIT = 3
const val MULTI_COMPOSITION_LIMIT = 10
