package com.vallenix.android.solar.camera.camera1;

import android.hardware.Camera;

import com.vallenix.android.solar.camera.camera1.exception.CameraOccupiedException;
import com.vallenix.android.solar.camera.camera1.exception.NoCameraException;
import com.vallenix.android.solar.log.L;

/**
 * One process-wide owner of the open Camera. The enum gives a single instance, and open and
 * release are synchronized on it.
 */
enum CameraManager {
    instance;
    private Camera camera;
    /**
     * -1 means "not resolved". It stays -1 while no back camera is found, so the lookup runs again
     * on every call.
     */
    private int cameraId = -1;

    /**
     * Returns the id of the first back-facing camera, or -1 if there is none. The id is cached
     * once found. This method is not synchronized.
     */
    public int getCameraId() {
        if (cameraId < 0) {
            int count = Camera.getNumberOfCameras();
            if (count > 0) {
                Camera.CameraInfo info = new Camera.CameraInfo();
                for (int id = 0; id < count; ++id) {
                    // A camera whose info cannot be read is logged and skipped, so later ids are
                    // still checked.
                    try {
                        Camera.getCameraInfo(id, info);
                        if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                            cameraId = id;
                            L.debug("CameraXManagerImpl", "getCameraId success:" + cameraId);
                            break;
                        }
                    } catch (Exception e) {
                        L.logError("CameraManager", "Fail to get camera info", e);
                    }
                }
            }
        }
        return cameraId;
    }

    /**
     * Opens a camera, or returns the one already open.
     * <p>
     * Throws CameraOccupiedException if there is a problem opening the camera,
     * and NoCameraException if no back camera is found.
     *
     * @param cameraId The camera to open, or a negative value for the default back camera.
     */
    public synchronized Camera open(int cameraId) throws CameraOccupiedException, NoCameraException {
        // An already open camera is returned as it is, even when a different cameraId is asked
        // for.
        if (camera != null) {
            return camera;
        }
        if (cameraId < 0) {
            cameraId = getCameraId();
        }
        if (cameraId < 0) {
            throw new com.vallenix.android.solar.camera.camera1.exception.NoCameraException();
        }
        // Camera.open signals an in-use or unavailable camera with a RuntimeException. The field
        // stays null then, so a later call tries again.
        try {
            camera = Camera.open(cameraId);
            L.debug("CameraManager", "camera is opened");
        } catch (RuntimeException e) {
            throw new CameraOccupiedException(e);
        }
        return camera;
    }

    /**
     * Releases the camera, if open.
     */
    public synchronized void release() {
        if (camera != null) {
            camera.release();
            L.debug("CameraManager", "camera is released");
            // Cleared so the next open() opens a fresh camera instead of handing back the released
            // one.
            camera = null;
        }
    }

    public static CameraManager getInstance() {
        return instance;
    }
}
