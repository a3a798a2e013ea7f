package com.cytavel.android.odin.check.cameraui;

import kotlin.Unit;
import com.cytavel.android.odin.check.data.WritingWordCount;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

// Shared lambda; variant selects which body runs.
public final class WritingWordCountFunction0 implements Function0 {
    public final int variant;

    public final Function1 callback;

    public final WritingWordCount count;

    public WritingWordCountFunction0(Function1 callback, WritingWordCount count, int variant) {
        this.variant = variant;
        this.callback = callback;
        this.count = count;
    }

    @Override
    public final Object invoke() {
        WritingWordCount writingWordCount = this.count;
        Function1 function1 = this.callback;
        // Both branches pass the captured callback and count unchanged. Variant 0 uses
        // WritingWordSettingDialogKt and any other value the Land version, so no variant is
        // rejected.
        switch (this.variant) {
            case 0:
                function1.invoke(writingWordCount);
                return Unit.INSTANCE;
            default:
                function1.invoke(writingWordCount);
                return Unit.INSTANCE;
        }
    }
}
