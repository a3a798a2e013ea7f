/*
 * Routes a click on BatchCheckResultActivity to one of its two static handlers, chosen by the
 * selector fixed at construction. Selector 0 goes to the back handler and any other value goes to
 * the feedback handler, and both receive the activity and the clicked view.
 */
package com.cytavel.android.odin.check.activity;

import android.view.View;

public final class BatchCheckResultClickDispatch implements View.OnClickListener {
    public final int selector;
    public final BatchCheckResultActivity target;

    public BatchCheckResultClickDispatch(BatchCheckResultActivity batchCheckResultActivity, int selector) {
        this.selector = selector;
        this.target = batchCheckResultActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.selector) {
            case 0:
                BatchCheckResultActivity.onBackClicked(target, view);
                return;
            default:
                BatchCheckResultActivity.onFeedbackClicked(target, view);
                return;
        }
    }
}
