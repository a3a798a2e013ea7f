/*
 * Re-runs the portrait or landscape writing word setting dialog composable with the captured
 * selection id and callbacks. The composer comes from each invoke. The changed flags are the
 * captured ones with the lowest bit set, not the Integer passed in.
 */
package com.cytavel.android.odin.check.cameraui;

import kotlin.Unit;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Shared composable lambda; variant selects which body runs.
public final class WritingWordSettingDialogRecompose implements Function2 {
    public final int variant;

    public final Function1 callback;

    public final int changed;

    public final Function0 block;

    /**
     * The id handed to the dialog composable as its first argument on every re-run.
     */
    public final int currentSelectId;

    /**
     * currentSelectId and changed are both int and are passed in that order. Swapping them at
     * construction compiles but changes the call.
     */
    public WritingWordSettingDialogRecompose(int currentSelectId, Function0 block, Function1 callback, int changed, int variant) {
        this.variant = variant;
        this.currentSelectId = currentSelectId;
        this.block = block;
        this.callback = callback;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        Integer num = (Integer) changedArg;
        switch (this.variant) {
            case 0:
                // changed | 1 keeps the lowest bit set whatever was captured. For example, 4
                // becomes 5 before updateChangedFlags.
                WritingWordSettingDialogKt.WritingWordSettingDialogApp(this.currentSelectId, this.block, this.callback, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            default:
                WritingWordSettingDialogLandKt.WritingWordSettingDialogAppLand(this.currentSelectId, this.block, this.callback, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
        }
    }
}
