/*
 * Passes each view click to the instance onTabClick of the HomeActivity held since construction,
 * together with the clicked view.
 */
package com.cytavel.android.odin.activity;

import android.view.View;

public final class HomeActivityClickListener implements View.OnClickListener {
    public final int index;
    public final HomeActivity activity;

    @Override
    public final void onClick(View view) {
        this.activity.onTabClick(view);
    }

    public HomeActivityClickListener(HomeActivity activity, int index) {
        super();
        this.index = index;
        this.activity = activity;
    }
}
