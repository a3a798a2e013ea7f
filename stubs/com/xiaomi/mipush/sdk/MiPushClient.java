// Stand-in for the Xiaomi push SDK client: there is no Xiaomi push service here, so registration does nothing and no regId arrives.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {
    public static void registerPush(Context context, String appId, String appKey) {}
}
