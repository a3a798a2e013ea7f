/*
 * Captures a row scope, a style object, a callback and four ints for a row-scoped composable body.
 * On invoke it passes them, with the composer and changed flags, to styleRowRecompose in the
 * portrait or the landscape dialog file. The argument order at the target matches the
 * constructor's, with the callback placed between the second and third ints.
 */
package com.cytavel.android.odin.check.cameraui;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;

import com.cytavel.android.odin.check.data.CheckStyleData;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Shared composable lambda; variant selects which body runs.
public final class CameraStyleRowFunction2 implements Function2 {
    /**
     * 0 picks CameraStyleSettingDialogKt. Any other value picks CameraStyleSettingDialogLandKt.
     */
    public final int variant;

    public final int firstArg;

    public final Function1 callback;

    public final RowScope scope;

    public final CheckStyleData style;

    public final int thirdArg;

    public final int fourthArg;

    public final int secondArg;

    /**
     * Four int parameters sit at fixed positions around the callback. Passing them in another
     * order compiles but sends different values to each slot of styleRowRecompose.
     */
    public CameraStyleRowFunction2(RowScope scope, CheckStyleData style, int firstArg, int secondArg, Function1 callback, int thirdArg, int fourthArg, int variant) {
        this.variant = variant;
        this.scope = scope;
        this.style = style;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.callback = callback;
        this.thirdArg = thirdArg;
        this.fourthArg = fourthArg;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        RowScope rowScope = this.scope;
        CheckStyleData checkStyleData = this.style;
        int first = this.firstArg;
        int second = this.secondArg;
        Function1 function1 = this.callback;
        int third = this.thirdArg;
        int fourth = this.fourthArg;
        Composer composer = (Composer) composerArg;
        Integer num = (Integer) changedArg;
        switch (this.variant) {
            case 0:
                // first and second precede the callback and third and fourth follow it. For
                // example, constructor ints 1, 2, 3, 4 arrive at the target as 1, 2, callback, 3,
                // 4.
                return CameraStyleSettingDialogKt.styleRowRecompose(rowScope, checkStyleData, first, second, function1, third, fourth, composer, num);
            default:
                return CameraStyleSettingDialogLandKt.styleRowRecompose(rowScope, checkStyleData, first, second, function1, third, fourth, composer, num);
        }
    }
}
