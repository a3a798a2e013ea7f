/*
 * Turns an image Uri into compressed bytes and uploads them; ImagePicker calls compress and then
 * uploadImage for each Uri.
 */
package com.cytavel.android.odin.utils.ui

import android.app.Activity
import android.net.Uri

import java.io.InputStream
import java.io.Serializable

interface IUploadImageDelegate : Serializable {

    fun compress(uri: Uri): ByteArray?

    fun uploadImage(activity: Activity, inputStream: InputStream?)

}
