/*
 * Adapts three CheckResultActivity result handlers to Function1. Selector 0 handles the check
 * result, 1 the sentence result, and any other value the merge result.
 */
package com.cytavel.android.odin.check.activity;

import com.cytavel.android.odin.core.data.ApiResult;

import kotlin.jvm.functions.Function1;

public final class CheckResultFunctionDispatch implements Function1 {
    public final int selector;
    public final CheckResultActivity target;

    public CheckResultFunctionDispatch(CheckResultActivity checkResultActivity, int selector) {
        this.selector = selector;
        this.target = checkResultActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.selector) {
            case 0:
                return CheckResultActivity.onCheckResultChanged(target, (ApiResult) obj);
            case 1:
                return CheckResultActivity.onSentenceResultChanged(target, (ApiResult) obj);
            default:
                return CheckResultActivity.onMergeResultChanged(target, (ApiResult) obj);
        }
    }
}
