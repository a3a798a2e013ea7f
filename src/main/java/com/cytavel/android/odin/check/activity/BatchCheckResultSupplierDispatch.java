/*
 * Supplies lazily built objects for BatchCheckResultActivity through Function0. Selector 0 builds
 * a CheckResultWebControlView and any other value builds a NetworkStatusCallback bound to the
 * activity, and every invoke creates a new instance.
 */
package com.cytavel.android.odin.check.activity;

import com.cytavel.android.odin.check.logic.NetworkStatusCallback;
import com.cytavel.android.odin.check.ui.CheckResultWebControlView;

import kotlin.jvm.functions.Function0;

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
                // The third constructor argument is false when the session is the current check
                // and true otherwise.
                if (target.getOdinCheckSession().isCurrentCheck()) {
                    return new CheckResultWebControlView(target, null, false);
                } else {
                    return new CheckResultWebControlView(target, null, true);
                }
            default:
                return new NetworkStatusCallback(target);
        }
    }
}
