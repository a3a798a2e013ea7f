// Stand-in for the Xiaomi push SDK's receiver base; with no push service nothing is delivered, so the callbacks are never called here.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {}

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {}
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {}
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {}
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {}
    public void onCommandResult(Context context, MiPushCommandMessage message) {}
}
