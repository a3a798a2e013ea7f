/*
 * Composable content lambda that re-invokes GradeSettingDialogApp with the stored grade-selected
 * and dismiss callbacks and the stored grade whenever Compose calls it with a Composer and an
 * Integer. Both branches pass identical arguments and differ only in which function they call.
 * Each invocation returns Unit.
 */
package com.cytavel.android.odin.sdk.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class GradeSettingDialogAppContent implements Function2 {
    public final int kind;
    public final Function1 onGradeSelected;
    public final Function0 onDismissRequest;
    public final int grade;
    public final int changedFlags;
    public final int defaultFlags;

    public GradeSettingDialogAppContent(Function1 onGradeSelected, Function0 onDismissRequest, int grade, int changedFlags, int defaultFlags, int kind) {
        this.kind = kind;
        this.onGradeSelected = onGradeSelected;
        this.onDismissRequest = onDismissRequest;
        this.grade = grade;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    // kind 0 uses this package's dialog, otherwise the one in com.cytavel.android.odin.ui
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object flagsArg) {
        int kind = this.kind;
        int changedFlags = this.changedFlags;
        switch (kind) {
            case 0: {
                // The casts require composerArg to be a Composer and flagsArg an Integer; anything
                // else throws ClassCastException.
                Composer composer = (Composer) composerArg;
                ((Integer) flagsArg).intValue();
                // The incoming Integer is unboxed but not used; the stored changedFlags is used
                // instead, with bit 1 set before it goes through updateChangedFlags. For example,
                // 0 becomes 1 and 6 becomes 7. defaultFlags is passed on unchanged.
                GradeSettingDialogAppKt.GradeSettingDialogApp(onGradeSelected, onDismissRequest, grade, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1), defaultFlags);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerArg;
                ((Integer) flagsArg).intValue();
                com.cytavel.android.odin.ui.GradeSettingDialogAppKt.GradeSettingDialogApp(onGradeSelected, onDismissRequest, grade, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1), defaultFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
