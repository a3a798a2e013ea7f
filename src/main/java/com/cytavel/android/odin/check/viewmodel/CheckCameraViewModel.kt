package com.cytavel.android.odin.check.viewmodel

/**
 * Most images single mode holds, enforced through couldAddImage.
 */
const val SINGLE_CAMERA_IMAGE_LIMIT = 5

const val MULTI_COMPOSITION_LIMIT = 10
