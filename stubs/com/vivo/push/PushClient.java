// Stand-in for the vivo push SDK client: push is supported where the device has vivo's push service app
// (com.vivo.pushservice); the SDK that talks to it is not in this build, so turning push on fails and no regId comes.
package com.vivo.push;

import android.content.Context;
import android.content.pm.PackageManager;
import com.vivo.push.util.VivoPushException;

public class PushClient {
    private static final String PUSH_SERVICE_PACKAGE = "com.vivo.pushservice";

    private final Context context;

    private PushClient(Context context) {
        this.context = context;
    }

    public static PushClient getInstance(Context context) {
        return new PushClient(context.getApplicationContext());
    }

    public void initialize() throws VivoPushException {}

    public boolean isSupport() {
        try {
            context.getPackageManager().getPackageInfo(PUSH_SERVICE_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void turnOnPush(IPushActionListener listener) {
        if (listener != null) listener.onStateChanged(-1);
    }
}
