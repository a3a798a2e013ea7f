/*
 * Supplies an action and lazily built objects for CheckResultActivity through Function0, picked by
 * the selector fixed at construction. Selector 0 opens login and returns Unit, 1 builds a
 * CheckResultWebControlView, and any other value builds a NetworkStatusCallback. Every selector
 * from 1 upward returns a new instance on each invoke.
 */
package com.cytavel.android.odin.check.activity;

import com.cytavel.android.odin.check.logic.NetworkStatusCallback;
import com.cytavel.android.odin.check.ui.CheckResultWebControlView;
import com.cytavel.android.solar.next.core.CoreDelegateHelper;

import java.util.Collections;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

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
            // Selector 0 is the login action of the bar that renderUnloginBar shows.
            case 0:
                CoreDelegateHelper.INSTANCE.getUserManager().toLogin(this.target,
                        Collections.singletonMap("loginTitle", "登录保存本次批改记录"), null, null);
                return Unit.INSTANCE;
            case 1:
                if (this.target.getOdinCheckSession().isCurrentCheck()) {
                    return new CheckResultWebControlView(this.target, null, false);
                } else {
                    return new CheckResultWebControlView(this.target, null, true);
                }
            default:
                return new NetworkStatusCallback(this.target);
        }
    }
}
