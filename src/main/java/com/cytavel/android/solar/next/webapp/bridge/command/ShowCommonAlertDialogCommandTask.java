/*
 * Deferred task that, when run as a Kotlin Function0, reports an outcome to the web page through
 * OdinWebViewApiKt.callbackSuccess. The constructor only stores the web app, command, parameter
 * map and side. Invoke then uses the command to resolve the callback trigger from the map and
 * sends "confirm" or "cancel".
 */
package com.cytavel.android.solar.next.webapp.bridge.command;

import com.bramenia.android.vgo.webappinterface.IWebApp;
import com.cytavel.android.solar.next.webapp.bridge.OdinWebViewApiKt;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ShowCommonAlertDialogCommandTask implements Function0 {
    public final int side;
    public final IWebApp webApp;
    public final ShowCommonAlertDialogCommand command;
    public final Map params;

    public ShowCommonAlertDialogCommandTask(IWebApp webApp, ShowCommonAlertDialogCommand command, Map params, int side) {
        this.side = side;
        this.webApp = webApp;
        this.command = command;
        this.params = params;
    }

    /**
     * Reports the chosen button to the page and returns Unit.
     */
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // 0 runs the confirm callback, any other value the cancel callback
        switch (this.side) {
            case 0:
                // The trigger is resolved from params when invoke runs, not when the task is
                // built, so it reflects the map's contents at that moment.
                OdinWebViewApiKt.callbackSuccess(this.webApp, this.command.getTrigger(this.params), "confirm");
                return Unit.INSTANCE;
            default:
                OdinWebViewApiKt.callbackSuccess(this.webApp, this.command.getTrigger(this.params), "cancel");
                return Unit.INSTANCE;
        }
    }
}
