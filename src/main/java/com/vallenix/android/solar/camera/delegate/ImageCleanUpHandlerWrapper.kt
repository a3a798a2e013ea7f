/*
 * Reacts to a taken picture by configuring and starting an ImageCleanupTask over the picture
 * bytes, with the transaction and this device's profile attached. Before starting the task, it
 * compares the byte count with the app's per-process heap limit. It then sets the task's
 * checkRequired flag from that ratio.
 */
package com.vallenix.android.solar.camera.delegate

import android.app.ActivityManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.graphics.Bitmap
import com.vallenix.android.solar.camera.DeviceProfileUtils
import com.vallenix.android.solar.camera.ImageCleanupTask
import com.vallenix.android.solar.camerainterface.PictureTransaction
import com.vallenix.android.solar.camerainterface.callback.ICameraEventHandler

class ImageCleanUpHandlerWrapper : ICameraEventHandler {

    override fun onError(exception: Exception) {
        throw NullPointerException()
    }

    override fun onFocusChanged(supported: Boolean) {
        throw NullPointerException()
    }

    override fun onPictureTaken(context: Context, data: ByteArray, transaction: PictureTransaction) {
        val deviceProfile = DeviceProfileUtils.getInstance(context)
        val imageHandler: ImageCleanupTask.ImageHandler = object : ImageCleanupTask.ImageHandler {
            override fun onBitmapDecoded(bitmap: Bitmap, xact: PictureTransaction) {}

            override fun onRawData(xact: PictureTransaction, image: ByteArray) {
                throw NullPointerException()
            }
        }
        val task = ImageCleanupTask()
        task.checkRequired = true
        task.data = data
        task.transaction = transaction
        task.deviceProfile = deviceProfile
        task.handler = imageHandler
        val size = data.size
        val ratio: Float
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        var currentMemory: Int = activityManager.memoryClass
        // The large-heap class is used only when the app's manifest enables largeHeap, which is
        // the limit the process then runs under.
        currentMemory = if (context.applicationInfo.flags and ApplicationInfo.FLAG_LARGE_HEAP != 0) activityManager.largeMemoryClass else currentMemory
        // Worked example: 4 MB of data (4194304 bytes) with a memoryClass of 256 gives 4194304 /
        // 268435456 = 0.015625.
        ratio = size.toFloat() / (currentMemory * 1024 * 1024).toFloat()
        // checkRequired stays true only when the data is smaller than the whole heap limit, as in
        // the 0.015625 example. Data at or above the limit turns it off.
        task.checkRequired = ratio < 1.0f
        task.start()
    }

    override fun onFlashChanged(supported: Boolean) {
        throw NullPointerException()
    }

    override fun onFocusResult(success: Boolean) {
        throw NullPointerException()
    }

    override fun onCameraReady() {
        throw NullPointerException()
    }
}
