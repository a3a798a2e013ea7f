/*
 * Stores a box scope, an index, a Function0, a Function1 and a flags int. When Compose invokes it,
 * it hands them with the composer and changed flags to contentBoxRecompose of the portrait or the
 * landscape writing word dialog file. The stored values never change, so each call differs only in
 * the composer and flags passed in.
 */
package com.cytavel.android.odin.check.cameraui;

import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Shared composable lambda; variant selects which body runs.
public final class WritingWordBoxFunction2 implements Function2 {
    /**
     * 0 selects WritingWordSettingDialogKt. Every other value selects
     * WritingWordSettingDialogLandKt.
     */
    public final int variant;

    public final Function1 callback;

    public final int flags;

    public final Function0 block;

    public final BoxScope scope;

    public final int index;

    /**
     * index and flags are both int, but only index comes before the blocks. Swapping them at
     * construction compiles but sends the wrong values.
     */
    public WritingWordBoxFunction2(BoxScope scope, int index, Function0 block, Function1 callback, int flags, int variant) {
        this.variant = variant;
        this.scope = scope;
        this.index = index;
        this.block = block;
        this.callback = callback;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        BoxScope boxScope = this.scope;
        int index = this.index;
        Function0 function0 = this.block;
        Function1 function1 = this.callback;
        int flags = this.flags;
        Composer composer = (Composer) composerArg;
        Integer num = (Integer) changedArg;
        switch (this.variant) {
            case 0:
                // The flags field goes in as its own argument ahead of the composer and changed
                // Integer, so the target gets two flag values.
                return WritingWordSettingDialogKt.contentBoxRecompose(boxScope, index, function0, function1, flags, composer, num);
            default:
                return WritingWordSettingDialogLandKt.contentBoxRecompose(boxScope, index, function0, function1, flags, composer, num);
        }
    }
}
