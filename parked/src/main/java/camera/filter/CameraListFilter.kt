package camera.filter

import androidx.camera.camera2.internal.concurrent.Camera2CameraCoordinator
import androidx.camera.core.CameraFilter
import androidx.camera.core.CameraInfo
import androidx.camera.core.impl.CameraInfoInternal

/**
 * target must be a String for modes 0 and 1 and a CameraInfoInternal for any other mode, or the
 * cast throws ClassCastException.
 */
class CameraListFilter(val target: Any, val mode: Int) : CameraFilter {
    override fun filter(cameraInfos: List<CameraInfo>): List<CameraInfo> {
        return when (mode) {
            0 -> {
                val cameraId = target as String
                Camera2CameraCoordinator.a(cameraId, cameraInfos)
            }

            1 -> {
                val cameraId = target as String
                // Only entries whose camera id matches are kept; if none match, the whole input
                // list is returned.
                cameraInfos.filterIsInstance<CameraInfoInternal>().filter {
                    it.cameraId == cameraId
                }.takeIf {
                    // 防止因为某些原因导致的 filter 为空
                    it.isNotEmpty()
                } ?: cameraInfos
            }

            else -> CameraInfoInternal.a(target as CameraInfoInternal, cameraInfos)
        }
    }


}
