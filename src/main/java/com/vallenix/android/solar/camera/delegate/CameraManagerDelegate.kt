package com.vallenix.android.solar.camera.delegate

import com.vallenix.android.solar.camerainterface.ICameraManager

class CameraManagerDelegate(val mImpl: ICameraManager) : ICameraManager {

  /**
   * When the flag is false, the first call only sets it and is not forwarded.
   */
  override fun release() {
    if (initialized) {
      mImpl.release()
    } else {
      initialized = true
    }
  }

  companion object {
    /**
     * Shared by every delegate, so only the first release in the process is skipped.
     */
    private var initialized = false
  }
}
