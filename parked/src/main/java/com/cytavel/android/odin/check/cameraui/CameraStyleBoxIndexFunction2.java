/*
 * Captures a BoxScope, an item index, a Function1 callback and two ints. On invoke, it hands them
 * with the composer and changed flags to indexBoxRecompose, in either the portrait or the
 * landscape dialog file. Nothing changes after construction, so repeated invokes differ only in
 * the composer and flags passed in.
 */
package com.cytavel.android.odin.check.cameraui;

import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Shared composable lambda; variant selects which body runs.
public final class CameraStyleBoxIndexFunction2 implements Function2 {
    /**
     * 0 selects CameraStyleSettingDialogKt. Every other value selects
     * CameraStyleSettingDialogLandKt.
     */
    public final int variant;

    public final Function1 callback;

    public final int firstArg;

    public final int secondArg;

    public final BoxScope scope;

    public final int index;

    public CameraStyleBoxIndexFunction2(BoxScope scope, int index, Function1 callback, int firstArg, int secondArg, int variant) {
        this.variant = variant;
        this.scope = scope;
        this.index = index;
        this.callback = callback;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        BoxScope boxScope = this.scope;
        int index = this.index;
        Function1 function1 = this.callback;
        int first = this.firstArg;
        int second = this.secondArg;
        Composer composer = (Composer) composerArg;
        Integer num = (Integer) changedArg;
        switch (this.variant) {
            case 0:
                // Both targets get the same seven arguments in the same order, so the variant
                // changes only which file's layout runs.
                return CameraStyleSettingDialogKt.indexBoxRecompose(boxScope, index, function1, first, second, composer, num);
            default:
                return CameraStyleSettingDialogLandKt.indexBoxRecompose(boxScope, index, function1, first, second, composer, num);
        }
    }
}
