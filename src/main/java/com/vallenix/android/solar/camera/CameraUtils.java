/*
 * Chooses a camera picture size from a device's list of supported sizes, using the device
 * profile's minimum and maximum picture heights throughout. selectPictureSize sorts the list by
 * area and first looks for a size inside the area bounds whose height-to-width ratio is close to
 * the wanted one. If that choice fails its checks, it rescans for the smallest matching size
 * within the height limits. As a last resort it falls back to selectLargestSize.
 */
package com.vallenix.android.solar.camera;

import com.vallenix.android.solar.camerainterface.DeviceProfile;
import com.vallenix.android.solar.camerainterface.Size;
import com.vallenix.android.solar.log.L;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class CameraUtils {
    /**
     * Orders sizes by pixel area, smallest first, so equal areas compare as equal whatever their
     * shape.
     */
    public static class SizeComparator implements Comparator<Size> {
        @Override
        public int compare(Size s1, Size s2) {
            int a1 = s1.width * s1.height;
            int a2 = s2.width * s2.height;
            if (a1 < a2) {
                return -1;
            } else if (a1 > a2) {
                return 1;
            } else {
                return 0;
            }
        }
    }
    /**
     * Returns the size with the largest area and keeps the earlier one on ties. When the flag is
     * set, sizes outside the profile's height range are skipped, and if none remain it retries
     * without the filter, so it returns null only for an empty list.
     */
    public static Size selectLargestSize(DeviceProfile deviceProfile, ArrayList<Size> list, boolean mustHeightBetweenBorderLines) {
        Size result = null;
        for (Size s : list) {
            if (mustHeightBetweenBorderLines && s.height > deviceProfile.getMaxPictureHeight()) {
                continue;
            }
            if (mustHeightBetweenBorderLines && s.height < deviceProfile.getMinPictureHeight()) {
                continue;
            }
            if (result == null) {
                result = s;
                continue;
            }
            int a1 = result.width * result.height;
            int a2 = s.width * s.height;
            if (a2 > a1) {
                result = s;
            }
        }
        if (result == null && mustHeightBetweenBorderLines) {
            result = selectLargestSize(deviceProfile, list, false);
        }
        return result;
    }

    /**
     * Sorts the caller's list in place by ascending area, and returns null only when that list is
     * empty.
     */
    public static Size selectPictureSize(DeviceProfile deviceProfile, int wantWidth, int wantHeight, ArrayList<Size> list, int minArea, int maxArea) {
        // The target ratio is height over width, folded to at most 1 so portrait and landscape
        // requests match the same sizes. For example, 1080x1920 gives vRation 1.78 and hRation
        // 0.5625, which a 1920x1080 size matches exactly.
        double vRation = (double) wantHeight / (double) wantWidth;
        double hRation = vRation;
        if (vRation > 1) {
            hRation = (double) wantWidth / (double) wantHeight;
        }
        Collections.sort(list, new SizeComparator());

        Size result = null;
        if (list.size() > 0) {
            Size largest = list.get(list.size() - 1);
            // If even the largest size is below minArea, no size can meet the bounds, so the
            // largest is taken as is.
            if ((largest.height * largest.width) < minArea) {
                result = list.get(list.size() - 1);
            } else {
                // First size within the area bounds whose ratio matches, else the first one within the bounds
                Size fallback = null;
                for (Size s : list) {
                    if (s.height * s.width < minArea || s.height * s.width > maxArea) {
                        continue;
                    }
                    double ratio = (double) s.height / s.width;
                    if (Math.abs(ratio - hRation) < 0.1) {
                        result = s;
                        break;
                    }
                    if (fallback == null) {
                        fallback = s;
                    }
                }
                if (result == null) {
                    result = fallback;
                }
            }
        }

        // Rejects the first choice if none was found, if the largest size's ratio is more than
        // 0.05 below the chosen one, or if the chosen height is under the profile minimum. Because
        // result is tested first, the lookups on the largest size run only when a choice exists.
        if (result == null || (double) list.get(list.size() - 1).height / list.get(list.size() - 1).width < (double) result.height / result.width - 0.05
                || result.height < deviceProfile.getMinPictureHeight()) {
            // After this swap vRation equals hRation, so the second pass uses the same folded
            // ratio within 0.1. It drops maxArea but adds the profile's height limits, and the
            // ascending order makes it pick the smallest size that qualifies.
            if (vRation > 1) {
                vRation = (double) wantWidth / (double) wantHeight;
            }
            result = null;
            Collections.sort(list, new SizeComparator());
            for (Size s : list) {
                double ratio = (double) s.height / s.width;
                if (!(Math.abs(ratio - vRation) < 0.1)) {
                    continue;
                }
                if (s.width * s.height < minArea || s.height > deviceProfile.getMaxPictureHeight()) {
                    continue;
                }
                if (s.height < deviceProfile.getMinPictureHeight()) {
                    continue;
                }
                result = s;
                break;
            }
            if (result == null) {
                // No size matched the ratio, so take the largest size within the height range, or
                // else the largest overall.
                result = selectLargestSize(deviceProfile, list, true);
            }
        }
        if (result != null) {
            L.info("picture size", result.width + "*" + result.height);
        }
        return result;
    }
}
