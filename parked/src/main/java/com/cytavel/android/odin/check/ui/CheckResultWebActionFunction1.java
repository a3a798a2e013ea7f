package com.cytavel.android.odin.check.ui;

import com.cytavel.android.odin.check.activity.CheckResultActivity;
import com.cytavel.android.solar.next.webapp.bridge.WebAppCommand;
import com.bramenia.android.vgo.webappinterface.IWebApp;

import java.util.Map;

import kotlin.jvm.functions.Function1;

/**
 * Turns an integer count chosen in the result web flow into a call on CheckResultWebControlView,
 * carrying the activity, web app, command and parameter map captured when the callback was made.
 * kind 0 reports a selected count and any other kind a confirmed one, and the helper's return
 * value becomes the function's result.
 */
public final class CheckResultWebActionFunction1 implements Function1 {
    // selects which count callback invoke() runs
    public final int kind;
    public final CheckResultActivity activity;
    public final IWebApp webApp;
    public final WebAppCommand command;
    /**
     * The map is stored by reference, so changes made to it elsewhere before invoke are seen by
     * the handler.
     */
    public final Map params;

    public CheckResultWebActionFunction1(CheckResultActivity checkResultActivity, IWebApp iWebApp, WebAppCommand webAppCommand, Map map, int i) {
        this.kind = i;
        this.activity = checkResultActivity;
        this.webApp = iWebApp;
        this.command = webAppCommand;
        this.params = map;
    }

    @Override
    public final Object invoke(Object count) {
        Object result;
        switch (this.kind) {
            case 0:
                // count must be a boxed Integer; it is unboxed here, so null throws
                // NullPointerException.
                result = CheckResultWebControlView.onCountSelected(this.activity, this.webApp, this.command, this.params, ((Integer)count).intValue());
                break;
            default:
                result = CheckResultWebControlView.onCountConfirmed(this.activity, this.webApp, this.command, this.params, ((Integer)count).intValue());
                break;
        }

        return result;
    }
}
