/*
 * Routes four click sources on CheckResultActivity in two pairs. Selectors 0 and 1 both go to the
 * internal back handler, and 2 and any other value go to feedback. Because of this, two views can
 * trigger each action through distinct selectors.
 */
package com.cytavel.android.odin.check.activity;

import android.view.View;

public final class CheckResultClickDispatch implements View.OnClickListener {
    public final int selector;
    public final CheckResultActivity target;

    public CheckResultClickDispatch(CheckResultActivity checkResultActivity, int selector) {
        this.selector = selector;
        this.target = checkResultActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.selector) {
            case 0:
                this.target.onBackPressedInternal();
                return;
            case 1:
                this.target.onBackPressedInternal();
                return;
            case 2:
                this.target.onClickFeedback();
                return;
            default:
                this.target.onClickFeedback();
                return;
        }
    }
}
