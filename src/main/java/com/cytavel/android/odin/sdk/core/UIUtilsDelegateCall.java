/*
 * Deferred call that applies the immersive status bar through ImmersiveModeHelper, taking the
 * window from the host. Kind 0 treats host as a Dialog and any other kind treats it as an
 * Activity. Both branches pass the same view, flag and status_bar_replacer id.
 */
package com.cytavel.android.odin.sdk.core;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.cytavel.android.odin.sdk.R;
import com.cytavel.android.odin.sdk.util.ui.ImmersiveModeHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class UIUtilsDelegateCall implements Function0 {
    public final int kind;
    public final Object host;
    public final View view;
    public final boolean flag;

    public UIUtilsDelegateCall(int kind, View view, Object host, boolean flag) {
        this.kind = kind;
        this.host = host;
        this.view = view;
        this.flag = flag;
    }

    // kind selects which call runs
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int kind = this.kind;
        boolean flag = this.flag;
        View view = this.view;
        Object host = this.host;
        switch (kind) {
            case 0:
                // A Dialog is not itself a Context, so its getContext() is passed, whereas the
                // Activity branch can pass the host directly.
                ImmersiveModeHelper.applyImmersiveStatusBar(((Dialog) host).getContext(), ((Dialog) host).getWindow(), view, flag, R.id.status_bar_replacer);
                return Unit.INSTANCE;
            default:
                ImmersiveModeHelper.applyImmersiveStatusBar((Activity) host, ((Activity) host).getWindow(), view, flag, R.id.status_bar_replacer);
                return Unit.INSTANCE;
        }
    }
}
