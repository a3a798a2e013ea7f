/*
 * Runs one of two post-login steps on whichever thread executes it. It either shows a centered,
 * very short login-success toast or closes the GenLoginAuthActivity screen if the activity manager
 * still tracks one.
 */
package com.cytavel.android.odin.business.login.logic;

import android.app.Activity;
import android.view.Gravity;

import com.cmic.gen.sdk.view.GenLoginAuthActivity;
import com.cytavel.android.odin.utils.ActivityManager;
import com.cytavel.android.solar.next.core.CoreDelegateHelper;
import com.cytavel.android.solar.next.core.utils.UIUtilsDelegateKt;

public final class LoginCleanupTask implements Runnable {
    public final int mode;

    public LoginCleanupTask(int mode) {
        this.mode = mode;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Activity activity;
        // Modes 0, 1 and 2 show the identical toast, and every other mode does the activity
        // lookup.
        switch (this.mode) {
            case 0:
                CoreDelegateHelper.INSTANCE.getUiUtils().toast("登录成功", UIUtilsDelegateKt.TOAST_VERY_SHORT, Gravity.CENTER);
                return;
            case 1:
                CoreDelegateHelper.INSTANCE.getUiUtils().toast("登录成功", UIUtilsDelegateKt.TOAST_VERY_SHORT, Gravity.CENTER);
                return;
            case 2:
                CoreDelegateHelper.INSTANCE.getUiUtils().toast("登录成功", UIUtilsDelegateKt.TOAST_VERY_SHORT, Gravity.CENTER);
                return;
            default:
                activity = ActivityManager.INSTANCE.getActivity(GenLoginAuthActivity.class);
                // A null lookup result means no matching activity is tracked, so the task does
                // nothing.
                if (activity != null) {
                    activity.finish();
                }
                return;
        }
    }
}
