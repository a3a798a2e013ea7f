// Stand-in for the vivo push SDK client: no vivo push service exists here, so it is unsupported and turning push on fails.
package com.vivo.push;

import android.content.Context;
import com.vivo.push.util.VivoPushException;

public class PushClient {
    private static final PushClient INSTANCE = new PushClient();

    public static PushClient getInstance(Context context) {
        return INSTANCE;
    }

    public void initialize() throws VivoPushException {}

    public boolean isSupport() {
        return false;
    }

    public void turnOnPush(IPushActionListener listener) {
        if (listener != null) listener.onStateChanged(-1);
    }
}
