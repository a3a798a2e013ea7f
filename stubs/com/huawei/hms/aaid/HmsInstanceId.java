// Stand-in for Huawei HMS instance id: there are no HMS core services here, so no push token is issued (empty string).
package com.huawei.hms.aaid;

import android.content.Context;

public class HmsInstanceId {
    private HmsInstanceId() {}

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId();
    }

    public String getToken(String appId, String scope) {
        return "";
    }
}
