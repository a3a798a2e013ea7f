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
     * Shared by every delegate. It starts from the file-level flag, which is true, so no release
     * is skipped.
     */
    private var initialized = com.vallenix.android.solar.camera.delegate.initialized
  }
}
