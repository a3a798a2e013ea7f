/*
 * Holds every argument of a box-scoped composable body except the composer and changed flags. When
 * Compose invokes it with those two, it forwards everything to styleBoxRecompose in either the
 * portrait or the landscape dialog file. All values are fixed at construction, so each invoke
 * repeats the same call with only the composer and flags new.
 */
package com.cytavel.android.odin.check.cameraui;

import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.runtime.Composer;

import com.cytavel.android.odin.check.data.CheckStyleData;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Shared composable lambda; variant selects which body runs.
public final class CameraStyleBoxContentFunction2 implements Function2 {
    /**
     * 0 routes to CameraStyleSettingDialogKt. Any other value, not only 1, routes to the Land
     * file.
     */
    public final int variant;

    public final int firstArg;

    public final Function1 callback;

    public final BoxScope scope;

    public final CheckStyleData style;

    public final int secondArg;

    public CameraStyleBoxContentFunction2(BoxScope scope, CheckStyleData style, Function1 callback, int firstArg, int secondArg, int variant) {
        this.variant = variant;
        this.scope = scope;
        this.style = style;
        this.callback = callback;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        BoxScope boxScope = this.scope;
        CheckStyleData checkStyleData = this.style;
        Function1 function1 = this.callback;
        int first = this.firstArg;
        int second = this.secondArg;
        // The casts throw ClassCastException unless Compose passes a Composer and an Integer.
        Composer composer = (Composer) composerArg;
        Integer num = (Integer) changedArg;
        switch (this.variant) {
            case 0:
                return CameraStyleSettingDialogKt.styleBoxRecompose(boxScope, checkStyleData, function1, first, second, composer, num);
            default:
                return CameraStyleSettingDialogLandKt.styleBoxRecompose(boxScope, checkStyleData, function1, first, second, composer, num);
        }
    }
}
