package com.cytavel.android.odin.check.activity;

import kotlin.jvm.functions.Function0;

/**
 * Zero-argument actions and factories of CheckResultActivity.
 */
public final class CheckResultSupplierDispatch implements Function0 {
    public final int selector;
    public final CheckResultActivity target;

    public CheckResultSupplierDispatch(CheckResultActivity checkResultActivity, int selector) {
        this.selector = selector;
        this.target = checkResultActivity;
    }

    @Override
    public final Object invoke() {
        switch (this.selector) {
            // Selector 0 calls CheckResultActivity$renderUnloginBar$1$1, not the activity itself.
            case 0:
                return CheckResultActivity$renderUnloginBar$1$1.onUnloginBarLoginClick(this.target);
            case 1:
                return CheckResultActivity.createResultWebView(this.target);
            // Every selector above 1 returns the network callback.
            default:
                return CheckResultActivity.provideNetworkCallback(this.target);
        }
    }
}
