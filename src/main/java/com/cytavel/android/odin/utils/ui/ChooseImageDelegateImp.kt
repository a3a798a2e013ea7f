/*
 * Puts a take-photo delegate and a pick-photo delegate behind one interface. Each start call
 * records which delegate it used, and processActivityResult forwards to that last-used delegate.
 * Before any start call it returns null.
 */
package com.cytavel.android.odin.utils.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri

class ChooseImageDelegateImp(
    val takePhotoDelegate: TakePhotoDelegate,
    val pickPhotoDelegate: PickPhotoDelegate
) : ChooseImageDelegate {

    /**
     * This is overwritten on every start call, so only the most recent flow's activity result gets
     * processed.
     */
    private var processPhotoResultDelegate: ProcessPhotoResultDelegate? = null

    override fun doPickPicture(activity: Activity, maxSelectCount: Int) {
        processPhotoResultDelegate = pickPhotoDelegate
        pickPhotoDelegate.doPickPicture(activity, maxSelectCount)
    }

    override fun doTakePhoto(activity: Activity) {
        processPhotoResultDelegate = takePhotoDelegate
        takePhotoDelegate.doTakePhoto(activity)
    }

    override fun processActivityResult(
        activity: Activity,
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ): List<Uri>? {
        return processPhotoResultDelegate?.processActivityResult(activity, requestCode, resultCode, data)
    }

}
