/*
 * Routes a view click on CameraMultiHintDialog to one of two dialog methods, passing the clicked
 * view through.
 */
package com.cytavel.android.odin.check.cameraui;

import android.view.View;

// Shared click listener; variant selects which handler runs.
public final class CameraMultiHintClickListener implements View.OnClickListener {
    /**
     * 0 moves the hint on to its next step through advanceHintStep. Any other value closes it.
     */
    public final int variant;

    public final CameraMultiHintDialog dialog;

    public CameraMultiHintClickListener(CameraMultiHintDialog dialog, int variant) {
        this.variant = variant;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.variant) {
            case 0:
                this.dialog.advanceHintStep(view);
                return;
            default:
                this.dialog.closeHint(view);
                return;
        }
    }
}
