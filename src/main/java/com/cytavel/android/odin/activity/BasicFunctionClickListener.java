/*
 * Passes each view click to the static BasicFunctionHomeActivity.onTabClick, giving it the
 * activity held since construction and the clicked view.
 */
package com.cytavel.android.odin.activity;

import android.view.View;

public final class BasicFunctionClickListener implements View.OnClickListener {
    public final int index;
    public final BasicFunctionHomeActivity activity;

    @Override
    public final void onClick(View view) {
        BasicFunctionHomeActivity.onTabClick(this.activity, view);
    }

    public BasicFunctionClickListener(BasicFunctionHomeActivity activity, int index) {
        super();
        this.index = index;
        this.activity = activity;
    }
}
