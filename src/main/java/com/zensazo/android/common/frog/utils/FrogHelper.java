/*
 * Builds the device header attached to log posts and turns connection info into a numeric
 * network-type code. createHeader gathers two global ids from the privacy handler, plus OS
 * release, app version, model, manufacturer and screen size, into a Header and adds extension
 * fields. getNetType classifies a NetworkInfo into the Net enum and returns its ordinal.
 */
package com.zensazo.android.common.frog.utils;

import android.app.Application;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.cytavel.android.odin.privacy.track.MethodRecordSDK;
import com.zensazo.android.common.frog.core.data.Header;

public class FrogHelper {

    public static Header createHeader(
            Application application,
            long id,
            String appVersion,
            String channel,
            PrivacyInfoHandler privacyInfoService) {
        String globalId = privacyInfoService.getGlobalIdWithPermission();
        String osVer = Build.VERSION.RELEASE;
        String appVer = appVersion;
        // An empty or null appVersion falls back to the installed package's versionName; if the
        // package lookup fails, the version becomes null.
        if (TextUtils.isEmpty(appVer)) {
            try {
                appVer = MethodRecordSDK.getPackageInfo(application.getPackageManager(), application.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                appVer = null;
            }
        }
        String model = Build.MODEL;
        String brand = Build.MANUFACTURER;

        String simOpName = "";
        int screenW = application.getResources().getDisplayMetrics().widthPixels;
        int screenH = application.getResources().getDisplayMetrics().heightPixels;
        // Diagonal in inches from each axis's pixels over its dpi; 1080x1920 at 420 dpi gives
        // 2.571 and 4.571, so sqrt(6.61 + 20.90) is about 5.245.
        float xInches = screenW / application.getResources().getDisplayMetrics().xdpi;
        float yInches = screenH / application.getResources().getDisplayMetrics().ydpi;
        double inches = Math.sqrt(Math.pow(xInches, 2) + Math.pow(yInches, 2));

        Header header =  new Header(
                id, globalId, osVer, appVer, model, brand, simOpName, "", inches, screenW, screenH, "");
        // The channel goes into the vendor extension, and the permission-free id into YFD_QU.
        header.putExtension("vendor", channel);
        String gidUnPermission = privacyInfoService.getGlobalIdWithoutPermission();
        header.putExtension("YFD_QU", gidUnPermission);
        if (!TextUtils.isEmpty(simOpName)) {
            header.putExtension("YFD_O", simOpName);
        }
        return header;
    }

    /**
     * The result is Net's ordinal, so the codes depend on enum order: unknown 0, wifi 1, G2 2, G3
     * 3, G4 4, ethernet 5, G5 6.
     */
    public static int getNetType(NetworkInfo netInfo) {
        Net netType = Net.unknown;
        // A null or disconnected network yields unknown, code 0.
        if (netInfo != null && netInfo.isConnected()) {
            if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                netType = Net.wifi;
            } else {
                // Any non-Wi-Fi type is classified by its subtype.
                switch (netInfo.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_GPRS: //2G
                    case TelephonyManager.NETWORK_TYPE_EDGE: //2G
                    case TelephonyManager.NETWORK_TYPE_CDMA: //2G
                    case TelephonyManager.NETWORK_TYPE_1xRTT: //2G
                    case TelephonyManager.NETWORK_TYPE_IDEN://2G
                    case TelephonyManager.NETWORK_TYPE_GSM://2G
                        netType = Net.G2;
                        break;
                    case TelephonyManager.NETWORK_TYPE_UMTS://3G
                    case TelephonyManager.NETWORK_TYPE_EVDO_0://3G
                    case TelephonyManager.NETWORK_TYPE_EVDO_A://3G
                    case TelephonyManager.NETWORK_TYPE_HSDPA://3G
                    case TelephonyManager.NETWORK_TYPE_HSUPA://3G
                    case TelephonyManager.NETWORK_TYPE_HSPA://3G
                    case TelephonyManager.NETWORK_TYPE_EVDO_B://3G
                    case TelephonyManager.NETWORK_TYPE_EHRPD://3G
                    case TelephonyManager.NETWORK_TYPE_HSPAP://3G
                    case TelephonyManager.NETWORK_TYPE_TD_SCDMA://3G
                        netType = Net.G3;
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE: //4G
                    // IWLAN is counted with LTE as G4.
                    case TelephonyManager.NETWORK_TYPE_IWLAN: //4G
                        netType = Net.G4;
                        break;
                    case TelephonyManager.NETWORK_TYPE_NR: // 5G
                        netType = Net.G5;
                        break;
                    default:
                        // Unlisted subtypes fall back to the subtype name; "WCDMA" in any letter
                        // case gives G3, code 3, and any other name stays unknown.
                        String subtypeName = netInfo.getSubtypeName();
                        if (!TextUtils.isEmpty(subtypeName)) {
                            // 三大运营商的3G分为WCDMA、CDMA2000和TD-SCDMA三种。
                            if (subtypeName.equalsIgnoreCase("TD-SCDMA")
                                    || subtypeName.equalsIgnoreCase("WCDMA")
                                    || subtypeName.equalsIgnoreCase("CDMA2000")) {
                                netType = Net.G3;
                            }
                        }
                }
            }
        }
        return netType.ordinal();
    }

    /**
     * Declaration order defines the numeric codes that getNetType returns.
     */
    public enum Net {
        unknown,
        wifi,
        G2,
        G3,
        G4,
        ethernet,
        G5
    }
}
