/*
 * Adapts CheckCameraActivity callbacks to Function1, casting the argument to the type each handler
 * takes and returning Unit to Kotlin callers. Selectors 0 and 1 both apply a multi style, 2
 * handles a batch check ApiResult, and any other value passes an Integer check type.
 */
package com.cytavel.android.odin.check.activity;

import com.cytavel.android.odin.check.viewmodel.CheckCameraStyleData;
import com.cytavel.android.odin.core.data.ApiResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CheckCameraFunctionDispatch implements Function1 {
    public final int selector;
    public final CheckCameraActivity target;

    public CheckCameraFunctionDispatch(CheckCameraActivity checkCameraActivity, int selector) {
        this.selector = selector;
        this.target = checkCameraActivity;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.selector) {
            case 0:
                target.onMultiStyleApplied((CheckCameraStyleData) value);
                return Unit.INSTANCE;
            case 1:
                target.onMultiStyleApplied((CheckCameraStyleData) value);
                return Unit.INSTANCE;
            case 2:
                target.onBatchCheckResult((ApiResult) value);
                return Unit.INSTANCE;
            default:
                // A value that is not an Integer fails this cast with ClassCastException.
                target.onClickCheckType((Integer) value);
                return Unit.INSTANCE;
        }
    }
}
