/*
 * Wraps a no-argument dismiss callback so that invoking it sets the given MutableState to false,
 * then calls the callback and returns Unit.
 */
package com.cytavel.android.odin.check.cameraui;

import kotlin.Unit;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

/**
 * WritingWordSetting相关UI 逻辑的处理类
 */
public final class DialogActionLambda implements Function0 {
    public final int kind;
    public final Function0 callback;
    public final MutableState state;

    // kind: 0 竖屏对话框，其他为横屏对话框
    public DialogActionLambda(Function0 onDismiss, MutableState dialogVisible, int kind) {
        this.kind = kind;
        this.callback = onDismiss;
        this.state = dialogVisible;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                // The state is reset before the callback runs, and both branches of the switch are
                // identical, so the value of kind does not change the outcome.
                state.setValue(false);
                callback.invoke();
                return Unit.INSTANCE;
            default:
                state.setValue(false);
                callback.invoke();
                return Unit.INSTANCE;
        }
    }
}
