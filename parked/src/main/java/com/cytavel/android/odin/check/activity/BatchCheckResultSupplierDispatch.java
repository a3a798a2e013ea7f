package com.cytavel.android.odin.check.activity;

import kotlin.jvm.functions.Function0;

/**
 * Zero-argument factory for BatchCheckResultActivity; each invoke calls the chosen creator again,
 * so any reuse of the result is the caller's job.
 */
public final class BatchCheckResultSupplierDispatch implements Function0 {
    public final int selector;
    public final BatchCheckResultActivity target;

    public BatchCheckResultSupplierDispatch(BatchCheckResultActivity batchCheckResultActivity, int selector) {
        this.selector = selector;
        this.target = batchCheckResultActivity;
    }

    @Override
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return BatchCheckResultActivity.createResultWebView(target);
            default:
                return BatchCheckResultActivity.createNetworkCallback(target);
        }
    }
}
