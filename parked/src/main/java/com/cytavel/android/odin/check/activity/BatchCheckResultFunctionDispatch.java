/*
 * Adapts four static handlers of BatchCheckResultActivity to a Kotlin Function1, so one class can
 * serve as several callbacks, each picked by the selector fixed at construction.
 */
package com.cytavel.android.odin.check.activity;

import com.cytavel.android.odin.core.data.ApiResult;

import java.util.Map;

import kotlin.jvm.functions.Function1;

/**
 * Single-argument callback for BatchCheckResultActivity; the selector decides both the handler and
 * the type the argument must have.
 */
public final class BatchCheckResultFunctionDispatch implements Function1 {
    public final int selector;
    public final BatchCheckResultActivity target;

    public BatchCheckResultFunctionDispatch(BatchCheckResultActivity batchCheckResultActivity, int selector) {
        this.selector = selector;
        this.target = batchCheckResultActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        // Any selector other than 0, 1 or 2 goes to the mark-result handler, and an argument of
        // the wrong type for the chosen branch throws ClassCastException.
        switch (this.selector) {
            case 0:
                return BatchCheckResultActivity.onCheckImageSwiped(target, (Float) obj);
            case 1:
                return BatchCheckResultActivity.onCheckResultChanged(target, (ApiResult) obj);
            case 2:
                return BatchCheckResultActivity.onSentenceResultChanged(target, (Map) obj);
            default:
                return BatchCheckResultActivity.onMarkResultChanged(target, (Map) obj);
        }
    }
}
