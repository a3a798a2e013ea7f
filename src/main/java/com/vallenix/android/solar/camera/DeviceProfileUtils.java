/*
 * Keeps one camera device profile per process. getInstance builds it lazily under the class lock,
 * using built-in profiles for three hardcoded device checks. Otherwise it reads an XML resource
 * found by getProfileXmlId, or uses default values when no such resource exists. The result is
 * cached in the volatile instance field and returned on later calls.
 */
package com.vallenix.android.solar.camera;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;

import com.vallenix.android.solar.camerainterface.DeviceProfile;

import java.util.Locale;

public class DeviceProfileUtils {
    public static volatile SimpleDeviceProfile instance;

    /**
     * Builds resource names from the manufacturer and product, turning each non-word character
     * into an underscore and lowercasing. For example, Foo-Bar and X1 give
     * cwac_camera_profile_foo_bar and cwac_camera_profile_foo_bar_x1. The product-specific name
     * wins, and 0 means neither resource exists.
     */
    public static int getProfileXmlId(Context context) {
        Resources res = context.getResources();
        int manufModel = res.getIdentifier(("cwac_camera_profile_" + Build.MANUFACTURER.replaceAll("[\\W]", "_").toLowerCase(Locale.US)).toLowerCase(), "xml", context.getPackageName());
        int manufModelDevice = res.getIdentifier(("cwac_camera_profile_" + Build.MANUFACTURER.replaceAll("[\\W]", "_").toLowerCase(Locale.US) + "_" + Build.PRODUCT.replaceAll("[\\W]", "_").toLowerCase(Locale.US)).toLowerCase(), "xml", context.getPackageName());
        if (manufModelDevice != 0) {
            return manufModelDevice;
        }
        return manufModel;
    }

    public synchronized static DeviceProfile getInstance(Context context) {
        if (instance == null) {
            String manufacturer = Build.MANUFACTURER;
            if ("motorola".equalsIgnoreCase(manufacturer) && "XT890_rtgb".equals(Build.PRODUCT)) {
                instance = new SimpleDeviceProfile.MotorolaRazrI();
            } else if ("xiaomi".equalsIgnoreCase(manufacturer) && Build.MODEL.toLowerCase(Locale.US).contains("mi 4")) {
                instance = new SimpleDeviceProfile.MI4();
            } else if ("xiaomi".equalsIgnoreCase(manufacturer) && Build.MODEL.toLowerCase(Locale.US).contains("mi 5")) {
                instance = new SimpleDeviceProfile.MI5();
            } else {
                int resId = getProfileXmlId(context);
                if (resId != 0) {
                    SimpleDeviceProfile profile = new SimpleDeviceProfile();
                    profile.initFromXml(context.getResources().getXml(resId));
                    instance = profile;
                } else {
                    instance = new SimpleDeviceProfile();
                }
            }
        }
        return instance;
    }
}
