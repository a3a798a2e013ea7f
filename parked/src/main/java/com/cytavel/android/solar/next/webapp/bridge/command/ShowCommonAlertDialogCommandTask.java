package com.cytavel.android.solar.next.webapp.bridge.command;

import com.bramenia.android.vgo.webappinterface.IWebApp;

import java.util.Map;

import kotlin.jvm.functions.Function0;

/**
 * Deferred handler for one button of a common alert dialog. It keeps web app, command and params
 * until the callback runs.
 */
public final class ShowCommonAlertDialogCommandTask implements Function0 {
    public final int side;
    public final IWebApp webApp;
    public final ShowCommonAlertDialogCommand command;
    public final Map params;

    public ShowCommonAlertDialogCommandTask(IWebApp iWebApp, ShowCommonAlertDialogCommand showCommonAlertDialogCommand, Map map, int i) {
        this.side = i;
        this.webApp = iWebApp;
        this.command = showCommonAlertDialogCommand;
        this.params = map;
    }

    /**
     * Returns the selected callback's result unchanged.
     */
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.side;
        // 0 runs the confirm callback, any other value the cancel callback
        switch (i) {
            case 0:
                return ShowCommonAlertDialogCommand.onConfirm(this.webApp, this.command, this.params);
            default:
                return ShowCommonAlertDialogCommand.onCancel(this.webApp, this.command, this.params);
        }
    }
}
