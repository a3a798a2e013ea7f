/*
 * Gives the result activity one click-listener type for six buttons. An integer mode chooses which
 * CheckResultUIHelperKt handler receives the activity and the clicked view.
 */
package com.cytavel.android.odin.check.logic;

import android.view.View;

import com.cytavel.android.odin.check.activity.CheckResultActivity;

public final class CheckResultClickListener implements View.OnClickListener {
    public final int mode;
    public final CheckResultActivity activity;

    public CheckResultClickListener(CheckResultActivity checkResultActivity, int i) {
        this.mode = i;
        this.activity = checkResultActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Modes 0 to 4 map to back, share, retake, feedback and save, and every other value, not
        // only 5, goes to the more handler. Each branch returns right after its call, so exactly
        // one handler runs per click.
        switch (this.mode) {
            case 0:
                CheckResultUIHelperKt.onBackClick(this.activity, view);
                return;
            case 1:
                CheckResultUIHelperKt.onShareClick(this.activity, view);
                return;
            case 2:
                CheckResultUIHelperKt.onRetakeClick(this.activity, view);
                return;
            case 3:
                CheckResultUIHelperKt.onFeedbackClick(this.activity, view);
                return;
            case 4:
                CheckResultUIHelperKt.onSaveClick(this.activity, view);
                return;
            default:
                CheckResultUIHelperKt.onMoreClick(this.activity, view);
                return;
        }
    }
}
