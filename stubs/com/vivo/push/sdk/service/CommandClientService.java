// Stand-in for the vivo push SDK's command service; nothing in this build starts it.
package com.vivo.push.sdk.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class CommandClientService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
