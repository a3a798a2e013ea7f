/*
 * Identifies devices by Build fields, using a CameraX model blacklist and a check for one specific
 * pad model.
 */
package com.cytavel.android.odin.utils.logic

import android.os.Build

object CameraHelper {
    private val defaultBlackList = listOf(
            BlackListModel("SNE-AL00"),
            BlackListModel("NOH-AL10"),
            BlackListModel("V1962A")

        )

    fun isInCameraXBlackList(): Boolean {

        return defaultBlackList.any {
            // This is a case-sensitive substring match, so a model "SNE-AL00X" also counts.
            Build.MODEL.contains(it.name)
        }
    }

    fun isPadX1():Boolean {
        return Build.MODEL == "X1" && Build.MANUFACTURER == "QUALCOMM"
    }

}
