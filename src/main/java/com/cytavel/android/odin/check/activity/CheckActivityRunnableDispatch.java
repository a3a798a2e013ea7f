package com.cytavel.android.odin.check.activity;

import com.cytavel.android.solar.next.core.OdinBaseActivity;

/**
 * The target has the shared base type and each branch casts it, so the selector must match the
 * activity class or run throws ClassCastException.
 */
public final class CheckActivityRunnableDispatch implements Runnable {
    public final int selector;
    public final OdinBaseActivity target;

    public CheckActivityRunnableDispatch(OdinBaseActivity odinBaseActivity, int selector) {
        this.selector = selector;
        this.target = odinBaseActivity;
    }

    @Override
    public final void run() {
        switch (this.selector) {
            case 0:
                ((CheckPDFPreviewActivity) this.target).reportRenderingTime();
                return;
            default:
                ((CheckStyleCameraActivity) this.target).showCameraFragment();
                return;
        }
    }
}
