/*
 * Routes three click sources on CheckPDFPreviewActivity by the selector fixed at construction.
 * Selector 0 goes to the state view handler, 1 to reload, and any other value to back. None of the
 * handlers receives the clicked view.
 */
package com.cytavel.android.odin.check.activity;

import android.view.View;

public final class CheckPDFPreviewClickDispatch implements View.OnClickListener {
    public final int selector;
    public final CheckPDFPreviewActivity target;

    public CheckPDFPreviewClickDispatch(CheckPDFPreviewActivity checkPDFPreviewActivity, int selector) {
        this.selector = selector;
        this.target = checkPDFPreviewActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.selector) {
            case 0:
                this.target.onStateViewClick();
                return;
            case 1:
                this.target.onTvReloadClick();
                return;
            default:
                this.target.onBackClick();
                return;
        }
    }
}
