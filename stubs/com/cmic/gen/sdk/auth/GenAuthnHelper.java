// Stand-in for China Mobile one-tap login: no carrier gateway exists here, so every request answers "unavailable" (never a phone number or token).
package com.cmic.gen.sdk.auth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.cmic.gen.sdk.view.GenAuthThemeConfig;
import org.json.JSONException;
import org.json.JSONObject;

public class GenAuthnHelper {
    private static GenAuthnHelper instance;
    private final Handler main = new Handler(Looper.getMainLooper());

    public static synchronized GenAuthnHelper getInstance(Context context) {
        if (instance == null) instance = new GenAuthnHelper();
        return instance;
    }

    /**
     * Ignores the theme, which the carrier's real SDK applies to its login authorization page.
     */
    public void setAuthThemeConfig(GenAuthThemeConfig config) {}

    public void getPhoneInfo(String appId, String appKey, GenTokenListener listener, int requestCode) {
        unavailable(listener, requestCode);
    }

    public void loginAuth(String appId, String appKey, GenTokenListener listener, int requestCode) {
        unavailable(listener, requestCode);
    }

    private void unavailable(GenTokenListener listener, int requestCode) {
        JSONObject result = new JSONObject();
        try {
            result.put("resultCode", "-1");
            result.put("desc", "carrier one-tap login is not available in this build");
        } catch (JSONException ignored) {
        }
        main.post(() -> listener.onGetTokenComplete(requestCode, result));
    }
}
