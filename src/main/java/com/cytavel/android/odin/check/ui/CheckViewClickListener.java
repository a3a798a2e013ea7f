/*
 * Routes a view click to one of two targets picked by variant: a loading dialog's retain prompt or
 * a web control view's reload.
 */
package com.cytavel.android.odin.check.ui;

import android.view.View;

public final class CheckViewClickListener implements View.OnClickListener {
    public final int variant;
    public final Object target;

    public CheckViewClickListener(Object target, int variant) {
        this.variant = variant;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Variant 0 expects a CheckLoadingDialog target and any other value a
        // CheckResultWebControlView; a mismatched target throws ClassCastException.
        switch (variant) {
            case 0:
                ((CheckLoadingDialog) target).showRetainDialog();
                return;
            default:
                ((CheckResultWebControlView) target).reload();
                return;
        }
    }
}
