package com.cytavel.android.odin.check.cameraui;

import kotlin.Unit;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Shared composable lambda; variant selects which body runs.
public final class WritingWordContentFunction2 implements Function2 {
    public final int variant;

    public final Function1 callback;

    public final int secondArg;

    public final Function0 block;

    public final int firstArg;

    /**
     * firstArg and secondArg are both int and are passed in that order. Swapping them at
     * construction compiles but changes the call.
     */
    public WritingWordContentFunction2(int firstArg, Function0 block, Function1 callback, int secondArg, int variant) {
        this.variant = variant;
        this.firstArg = firstArg;
        this.block = block;
        this.callback = callback;
        this.secondArg = secondArg;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int first = this.firstArg;
        Function0 function0 = this.block;
        Function1 function1 = this.callback;
        int second = this.secondArg;
        Composer composer = (Composer) composerArg;
        // Left boxed, so a null changedArg is forwarded, while a non-Integer throws
        // ClassCastException. Variant 0 is the non-Land version and any other value the Land one.
        Integer num = (Integer) changedArg;
        switch (this.variant) {
            case 0:
                WritingWordSettingDialogKt.WritingWordSettingDialogApp(first, function0, function1, composer, RecomposeScopeImplKt.updateChangedFlags(second | 1));
                return Unit.INSTANCE;
            default:
                WritingWordSettingDialogLandKt.WritingWordSettingDialogAppLand(first, function0, function1, composer, RecomposeScopeImplKt.updateChangedFlags(second | 1));
                return Unit.INSTANCE;
        }
    }
}
