package com.vallenix.android.solar.camerainterface;

/**
 * Per-device camera tuning: picture delay, preview stretching and the size bounds used when
 * picture and preview sizes are chosen.
 */
public abstract class DeviceProfile {
    public abstract int getPictureDelay();

    public abstract boolean shouldStretchPreview();

    public abstract boolean shouldCheckImage();

    public abstract int getMinPictureHeight();

    public abstract int getMaxPictureHeight();

    /** Smallest picture area in pixels. */
    public abstract int getMinPictureResolution();

    /** Largest picture area in pixels. */
    public abstract int getMaxPictureResolution();

    /** Smallest preview height in pixels. */
    public abstract int getMinPreviewResolution();

    /** Largest preview height in pixels. */
    public abstract int getMaxPreviewResolution();
}
