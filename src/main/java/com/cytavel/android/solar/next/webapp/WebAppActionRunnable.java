/*
 * Holds one deferred web-view action and, when run, applies it to the stored web app according to
 * actionType. The action is one of: run script, install a script-error proxy client, invoke a
 * callback, or load a url.
 */
package com.cytavel.android.solar.next.webapp;

import com.cytavel.android.solar.next.webapp.monitor.JsErrorMonitor;
import com.bramenia.android.vgo.webapp.ui.view.BaseWebApp;
import com.tencent.smtt.sdk.WebChromeClient;

public final class WebAppActionRunnable  implements Runnable {
    public final int actionType;
    public final BaseWebApp webApp;
    public final String message;

    public WebAppActionRunnable(BaseWebApp webApp, String message, int actionType) {
        this.actionType = actionType;
        this.webApp = webApp;
        this.message = message;
    }

    @Override
    public final void run() {
        int action = this.actionType;
        String text = this.message;
        BaseWebApp target = this.webApp;
        switch (action) {
            case 0:
                // The null callback discards any value the script returns.
                target.evaluateJavascript(text, null);
                break;
            case 1:
                try {
                    WebChromeClient original = target.getWebChromeClient();
                    // With no client set there is nothing to pass to the proxy, so this action
                    // then does nothing.
                    if (original != null) {
                        // The current client and the text go into the proxy, which is then set as
                        // the web app's client.
                        target.setWebChromeClient(new JsErrorMonitor.JsErrorProxyWebChromeClient(original, text));
                    }
                } catch (Exception e) {
                    // A failed install only loses the error log.
                }
                break;
            case 2:
                target.callback(text);
                break;
            // Any other actionType, not only 3, loads the text as a url.
            default:
                target.loadUrl(text);
                break;
        }

    }
}
