package com.cytavel.android.solar.next.webapp;

import com.cytavel.android.solar.next.webapp.monitor.JsErrorMonitor;
import com.bramenia.android.vgo.webapp.ui.view.BaseWebApp;

/**
 * One runnable type serves four actions chosen by actionType: 0 evaluates a script, 1 installs the
 * JS error proxy, 2 dispatches a callback.
 */
public final class WebAppActionRunnable  implements Runnable {
    public final int actionType;
    public final BaseWebApp webApp;
    public final String message;

    public WebAppActionRunnable(BaseWebApp baseWebApp, String str, int i) {
        this.actionType = i;
        this.webApp = baseWebApp;
        this.message = str;
    }

    @Override
    public final void run() {
        int action = this.actionType;
        String text = this.message;
        BaseWebApp target = this.webApp;
        switch (action) {
            case 0:
                OdinGeneralShareWebAppActivity.Companion.evaluateScript(target, text);
                break;
            case 1:
                JsErrorMonitor.installJsErrorProxy(target, text);
                break;
            case 2:
                BaseWebApp.dispatchCallback(target, text);
                break;
            // Any other actionType, not only 3, ends up in dispatchLoad.
            default:
                BaseWebApp.dispatchLoad(target, text);
                break;
        }

    }
}
