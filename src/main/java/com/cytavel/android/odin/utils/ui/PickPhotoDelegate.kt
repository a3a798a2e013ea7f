/*
 * Starts an image pick whose result later reaches processActivityResult.
 */
package com.cytavel.android.odin.utils.ui

import android.app.Activity

interface PickPhotoDelegate : ProcessPhotoResultDelegate {

    fun doPickPicture(activity: Activity, maxSelectCount: Int)

}
