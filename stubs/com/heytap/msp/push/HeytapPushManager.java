// Stand-in for the OPPO (HeyTap) push SDK: push is supported where the device has the HeyTap/ColorOS push service app
// (com.heytap.mcs or com.coloros.mcs); the SDK that talks to it is not in this build, so registration fails.
package com.heytap.msp.push;

import android.content.Context;
import android.content.pm.PackageManager;
import com.heytap.msp.push.callback.ICallBackResultService;

public class HeytapPushManager {
    public static void init(Context context, boolean debug) {}

    public static boolean isSupportPush(Context context) {
        for (String service : new String[] {"com.heytap.mcs", "com.coloros.mcs"}) {
            try {
                context.getPackageManager().getPackageInfo(service, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                // try the next one
            }
        }
        return false;
    }

    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callback) {
        if (callback != null) callback.onRegister(-1, null);
    }
}
