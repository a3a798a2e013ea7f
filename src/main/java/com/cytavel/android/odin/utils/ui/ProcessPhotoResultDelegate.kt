/*
 * Shared result step of the pick and take-photo delegates; the implementations shown return null
 * when a result yields no image.
 */
package com.cytavel.android.odin.utils.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri

import java.io.Serializable

interface ProcessPhotoResultDelegate : Serializable {

    fun processActivityResult(
        activity: Activity,
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ): List<Uri>?

}
