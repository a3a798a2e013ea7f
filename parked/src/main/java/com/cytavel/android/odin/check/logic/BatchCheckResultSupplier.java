/*
 * Wraps a BatchCheckResultActivity in a no-argument Kotlin function, so it can be handed to code
 * that expects a Function0. Invoking it calls a static handler on BatchCheckCurrentRequestManager.
 */
package com.cytavel.android.odin.check.logic;

import com.cytavel.android.odin.check.activity.BatchCheckResultActivity;

import kotlin.jvm.functions.Function0;

public final class BatchCheckResultSupplier implements Function0 {
    public final int mode;
    public final BatchCheckResultActivity activity;

    public BatchCheckResultSupplier(BatchCheckResultActivity batchCheckResultActivity, int i) {
        this.mode = i;
        this.activity = batchCheckResultActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Mode 0 routes to the retry handler, and every other mode routes to the close handler.
        switch (this.mode) {
            case 0:
                return BatchCheckCurrentRequestManager.onRetryClick(this.activity);
            default:
                return BatchCheckCurrentRequestManager.onCloseClick(this.activity);
        }
    }
}
