/*
 * Handles clicks on a TitleBar button, using an index fixed at construction. Index 0 is the
 * left-hand path and any other index goes to doRightViewClick.
 */
package com.bramenia.android.vgo.webapp.ui.view;

import android.app.Activity;
import android.view.View;

public final class TitleBarClickListener implements View.OnClickListener {
    public final int buttonIndex;
    public final TitleBar titleBar;

    public TitleBarClickListener(TitleBar titleBar, int buttonIndex) {
        this.buttonIndex = buttonIndex;
        this.titleBar = titleBar;
    }

    @Override
    public final void onClick(View view) {
        switch (this.buttonIndex) {
            case 0:
                TitleBar.SolarTitleBarDelegate delegate = this.titleBar.getBarDelegate();
                // The delegate gets the click first, and returning true consumes it.
                if (delegate != null && delegate.onLeftClick()) {
                    return;
                }
                // Falls back to a back press only when the bar's context is an Activity. Otherwise
                // the click does nothing.
                if (this.titleBar.getContext() instanceof Activity) {
                    ((Activity) this.titleBar.getContext()).onBackPressed();
                }
                return;
            default:
                this.titleBar.doRightViewClick();
                return;
        }
    }
}
