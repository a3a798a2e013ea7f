package com.cytavel.android.odin.business.login.logic;

import android.app.Activity;

import com.cmic.gen.sdk.view.GenLoginAuthActivity;
import com.cytavel.android.odin.utils.ActivityManager;

/**
 * The mode picks the action. Modes 0, 1 and 2 show the login toast for CMCC, password and SMS-code
 * login. Any other value closes the auth screen.
 */
public final /* synthetic */ class LoginCleanupTask implements Runnable {
    public final /* synthetic */ int mode;

    public /* synthetic */ LoginCleanupTask(int mode) {
        this.mode = mode;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Activity activity;
        switch (this.mode) {
            case 0:
                LoginInfoManager$loginByCMCC$1.showLoginToast();
                return;
            case 1:
                LoginInfoManager$loginByPassword$1.showLoginToast();
                return;
            case 2:
                LoginInfoManager$loginBySMSCode$1.showLoginToast();
                return;
            default:
                // The lookup may return nothing, and finish is only called on an activity that was
                // returned.
                activity = ActivityManager.INSTANCE.getActivity(GenLoginAuthActivity.class);
                if (activity != null) {
                    activity.finish();
                }
                return;
        }
    }
}
