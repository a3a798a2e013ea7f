/*
 * Narrows a CameraX camera list by mode: 0 and 1 read target as a String camera ID, and any other
 * value reads it as a CameraInfoInternal whose camera selector does the filtering.
 */
package camera.filter

import androidx.camera.camera2.interop.Camera2CameraInfo
import androidx.camera.core.CameraFilter
import androidx.camera.core.CameraInfo
import androidx.camera.core.impl.CameraInfoInternal

class CameraListFilter(val target: Any, val mode: Int) : CameraFilter {
    override fun filter(cameraInfos: List<CameraInfo>): List<CameraInfo> {
        return when (mode) {
            0 -> {
                val cameraId = target as String
                // Strict match on the Camera2 ID: returns exactly one camera or throws.
                listOf(cameraInfos.firstOrNull { Camera2CameraInfo.from(it).cameraId == cameraId }
                    ?: throw IllegalArgumentException("No camera can be find for id: $cameraId"))
            }

            1 -> {
                val cameraId = target as String
                // Lenient match: entries that are not CameraInfoInternal are dropped before the
                // IDs are compared.
                cameraInfos.filterIsInstance<CameraInfoInternal>().filter {
                    it.cameraId == cameraId
                }.takeIf {
                    // 防止因为某些原因导致的 filter 为空
                    it.isNotEmpty()
                } ?: cameraInfos
            }

            else -> (target as CameraInfoInternal).cameraSelector.filter(cameraInfos)
        }
    }


}
