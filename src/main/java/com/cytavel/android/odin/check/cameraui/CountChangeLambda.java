/*
 * Wraps a count-change callback so that picking a WritingWordCount first sets the given
 * MutableState to false and then forwards the pick to the callback, returning Unit.
 */
package com.cytavel.android.odin.check.cameraui;

import kotlin.Unit;
import androidx.compose.runtime.MutableState;

import com.cytavel.android.odin.check.data.WritingWordCount;

import kotlin.jvm.functions.Function1;

/**
 * WritingWordSetting相关UI 逻辑的处理类
 */
public final class CountChangeLambda implements Function1 {
    public final int kind;
    public final Function1 callback;
    public final MutableState state;

    // kind: 0 竖屏对话框，其他为横屏对话框
    public CountChangeLambda(Function1 countChange, MutableState selectedCount, int kind) {
        this.kind = kind;
        this.callback = countChange;
        this.state = selectedCount;
    }

    @Override
    public final Object invoke(Object object) {
        switch (kind) {
            case 0:
                // The state is cleared before the callback runs, so the callback already sees it
                // as false. Both branches do the same, and an argument that is not a
                // WritingWordCount fails the cast.
                state.setValue(false);
                callback.invoke((WritingWordCount) object);
                return Unit.INSTANCE;
            default:
                state.setValue(false);
                callback.invoke((WritingWordCount) object);
                return Unit.INSTANCE;
        }
    }
}
