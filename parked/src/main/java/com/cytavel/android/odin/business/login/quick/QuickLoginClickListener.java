package com.cytavel.android.odin.business.login.quick;

import android.view.View;

import com.cytavel.android.odin.business.login.logic.LoginRouteManager;
import com.cytavel.android.odin.check.cameraui.CameraPicker;
import com.cytavel.android.odin.check.cameraui.PhotoWritingCameraPicker;

import kotlin.reflect.KProperty;

/**
 * One listener shared by several views and picked by actionId. 0 finishes the login screens and 1
 * restarts login. 2 goes to CameraPicker.
 */
public final class QuickLoginClickListener implements View.OnClickListener {
    public final int actionId;

    public QuickLoginClickListener(int i) {
        this.actionId = i;
    }

    @Override
    public final void onClick(View view) {
        int i = this.actionId;
        if (i == 0) {
            // Reading the static field makes sure QuickLoginView is initialized
            KProperty[] properties = QuickLoginView.delegatedProperties;
            LoginRouteManager.finishLoginScreens();
        } else if (i != 1) {
            // Every value other than 0, 1 and 2, including negatives, falls through to the
            // PhotoWritingCameraPicker handler.
            if (i == 2) {
                CameraPicker.onClickNoOp(view);
            } else {
                PhotoWritingCameraPicker.onClickNoOp(view);
            }
        } else {
            KProperty[] properties2 = QuickLoginView.delegatedProperties;
            LoginRouteManager.restartLogin();
        }
    }
}
