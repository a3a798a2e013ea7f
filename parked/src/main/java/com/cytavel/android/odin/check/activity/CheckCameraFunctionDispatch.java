package com.cytavel.android.odin.check.activity;

import com.cytavel.android.odin.check.viewmodel.CheckCameraStyleData;
import com.cytavel.android.odin.core.data.ApiResult;

import kotlin.jvm.functions.Function1;

/**
 * One-argument callback for CheckCameraActivity; selectors 0 and 1 expect CheckCameraStyleData, 2
 * an ApiResult.
 */
public final class CheckCameraFunctionDispatch implements Function1 {
    public final int selector;
    public final CheckCameraActivity target;

    public CheckCameraFunctionDispatch(CheckCameraActivity checkCameraActivity, int selector) {
        this.selector = selector;
        this.target = checkCameraActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.selector) {
            case 0:
                return CheckCameraActivity.applyMultiStyle(target, (CheckCameraStyleData) obj);
            case 1:
                return CheckCameraActivity.applyMultiStyleFromDialog(target, (CheckCameraStyleData) obj);
            case 2:
                return CheckCameraActivity.onBatchCheckResult(target, (ApiResult) obj);
            // The fallback casts to Integer, so an unlisted selector given a non-Integer argument
            // throws ClassCastException.
            default:
                return CheckCameraActivity.selectCheckType(target, (Integer) obj);
        }
    }
}
