/*
 * Marker interface with no members; CameraView casts its instance to SurfacePreviewStrategy to
 * reach the surface.
 */
package com.vallenix.android.solar.camera.camera1;

public interface PreviewStrategy {
}
