/*
 * Owns the SurfaceView that CameraView shows as its only child and forwards its surface lifecycle
 * to that view. Creation binds the open camera to the holder, each size change runs a first-run
 * initPreview with the new surface size, and destruction stops the preview. The camera, the
 * diagnostics and the activity are all read from the CameraView passed in at construction.
 */
package com.vallenix.android.solar.camera.camera1;

import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.vallenix.android.solar.camerainterface.CameraDiagnostics;
import com.vallenix.android.solar.log.L;

class SurfacePreviewStrategy
    implements PreviewStrategy, SurfaceHolder.Callback {
    public final CameraView cameraView;
    public SurfaceView surfaceView = null;
    public SurfaceHolder surfaceHolder = null;

    /**
     * pre-condition  1、surface view connect surface holder
     *                2、connect view instance.
     */
    public SurfacePreviewStrategy(CameraView cameraView) {
        this.cameraView = cameraView;
        surfaceView = new SurfaceView(cameraView.getContext());
        surfaceHolder = surfaceView.getHolder();
        // Push-buffer type is deprecated, and newer platform versions set it automatically.
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        surfaceHolder.addCallback(this);
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        CameraDiagnostics diagnostics = cameraView.getDiagnostics();
        diagnostics.recordState("previewCreated", "started", null);
        Camera camera = cameraView.camera;

        // Without an open camera nothing is bound; a failed bind is only recorded and logged.
        if (camera != null) {
            try {
                camera.setPreviewDisplay(((SurfacePreviewStrategy) cameraView.previewStrategy).surfaceHolder);
                diagnostics.recordState("previewCreated", "success", null);
            } catch (Exception e) {
                diagnostics.recordError("previewCreated", "previewCreated failed", e);
                L.logException(cameraView.getActivity(), e);
            }
        }
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        cameraView.onPreviewDestroyed();
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
        // Passes true every time, so each surface size change reattaches the callback buffer and
        // fires onCameraReady again.
        cameraView.initPreview(width, height, true);
    }
}
