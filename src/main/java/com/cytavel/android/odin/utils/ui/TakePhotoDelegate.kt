/*
 * Starts a camera capture whose result later reaches processActivityResult.
 */
package com.cytavel.android.odin.utils.ui

import android.app.Activity

interface TakePhotoDelegate : ProcessPhotoResultDelegate {

    fun doTakePhoto(activity: Activity)

}
