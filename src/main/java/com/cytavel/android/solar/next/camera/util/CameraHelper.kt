/*
 * Keeps one shared, fixed list of three BlackListModel entries, reachable through the companion
 * object without an instance.
 */
package com.cytavel.android.solar.next.camera.util

class CameraHelper {
    companion object {

        /**
         * 相机黑名单机型
         */
        val blackList = listOf(
            BlackListModel("SNE-AL00"),
            BlackListModel("NOH-AL10"),
            BlackListModel("V1962A"),
        )
    }
}
