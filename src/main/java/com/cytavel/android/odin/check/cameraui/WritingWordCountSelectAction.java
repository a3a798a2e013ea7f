/*
 * Binds one WritingWordCount to a selection callback, so a parameterless click hands that count to
 * the callback.
 */
package com.cytavel.android.odin.check.cameraui;

import kotlin.Unit;
import com.cytavel.android.odin.check.data.WritingWordCount;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

// Shared lambda; variant selects which body runs.
public final class WritingWordCountSelectAction implements Function0 {
    /**
     * Both branches make the same call, so the value here does not change the result.
     */
    public final int variant;

    public final Function1 callback;

    public final WritingWordCount count;

    public WritingWordCountSelectAction(Function1 callback, WritingWordCount count, int variant) {
        this.variant = variant;
        this.callback = callback;
        this.count = count;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                this.callback.invoke(this.count);
                return Unit.INSTANCE;
            default:
                this.callback.invoke(this.count);
                return Unit.INSTANCE;
        }
    }
}
