/*
 * Captures a web app, a command and its parameters so that a later no-argument call can answer the
 * command: kind 0 sends the success callback and any other kind the cancel callback, both through
 * CheckResultWebControlView.
 */
package com.cytavel.android.odin.check.ui;

import com.cytavel.android.solar.next.webapp.bridge.WebAppCommand;
import com.bramenia.android.vgo.webappinterface.IWebApp;

import java.util.Map;

import kotlin.jvm.functions.Function0;

public final class CheckResultWebFunction0 implements Function0 {
    // selects which web app callback invoke() sends
    public final int kind;
    public final IWebApp webApp;
    public final WebAppCommand command;
    public final Map params;

    public CheckResultWebFunction0(IWebApp iWebApp, WebAppCommand webAppCommand, Map map, int i) {
        this.kind = i;
        this.webApp = iWebApp;
        this.command = webAppCommand;
        this.params = map;
    }

    @Override
    public final Object invoke() {
        Object result;
        switch (this.kind) {
            case 0:
                // The helpers take the command before the web app, the reverse of this
                // constructor's order.
                result = CheckResultWebControlView.callbackSuccess(this.command, this.webApp, this.params);
                break;
            default:
                result = CheckResultWebControlView.callbackCancel(this.command, this.webApp, this.params);
                break;
        }

        return result;
    }
}
