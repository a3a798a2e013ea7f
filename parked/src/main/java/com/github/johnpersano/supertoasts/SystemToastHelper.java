/*
 * Builds a platform Toast from a SuperToast, cancelling the toast built by the previous call and
 * keeping the new one in the static field a. The toast carries either text or, when showWithText
 * is false, a custom view. It then gets the gravity and offsets held in a ToastPositionConfig. On
 * the API level checked below, the toast's internal handler is replaced by HandlerProxy, which
 * forwards every message but drops a BadTokenException.
 */
package com.github.johnpersano.supertoasts;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;
import android.widget.Toast;

import java.lang.reflect.Field;

public class SystemToastHelper {

    /**
     * Last toast returned by a(SuperToast, boolean), shared by all callers; each call cancels it
     * before replacing it.
     */
    public static Toast a;

    public static Toast a(SuperToast abstractSuperToast, boolean showWithText) {
        if (a != null) {
            a.cancel();
        }

        ToastPositionConfig toastPositionConfig = new ToastPositionConfig(abstractSuperToast.b, abstractSuperToast.d, abstractSuperToast.e);

        Context context = abstractSuperToast.a;
        Toast newToast;
        if (showWithText) {
            newToast = Toast.makeText(context, abstractSuperToast.f.getText(), abstractSuperToast.c);
        } else {
            // The empty-text toast is made only so that setView can swap in the supplied view.
            newToast = Toast.makeText(context, "", abstractSuperToast.c);
            newToast.setView(abstractSuperToast.g);
        }
        // On API 25, wrap the toast's internal handler so a BadTokenException is swallowed.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
            // Any reflection failure, such as a field absent on this device, is ignored, and the
            // toast is returned without the proxy.
            try {
                Field mTNField = Toast.class.getDeclaredField("mTN");
                mTNField.setAccessible(true);
                Object mTN = mTNField.get(newToast);
                Field mHandlerField = mTN.getClass().getDeclaredField("mHandler");
                mHandlerField.setAccessible(true);
                Handler mHandler = (Handler) mHandlerField.get(mTN);
                mHandlerField.set(mTN, new HandlerProxy(mHandler));
            } catch (Throwable ignore) {
            }
        }

        int xOffset = toastPositionConfig.b;
        int yOffset = toastPositionConfig.c;
        int gravity = toastPositionConfig.a;
        newToast.setGravity(gravity, xOffset, yOffset);

        a = newToast;
        return a;
    }

    public static class HandlerProxy extends Handler {
        public final Handler a;

        public HandlerProxy(Handler paramHandler) {
            this.a = paramHandler;
        }

        @Override
        public final void handleMessage(Message paramMessage) {
            // Only BadTokenException is dropped; any other exception from the wrapped handler
            // still propagates.
            try {
                this.a.handleMessage(paramMessage);
            } catch (WindowManager.BadTokenException ignore) {
            }
        }
    }
}
