package com.cytavel.android.odin.check.activity;


import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Selector 0 expects a Boolean argument and any other a Map; the wrong type throws
 * ClassCastException at the cast.
 */
public final class CheckStyleCameraFunctionDispatch implements Function1 {
    public final int selector;
    public final CheckStyleCameraActivity target;

    public CheckStyleCameraFunctionDispatch(CheckStyleCameraActivity checkStyleCameraActivity, int selector) {
        this.selector = selector;
        this.target = checkStyleCameraActivity;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.selector) {
            case 0:
                target.updateFlashIconVisibility((Boolean) value);
                return Unit.INSTANCE;
            default:
                target.onCameraDisabled();
                return Unit.INSTANCE;
        }
    }
}
