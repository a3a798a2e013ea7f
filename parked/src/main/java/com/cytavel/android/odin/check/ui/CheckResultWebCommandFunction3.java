/*
 * Exposes CheckResultWebControlView's web command handlers as Function3 values that take a
 * WebAppCommand, an IWebApp and a parameter map, so one class can be registered for several
 * commands. The kind fixed at construction picks the open, close, share, save or report handler,
 * each called with the view as its first argument, and the handler's result is returned.
 */
package com.cytavel.android.odin.check.ui;

import com.cytavel.android.solar.next.webapp.bridge.WebAppCommand;
import com.bramenia.android.vgo.webappinterface.IWebApp;

import java.util.Map;

import kotlin.jvm.functions.Function3;

public final class CheckResultWebCommandFunction3 implements Function3 {
    // selects which web command handler invoke() runs
    public final int kind;
    public final CheckResultWebControlView view;

    public CheckResultWebCommandFunction3(CheckResultWebControlView checkResultWebControlView, int i) {
        this.kind = i;
        this.view = checkResultWebControlView;
    }

    @Override
    public final Object invoke(Object command, Object webApp, Object params) {
        Object result;
        // Kinds 0 to 3 are open, close, share and save; every other kind runs the report handler,
        // so a wrong kind reports rather than failing.
        switch (this.kind) {
            case 0:
                // Each argument is cast to the type the handler expects; a null passes the cast
                // and reaches the handler as null.
                result = CheckResultWebControlView.handleOpenCommand(this.view, (WebAppCommand)command, (IWebApp)webApp, (Map)params);
                break;
            case 1:
                result = CheckResultWebControlView.handleCloseCommand(this.view, (WebAppCommand)command, (IWebApp)webApp, (Map)params);
                break;
            case 2:
                result = CheckResultWebControlView.handleShareCommand(this.view, (WebAppCommand)command, (IWebApp)webApp, (Map)params);
                break;
            case 3:
                result = CheckResultWebControlView.handleSaveCommand(this.view, (WebAppCommand)command, (IWebApp)webApp, (Map)params);
                break;
            default:
                result = CheckResultWebControlView.handleReportCommand(this.view, (WebAppCommand)command, (IWebApp)webApp, (Map)params);
                break;
        }

        return result;
    }
}
