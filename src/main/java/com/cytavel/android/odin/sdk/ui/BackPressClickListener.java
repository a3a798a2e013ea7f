/*
 * Click listener that sends a back press to the activity hosting the state view. It calls
 * onBackPressed only when the view's context is a ComponentActivity; with any other context the
 * click does nothing.
 */
package com.cytavel.android.odin.sdk.ui;

import android.content.Context;
import android.view.View;

import androidx.activity.ComponentActivity;

public final class BackPressClickListener implements View.OnClickListener {
    public final OdinStateView stateView;

    public BackPressClickListener(OdinStateView odinStateView) {
        this.stateView = odinStateView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Context context = this.stateView.getContext();
        ComponentActivity componentActivity = null;
        if (context instanceof ComponentActivity) {
            componentActivity = (ComponentActivity) context;
        }
        if (componentActivity != null) {
            componentActivity.onBackPressed();
        }
    }
}
