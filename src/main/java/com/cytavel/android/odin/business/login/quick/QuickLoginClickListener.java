package com.cytavel.android.odin.business.login.quick;

import android.view.View;

import com.cytavel.android.odin.business.login.logic.LoginRouteManager;


/**
 * One listener shared by several views and picked by actionId. 0 finishes the login screens and 1
 * restarts login. Any other value does nothing.
 */
public final class QuickLoginClickListener implements View.OnClickListener {
    public final int actionId;

    public QuickLoginClickListener(int actionId) {
        this.actionId = actionId;
    }

    @Override
    public final void onClick(View view) {
        int actionId = this.actionId;
        if (actionId == 0) {
            LoginRouteManager.INSTANCE.finishLoginScreens();
        } else if (actionId != 1) {
            // Every value other than 0 and 1, including negatives, is a click that does nothing
            // (the camera pickers' no-op handlers).
        } else {
            LoginRouteManager.INSTANCE.restartLogin();
        }
    }
}
