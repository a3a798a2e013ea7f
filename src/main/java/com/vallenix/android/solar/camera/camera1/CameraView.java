/*
 * Runs a Camera1 preview inside a ViewGroup whose only child is the SurfaceView from its preview
 * strategy. onResume adds that child, opens a camera through CameraManager, sets the display
 * orientation and registers a display listener. The surface callbacks then drive initPreview
 * (parameters, callback buffer, startPreview) and onPreviewDestroyed. onMeasure picks a preview
 * size and reinitializes when it changes, and onLayout fits the child to that size. The camera,
 * previewing, previewSize and displayOrientation fields are shared by all these paths, and each
 * lifecycle step is recorded in diagnostics. eventHandler, cameraParameters, deviceProfile and
 * delegate are used unguarded in several paths, so their setters must run before onResume and
 * before the surface appears.
 */
package com.vallenix.android.solar.camera.camera1;

import android.app.Activity;
import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.hardware.Camera;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallenix.android.solar.camera.camera1.exception.CameraDisableBy360Exception;
import com.vallenix.android.solar.camera.camera1.exception.PreviewInitException;
import com.vallenix.android.solar.camera.camera1.exception.StopPreviewException;
import com.vallenix.android.solar.camerainterface.CameraDelegate;
import com.vallenix.android.solar.camerainterface.CameraDiagnostics;
import com.vallenix.android.solar.camerainterface.DeviceProfile;
import com.vallenix.android.solar.camerainterface.ICameraParameters;
import com.vallenix.android.solar.camerainterface.ICameraView;
import com.vallenix.android.solar.camerainterface.PictureTransaction;
import com.vallenix.android.solar.camerainterface.Size;
import com.vallenix.android.solar.camerainterface.SizeKt;
import com.vallenix.android.solar.camerainterface.callback.ICameraEventHandler;
import com.vallenix.android.solar.camerainterface.callback.IPreviewCallback;
import com.vallenix.android.solar.camerainterface.callback.ImageAnalyzeFormat;
import com.vallenix.android.solar.log.L;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public class CameraView extends ViewGroup implements Camera.AutoFocusCallback, ICameraView {
    public static final int DEFAULT_ZOOM_OFFSET = 0;
    /**
     * Created in a field initializer with this view, so the SurfaceView exists from construction
     * on, before any onResume.
     */
    public final PreviewStrategy previewStrategy = new SurfacePreviewStrategy(this);
    public Camera camera = null;
    public Size previewSize;
    public DeviceProfile deviceProfile;
    public ICameraParameters cameraParameters;
    public boolean previewing = false;
    /**
     * Recomputed by updateDisplayOrientation; onLayout swaps the preview width and height when
     * this is 90 or 270.
     */
    public int displayOrientation = 90;
    /**
     * Added only in the back-camera branch of updateDisplayOrientation, so it has no effect on a
     * front camera.
     */
    public int previewDisplayCorrection = 0;
    /**
     * Allocated on a first-run initPreview to hold one full preview frame, and returned by
     * CallbackBufferSupplier on each call.
     */
    public byte[] callbackBuffer;
    public boolean zoomEnabled = false;
    /**
     * Running pinch factor, clamped to 1..1+maxZoom/10 in onScale and reset to 1 by every
     * initPreview.
     */
    public float zoomLevel = 1f;
    public ScaleGestureDetector scaleDetector;
    public final CameraDiagnostics diagnostics = new CameraDiagnostics();
    /**
     * Last measured size, kept only so onMeasure records a diagnostics entry when the size
     * actually changes.
     */
    public int viewWidth = 0;
    public int viewHeight = 0;
    public CameraDelegate delegate;

    public CameraView(Context context) {
        super(context);
    }

    public CameraView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Receives the JPEG for one transaction and, unless the transaction asks otherwise, restarts
     * the preview, since Camera1 stops the preview once takePicture runs.
     */
    public class PictureTransactionCallback implements Camera.PictureCallback {
        public final PictureTransaction xact;

        public PictureTransactionCallback(PictureTransaction xact) {
            this.xact = xact;
        }

        @Override
        public final void onPictureTaken(byte[] bytes, Camera camera) {
            // A null byte array skips the handler, but the preview restart below still happens.
            if (bytes != null) {
                eventHandler.onPictureTaken(getContext(), bytes, xact);

            }

            if (!xact.keepPreviewStopped) {
                startPreview();
            }
        }
    }

    /**
     * Changes the given parameters in place and reports the results through eventHandler; the
     * caller must still apply them with setParams.
     */
    private void setCameraInfo(Camera.Parameters parameters) {

        // report whether torch mode is supported
        if (parameters.getSupportedFlashModes() != null) {
            // Reports whether torch mode is supported; a camera with no flash mode list reports
            // false.
            eventHandler.onFlashChanged(parameters.getSupportedFlashModes().contains(Camera.Parameters.FLASH_MODE_TORCH));
        } else {
            eventHandler.onFlashChanged(false);
        }

        // set focus mode if supported
        List<String> focusModes = parameters.getSupportedFocusModes();
        // When auto focus is missing, the focus mode is left as it was and onFocusChanged is not
        // called at all.
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            eventHandler.onFocusChanged(true);
        }
    }

    /**
     * Sets the JPEG rotation. Every device gets 0 except the single brand and model pair checked
     * here, which gets the sensor orientation plus 270, modulo 360. setParams calls this on every
     * apply, so this rotation overwrites any other rotation.
     */
    private void setCameraPictureOrientation(Camera.Parameters parameters) {
        if ("google".equals(Build.BRAND) && "nexus 5x".equalsIgnoreCase(Build.MODEL)) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            int currCameraId = CameraManager.instance.getCameraId();
            Camera.getCameraInfo(currCameraId, info);
            // For example, a sensor orientation of 90 gives (90 + 270) % 360 = 0, and 270 gives
            // 180.
            int rotation = (info.orientation + 270) % 360;
            parameters.setRotation(rotation);
        } else {
            parameters.setRotation(0);
        }
    }


    /**
     * set preview focus area for obtaining an effective image focus area.
     *
     * @param rect new focus area
     */
    @Override
    public final void setPreviewArea(Rect rect) {
        // The rect must be in the camera's -1000..1000 area coordinates; it is used as the single
        // area at the highest weight Camera.Area allows, 1000.
        List<Camera.Area> focusRects = new LinkedList<Camera.Area>();
        Camera.Area focusRect = new Camera.Area(rect, 1000);
        focusRects.add(focusRect);
        Camera.Parameters params = getParams();
        // With no camera open, the method returns without doing anything.
        if (null == params) {
            return;
        }
        // Metering areas are set only when the camera supports at least one, but focus areas are
        // always set.
        if (params.getMaxNumMeteringAreas() > 0) {
            params.setMeteringAreas(focusRects);
        }
        L.info("focus area: ", focusRects.get(0).rect.left + ", " +
                focusRects.get(0).rect.top + ", " +
                focusRects.get(0).rect.right + ", " +
                focusRects.get(0).rect.bottom + ", ");

        params.setFocusAreas(focusRects);
        setParams(params);
    }

    /**
     * Posted by takePicture so the shot runs after the device profile's delay, on the view's UI
     * thread.
     */
    public class PictureTakenHandler implements Runnable {
        PictureTransaction xact = null;

        PictureTakenHandler(PictureTransaction xact) {
            this.xact = xact;
        }

        @Override
        public void run() {


            try {
                camera.takePicture(cameraParameters.getShutterCallback(), null,
                        new PictureTransactionCallback(this.xact));
            } catch (RuntimeException e) {

                L.logException(getActivity(), e);

                // Keep the activity open on the Meizu m3 note.
                if (!"meizu".equalsIgnoreCase(Build.BRAND)
                        || !"m3 note".equalsIgnoreCase(Build.MODEL)) {
                    getActivity().finish();
                }
            } catch (Exception e) {
                L.logError(getClass().getSimpleName(),
                        "Exception taking a picture", e);
            }
        }
    }


    /**
     * take picture by using transaction object
     */
    @Override
    public final void takePicture(PictureTransaction xact) {
        // Requests made while not previewing are dropped silently. The delay is in milliseconds,
        // from deviceProfile.getPictureDelay().
        if (previewing) {
            postDelayed(
                    new PictureTakenHandler(xact),
                    deviceProfile.getPictureDelay());
        }
    }

    /**
     * Supplies the view's callback buffer to be queued again after each frame.
     */
    public class CallbackBufferSupplier implements Function0<byte[]> {
        private final CameraView cameraView;

        public CallbackBufferSupplier(CameraView cameraView) {
            this.cameraView = cameraView;
        }

        /**
         * Returns the field as it is when called, so a buffer that a later initPreview allocates
         * is the one handed out.
         */
        @Override
        public byte[] invoke() {
            return this.cameraView.callbackBuffer;
        }
    }

    /**
     * Hands each frame to the callback; Camera1 frames are always reported as YUV 420.
     */
    public class PreviewFrameForwarder implements Function1<byte[], Void> {
        private final IPreviewCallback callback;

        public PreviewFrameForwarder(IPreviewCallback callback) {
            this.callback = callback;
        }

        @Override
        public Void invoke(byte[] data) {
            // The format label is fixed, whatever the camera's actual preview format.
            this.callback.onPreviewFrame(data, ImageAnalyzeFormat.OUTPUT_IMAGE_FORMAT_YUV_420);
            return null;
        }
    }

    /**
     * Sets a new preview callback, or clears it from the camera when null.
     */
    @Override
    public void setPreviewCallback(final IPreviewCallback callback) {
        // A new callback reaches the camera only at the next first-run initPreview, which attaches
        // it with a buffer. Clearing it also detaches the camera's callback immediately. Failures
        // are swallowed.
        try {
            if (callback != null) {
                this.previewCallback =
                        new CameraPreviewCallback(new CallbackBufferSupplier(this), new PreviewFrameForwarder(callback));
            } else {
                this.previewCallback = null;
                if (camera != null) {
                    camera.setPreviewCallbackWithBuffer(null);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Cancels any running auto focus.
     */
    @Override
    public final void cancelAutoFocus() {

        // A runtime failure is reported through eventHandler.onError instead of being thrown to
        // the caller.
        try {
            camera.cancelAutoFocus();
        } catch (RuntimeException e) {

            eventHandler.onError(e);
        }
    }

    @Override
    public final void startAutoFocus() {
        // Ignored unless previewing; the result comes back through onAutoFocus.
        if (previewing) {
            camera.autoFocus(this);
        }
    }


    /**
     * Applies picture and preview parameters, attaches the preview callback
     * on the first run and starts the preview.
     */
    public final void initPreview(int w, int h, boolean doBackground) {
        // doBackground is true when called from surfaceChanged and false when onMeasure
        // reinitializes after a preview-size change. Only the first case attaches the callback
        // buffer and fires onCameraReady. Any RuntimeException reports PreviewInitException and
        // finishes the activity.
        Map<String,Object> map = Collections.singletonMap("firstRun", doBackground);
        diagnostics.recordState("initPreview", "started", map);
        try {
            if (camera != null) {
                Camera.Parameters parameters = camera.getParameters();
                parameters.setRecordingHint(false);
                // The picture size comes from the camera's supported picture sizes, chosen by
                // cameraParameters for the surface's w by h.
                Size pictureSize = cameraParameters.chooseOptimalSize(w, h,
                        SizeKt.fromCameraSizes(parameters.getSupportedPictureSizes()));
                parameters.setPictureSize(pictureSize.width, pictureSize.height);
                parameters.setPictureFormat(ImageFormat.JPEG);
                setCameraPictureOrientation(parameters);
                // previewSize must already have been set by onMeasure, since it is read here
                // without a check.
                parameters.setPreviewSize(previewSize.width, previewSize.height);
                diagnostics.recordState("previewSize", "success", Collections.singletonMap("size", previewSize.width + "x" + previewSize.height));

                // When NV21 is missing, the default format stays and the preview callback is not
                // attached below.
                if (parameters.getSupportedPreviewFormats().contains(ImageFormat.NV21)) {
                    parameters.setPreviewFormat(ImageFormat.NV21);
                }

                setCameraInfo(parameters);
                setParams(parameters);
                // Makes onLayout run again so the child is refitted to the current previewSize.
                requestLayout();

                // The attach condition re-reads the applied parameters, so it depends on what the
                // camera accepted rather than on what was requested.
                if (doBackground) {
                    if (previewCallback != null && camera != null && camera.getParameters().getPreviewFormat() == ImageFormat.NV21) {
                        Camera.Size previewSizeCamera = camera.getParameters().getPreviewSize();
                        int previewFormat = camera.getParameters().getPreviewFormat();
                        // One NV21 frame, for example 1280 × 720 × 12 bits / 8 = 1,382,400 bytes.
                        int bufferSize = previewSizeCamera.width * previewSizeCamera.height * ImageFormat.getBitsPerPixel(previewFormat) / 8;
                        callbackBuffer = new byte[bufferSize];
                        // The buffer is queued before the callback is attached, because with
                        // setPreviewCallbackWithBuffer a frame is delivered only when a queued
                        // buffer is available.
                        camera.addCallbackBuffer(callbackBuffer);
                        camera.setPreviewCallbackWithBuffer(previewCallback);
                        diagnostics.recordState("previewCallbackSet", "success", null);
                    } else {

                        // Logs which of the three conditions prevented the callback from being
                        // attached.
                        String msg =
                                "isPreviewCallbackNull:" + (previewCallback == null)
                                        + ", cameraIsNull:" + (camera == null)
                                        + ", previewFormat:" + (camera != null
                                        ? camera.getParameters().getPreviewFormat() : -1) + ".";

                        L.debug("CameraView", msg);
                    }
                }

                startPreview();

                if (doBackground) {
                    diagnostics.recordState("cameraReady", "success", null);
                    eventHandler.onCameraReady();
                }

                zoomLevel = 1f;

                diagnostics.recordState("initPreview", "success", null);
            }
        } catch (RuntimeException e) {
            // The failure is recorded, logged and reported, and then the hosting activity is
            // closed.
            diagnostics.recordError("initPreview", "initPreview failed", e);
            L.logException(getActivity(), e);
            eventHandler.onError(new PreviewInitException("CameraInitPreviewError", e));
            getActivity().finish();
        }
    }

    /**
     * Called from surfaceDestroyed and from onPause, and stops the preview only when a camera is
     * open and previewing.
     */
    public final void onPreviewDestroyed() {
        diagnostics.recordState("previewDestroyed", "started", null);
        if (camera != null && previewing) {
            stopPreview();
        }
        diagnostics.recordState("previewDestroyed", "success",
                Collections.singletonMap("cameraWasNull", camera == null));
    }


    /**
     * Does nothing without a camera. A running preview is stopped around the change and restarted
     * afterwards. The sensor info comes from the id cached by CameraManager.getCameraId.
     */
    public final void updateDisplayOrientation() {
        if (camera == null) {
            return;
        }
        diagnostics.recordState("setDisplayOrientation", "started", null);
        boolean wasPreviewing = previewing;
        if (wasPreviewing) {
            stopPreview();
        }
        try {
            // 相机图旋转角度
            Camera.CameraInfo info = new Camera.CameraInfo();
            CameraManager manager = CameraManager.instance;
            int currentCameraId = manager.getCameraId();
            Camera.getCameraInfo(currentCameraId, info);
            // 手机屏幕旋转角度
            int windowRotation = getActivity().getWindowManager().getDefaultDisplay().getRotation();
            // An unexpected rotation value leaves degree at 0.
            int degree = 0;
            switch (windowRotation) {
                case Surface.ROTATION_0:
                    degree = 0;
                    break;
                case Surface.ROTATION_90:
                    degree = 90;
                    break;
                case Surface.ROTATION_180:
                    degree = 180;
                    break;
                case Surface.ROTATION_270:
                    degree = 270;
                    break;
            }
            // 计算显示图片的角度
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {

                // 前置相机旋转角度
                displayOrientation = (info.orientation + degree) % 360;
                // Front camera, for example with sensor 270 and rotation 0: (270 + 0) % 360 = 270,
                // then (360 − 270) % 360 = 90.
                displayOrientation = (360 - displayOrientation) % 360;
            } else {
                // 后置相机旋转角度
                displayOrientation =
                        (info.orientation - degree + previewDisplayCorrection + 360) % 360;
            }
            // Back camera, for example with sensor 90, ROTATION_90 and no correction: (90 − 90 + 0
            // + 360) % 360 = 0. The extra 360 keeps the sum non-negative before the modulo.
            camera.setDisplayOrientation(displayOrientation);
            // log现在相机旋转角度 + 手机角度 + 最终显示角度
            L.info("CWAC-Camera", String.format("camera info orientation: %s", info.orientation));
            L.info("CWAC-Camera", String.format("window display orientation: %s", windowRotation));
            L.info("CWAC-Camera", String.format("camera display orientation: %s", displayOrientation));
            HashMap<String, Object> displayOrientMap = new HashMap<String, Object>();
            displayOrientMap.put("displayOrientation", displayOrientation);
            displayOrientMap.put("cameraOrientation", info.orientation);
            displayOrientMap.put("windowRotation", windowRotation);
            diagnostics.recordState("setDisplayOrientation", "success", displayOrientMap);
        } catch (Exception e) {
            // On failure, for example when no camera id was found, the previous displayOrientation
            // is applied again unchanged.
            diagnostics.recordError("setDisplayOrientation", "setCameraDisplayOrientation failed, using fallback: " + displayOrientation, e);
            camera.setDisplayOrientation(displayOrientation);
        }

        if (wasPreviewing) {
            startPreview();
        }
    }

    /**
     * previewing is cleared first, so it ends up false even when stopping fails. The camera is
     * touched only when the delegate reports that the activity is unique; otherwise the camera
     * keeps running while the flag says it has stopped.
     */
    public final void stopPreview() {
        diagnostics.recordState("stopPreview", "started", null);
        try {
            previewing = false;
            // Casts the context to an Activity, so this view must be hosted in an Activity.
            if (delegate.checkIfActivityUnique(((Activity) getContext()))) {
                camera.setPreviewCallbackWithBuffer(null);
                camera.stopPreview();
            }
            L.debug(getActivity(), "camera stop preview");
            diagnostics.recordState("stopPreview", "success", null);
        } catch (Exception e) {
            // A failure is recorded, and reported as StopPreviewException only when a handler has
            // been set.
            diagnostics.recordError("stopPreview", "stopPreview failed", e);

            if (eventHandler != null) {
                eventHandler.onError(new StopPreviewException(e));
            }
        }
    }


    @Override
    public final void onAutoFocus(boolean success, Camera camera) {
        if (eventHandler != null) {
            eventHandler.onFocusResult(success);
        }
    }

    /**
     * Fits the single child to the preview's aspect ratio, with the preview dimensions swapped for
     * portrait orientations.
     */
    @Override
    public final void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        if (getChildCount() > 0) {
            View child = getChildAt(0);
            int width = right - left;
            int height = bottom - top;
            int previewWidth = width;
            int previewHeight = height;
            if (previewSize != null) {
                if (getDisplayOrientation() == 90
                        || getDisplayOrientation() == 270) {
                    previewWidth = previewSize.height;
                    previewHeight = previewSize.width;
                } else {
                    previewWidth = previewSize.width;
                    previewHeight = previewSize.height;
                }
            }

            // Without a usable preview size the child simply takes the layout bounds it was given.
            if (previewHeight == 0 || previewWidth == 0) {
                child.layout(left, top, right, bottom);
            } else {
                final int scaledChildHeight =
                        previewHeight * width / previewWidth;
                // A stretching device profile fills the view and ignores the aspect ratio.
                if (deviceProfile.shouldStretchPreview()) {
                    child.layout(0, 0, width, height);
                } else if (width * previewHeight < height * previewWidth) {
                    // 全屏。
                    final int scaledChildWidth2 =
                            previewWidth * height / previewHeight;
                    // Example: view 1080×2160, preview 1920×1080 at 90 gives 1080×1920. 1080×1920
                    // < 2160×1080, so the child width is 1080×2160/1920 = 1215, laid out from −67
                    // to 1147 and cropped at the sides.
                    child.layout((width - scaledChildWidth2) / 2, 0,
                            (width + scaledChildWidth2) / 2, height);
                } else {
                    // Here width × previewHeight ≥ height × previewWidth, so scaledChildHeight ≥
                    // height. In both branches the child covers the whole view and overflows on
                    // one axis, which center-crops the preview rather than letterboxing it.
                    child.layout(0, (height - scaledChildHeight) / 2, width,
                            (height + scaledChildHeight) / 2);
                }
            }
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);

        // Zero sizes, as in an early measure pass, skip both the logging and the preview-size
        // choice.
        if (width > 0 && height > 0) {
            // Log view size change
            if (width != viewWidth || height != viewHeight) {
                viewWidth = width;
                viewHeight = height;
                Map<String,Object>  map = new HashMap<String,Object>();
                map.put("width", width);
                map.put("height", height);
                diagnostics.recordState("viewSize", "success", map);
            }
            if (camera != null) {
                Size preferredPreviewSizeForVideo = null;
                try {
                    Camera.Parameters parameters = camera.getParameters();
                    // This local shadows the field but holds the same value.
                    int displayOrientation = getDisplayOrientation();
                    preferredPreviewSizeForVideo = cameraParameters.chooseOptimalPreviewSize(
                            SizeKt.fromCameraSizes(parameters.getSupportedPreviewSizes()),
                            displayOrientation,
                            width,
                            height,
                            0
                    );
                } catch (Exception e) {
                    diagnostics.recordError("viewSize", "getPreviewSize failed in onMeasure", e);
                    L.logException(getActivity(), e);
                }
                    // The first size found is only stored, because the surface callback runs
                    // initPreview later. A different size afterwards stops the preview and
                    // reinitializes it. If the chooser throws, the current size is kept.
                    if (preferredPreviewSizeForVideo != null) {
                    if (previewSize == null) {
                        previewSize = preferredPreviewSizeForVideo;
                    } else if (previewSize.width != preferredPreviewSizeForVideo.width || previewSize.height != preferredPreviewSizeForVideo.height) {

                        if (previewing) {
                            stopPreview();
                        }
                        previewSize = preferredPreviewSizeForVideo;

                        // A reinit with false neither reattaches the callback buffer nor fires
                        // onCameraReady again.
                        initPreview(width, height, false);
                    }
                }
            }
        }
    }

    /**
     * Drops the reference without releasing the camera. CameraManager still holds it open, so the
     * next onResume's open returns that same instance. The listener is unregistered only when a
     * camera was held, which matches its registration after a successful open.
     */
    @Override
    public final void onPause() {
        diagnostics.recordState("onPause", "started", null);
        if (camera != null) {
            onPreviewDestroyed();
            camera = null;
            DisplayManager dm = (DisplayManager) getContext().getSystemService(Context.DISPLAY_SERVICE);
            dm.unregisterDisplayListener(displayListener);
        }
        diagnostics.recordState("onPause", "success", null);
    }

    /**
     * Built when the view is constructed and calls getActivity at once, so the context must
     * already be an Activity then. Only a real change of rotation triggers
     * updateDisplayOrientation.
     */
    public final DisplayManager.DisplayListener displayListener = new DisplayManager.DisplayListener() {
        private int lastRotation = getActivity().getWindowManager().getDefaultDisplay().getRotation();

        @Override
        public void onDisplayAdded(int displayId) {
            L.info("CWAC-Camera", "Display #" + displayId + " added.");
        }

        @Override
        public void onDisplayChanged(int displayId) {
            int newRotation = getActivity().getWindowManager().getDefaultDisplay().getRotation();
            if (lastRotation != newRotation) {
                lastRotation = newRotation;
                updateDisplayOrientation();
            }
            L.info("CWAC-Camera", "Display #" + displayId + " changed." + newRotation);
        }

        @Override
        public void onDisplayRemoved(int displayId) {
            L.info("CWAC-Camera", "Display #" + displayId + " removed.");
        }
    };

    @Override
    public final void onResume() {
        diagnostics.recordState("onResume", "started", null);
        // The SurfaceView is re-added on every resume, and it is the only child that onLayout
        // positions.
        removeAllViews();
        addView(((SurfacePreviewStrategy) previewStrategy).surfaceView);
        if (camera == null) {
            try {
                diagnostics.recordState("cameraOpen", "started", null);

                // The id is parsed as a number. When it is absent or not a number, -1 selects the
                // first back camera.
                Integer cameraIdPreference = null;
                try {
                    cameraIdPreference = Integer.valueOf(cameraParameters.getCameraId());
                } catch (NumberFormatException ignored) {
                }
                // When a camera is already open in CameraManager, that camera is returned whatever
                // id is asked for.
                camera = CameraManager.instance.open(cameraIdPreference != null ? cameraIdPreference : -1);
                diagnostics.recordState("cameraOpen", "success", null);
                delegate.sendEvent("openCamera", null);

                updateDisplayOrientation();

                Handler mainLooperHandler = new Handler(Looper.getMainLooper());
                DisplayManager dm = (DisplayManager) getContext().getSystemService(Context.DISPLAY_SERVICE);
                // Listener callbacks are delivered on the main thread, where
                // updateDisplayOrientation touches the view and the camera.
                dm.registerDisplayListener(displayListener, mainLooperHandler);

            } catch (Exception e) {
                diagnostics.recordError("cameraOpen", "Camera open failed", e);
                // Runtime failures are wrapped as CameraDisableBy360Exception and other exceptions
                // are passed on as they are. Either way the method returns early, which skips the
                // shutter-sound step and the final diagnostics entry.
                if (e instanceof RuntimeException) {
                    eventHandler.onError(new CameraDisableBy360Exception("360DisableRuntimeException", e));
                } else {
                    eventHandler.onError(e);
                }
                return;
            }
            // 关闭快门音
            try {
                // The isFlashSupported value is passed straight to enableShutterSound. False turns
                // the shutter sound off only when the camera info allows it, true turns it on, and
                // any failure is ignored.
                boolean cameraSupportSoundFree = cameraParameters.isFlashSupported();
                if (!cameraSupportSoundFree) {
                    Camera.CameraInfo info = new Camera.CameraInfo();
                    Camera.getCameraInfo(CameraManager.instance.getCameraId(), info);
                    if (info.canDisableShutterSound) {
                        camera.enableShutterSound(cameraSupportSoundFree);
                    }
                } else {
                    camera.enableShutterSound(cameraSupportSoundFree);
                }
            } catch (Throwable t) {
            }
        }
        diagnostics.recordState("onResume", "success", null);
    }

    /**
     * Does nothing without a camera. previewing is set only after startPreview returns, so if it
     * throws the flag keeps its old value and the exception reaches the caller.
     */
    public final void startPreview() {
        if (camera != null) {
            diagnostics.recordState("startPreview", "started", null);
            camera.startPreview();
            L.debug(getActivity(), "camera start preview");
            previewing = true;
            diagnostics.recordState("startPreview", "success", null);
        }
    }


    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // A touch is consumed only when zoom is enabled and the scale detector handled the event;
        // otherwise normal view handling applies.
        if ((zoomEnabled && scaleDetector != null && scaleDetector.onTouchEvent(event))) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    public Activity getActivity() {
        return (Activity) getContext();
    }

    @Override
    public void setCameraParameters(@NonNull ICameraParameters cameraParameters) {
        this.cameraParameters = cameraParameters;
    }

    @Override
    public void setHandler(@NonNull ICameraEventHandler eventHandler) {
        this.eventHandler = eventHandler;
    }


    @Override
    public void setDeviceProfile(@NonNull DeviceProfile deviceProfile) {
        this.deviceProfile = deviceProfile;
    }

    /**
     * Returns an empty string on any failure, including when no camera is open.
     */
    public String getFlashMode() {
        try {
            return camera.getParameters().getFlashMode();
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public void setFlashMode(@NonNull String flashMode) {
        // Without an open camera the request is dropped silently; apply failures are only logged.
        if (camera != null) {
            try {
                Camera.Parameters parameters = camera.getParameters();
                parameters.setFlashMode(flashMode);
                setParams(parameters);
            } catch (Exception e) {
                L.logException(getActivity(), e);
            }
        }
    }

    @NonNull
    @Override
    public String getName() {

        return "CameraView";
    }

    public ICameraEventHandler eventHandler;
    public CameraPreviewCallback previewCallback;

    @Override
    public void setCameraDelegate(@NonNull CameraDelegate delegate) {

        this.delegate = delegate;
    }

    @Nullable
    public Camera.Parameters getParams() {
        if (camera != null) {
            return camera.getParameters();
        }
        return null;
    }

    /**
     * The camera must be open. The picture rotation is reapplied before each set, so every
     * parameter change carries the same JPEG rotation.
     */
    public void setParams(Camera.Parameters params) {
        setCameraPictureOrientation(params);
        camera.setParameters(params);
    }

    @Override
    public int getDisplayOrientation() {
        return displayOrientation;
    }

    /**
     * Sets an extra rotation, in degrees, that is added to the back
     * camera's display orientation.
     *
     * @param desiredCorrection
     *            the desired correction in degrees
     */
    public void setPreviewDisplayCorrection(int desiredCorrection) {
        this.previewDisplayCorrection = desiredCorrection;
    }

    /**
     * The detector is created only once. Disabling zoom keeps the detector, but onScale checks the
     * flag on each event.
     */
    public void setZoomEnabled(boolean desiredValue) {
        zoomEnabled = desiredValue;
        if (zoomEnabled && scaleDetector == null) {
            scaleDetector = new ScaleGestureDetector(getContext(),
                    new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                        @Override
                        public boolean onScale(ScaleGestureDetector det) {
                            if (zoomEnabled && camera != null) {
                                Camera.Parameters parameters = camera.getParameters();
                                if (parameters != null && parameters.isZoomSupported()) {
                                    final int maxZoom = parameters.getMaxZoom();
                                    float zoomFactor = det.getScaleFactor();
                                    // Example: with maxZoom 30 the limit is 1 + 30/10 = 4. A
                                    // factor of 1.5 from level 1 gives 1.5, so scale = 0.5 / 3 ×
                                    // 30 = 5, which is zoom index 5. Pinching past 4 clamps to
                                    // index 30.
                                    zoomLevel = zoomLevel * zoomFactor;
                                    float zoomLimit = 1f + maxZoom / 10f;
                                    zoomLevel = Math.max(1, Math.min(zoomLevel, zoomLimit));
                                    float scale = (zoomLevel - 1f) / (zoomLimit - 1f) * maxZoom;
                                    int newScaleLevel = Math.min((int) scale, maxZoom);
                                    newScaleLevel = Math.max(0, newScaleLevel);
                                    parameters.setZoom(newScaleLevel);
                                    try {
                                        setParams(parameters);
                                    } catch (Exception e) {
                                        L.logException(getActivity(), e);
                                    }
                                    // Returning true tells the detector the change was used, so
                                    // the next scale factor is measured from this point.
                                    return true;
                                }
                            }
                            return false;
                        }
                    });
        }
    }

    @NotNull
    public CameraDiagnostics getDiagnostics() {
        return this.diagnostics;
    }
}
