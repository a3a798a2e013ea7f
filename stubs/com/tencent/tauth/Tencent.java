// Stand-in for the QQ SDK entry point: it reports whether QQ is installed; every share fails, since the SDK is not in this build.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class Tencent {
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";

    private Tencent() {}

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public static Tencent createInstance(String appId, Context context, String authority) {
        return new Tencent();
    }

    public boolean isQQInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isSupportShareToQQ(Context context) {
        return new Tencent().isQQInstalled(context);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        fail(activity, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        fail(activity, listener);
    }

    public void publishToQzone(Activity activity, Bundle params, IUiListener listener) {
        fail(activity, listener);
    }

    /** Nothing was started through the SDK, so no result belongs to it. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    private void fail(Activity activity, IUiListener listener) {
        String why = isQQInstalled(activity) ? "QQ share SDK is not available in this build" : "QQ is not installed";
        if (listener != null) listener.onError(new UiError(-1, why, null));
    }
}
