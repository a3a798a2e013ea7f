/*
 * Adapts a Compose content slot of shape (Composer, Integer) to one of five dialog or bottom-bar
 * composables, chosen by the stored variant. Each call receives the captured dismiss callback, the
 * stored changed mask and the composer. Variants 0 to 2 return whatever their target returns,
 * while variant 3 and the fallback return Unit.
 */
package com.cytavel.android.odin.check.ui;

import androidx.compose.runtime.Composer;

import com.cytavel.android.odin.sdk.ui.GradeSettingDialogAppKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class CheckDialogContentLambda implements Function2 {
    public final int variant;
    public final Function0 $dismiss;
    public final int $$changed;

    public CheckDialogContentLambda(int changed, int variant, Function0 dismiss) {
        this.variant = variant;
        this.$dismiss = dismiss;
        this.$$changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object flagsArg) {
        Unit unit = Unit.INSTANCE;
        int variant = this.variant;
        int changed = this.$$changed;
        Function0 dismiss = this.$dismiss;
        Composer composer = (Composer) composerArg;
        Integer flags = (Integer) flagsArg;
        // Variant 3 and every other value not in 0 to 2, such as 7 or -1, unbox flags and discard
        // it, so a null flags throws NullPointerException before any drawing.
        switch (variant) {
            case 0:
                return CheckStyleDialogAppKt.invokeDialogTitleBar(dismiss, changed, composer, flags);
            case 1:
                return CheckStyleHintDialogKt.invokeCheckStyleHintApp(dismiss, changed, composer, flags);
            case 2:
                return CheckUnloginBottomBarKt.redrawUnloginBottomBar(dismiss, changed, composer, flags);
            case 3:
                flags.intValue();
                GradeSettingDialogAppKt.updateDialogTitleBar(dismiss, changed, composer);
                return unit;
            default:
                flags.intValue();
                com.cytavel.android.odin.ui.GradeSettingDialogAppKt.DialogTitleBarUpdate(dismiss, changed, composer);
                return unit;
        }
    }
}
