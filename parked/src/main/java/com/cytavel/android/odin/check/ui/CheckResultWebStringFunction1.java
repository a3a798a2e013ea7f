/*
 * Forwards a string from the web view to CheckResultWebControlView, kind 0 as a received title and
 * any other kind as a loaded URL.
 */
package com.cytavel.android.odin.check.ui;

import kotlin.jvm.functions.Function1;

public final class CheckResultWebStringFunction1 implements Function1 {
    // selects which string callback invoke() runs
    public final int kind;
    public final CheckResultWebControlView view;

    public CheckResultWebStringFunction1(CheckResultWebControlView checkResultWebControlView, int i) {
        this.kind = i;
        this.view = checkResultWebControlView;
    }

    @Override
    public final Object invoke(Object str) {
        Object result;
        switch (this.kind) {
            case 0:
                // The argument is cast to String; a null passes through to the handler.
                result = CheckResultWebControlView.onTitleReceived(this.view, (String)str);
                break;
            default:
                result = CheckResultWebControlView.onUrlLoaded(this.view, (String)str);
                break;
        }

        return result;
    }
}
