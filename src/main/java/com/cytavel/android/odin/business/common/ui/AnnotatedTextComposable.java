/*
 * Replays a DescriptionText call with an annotated text, a Modifier, an onChange callback and
 * default flags. Variant 0 calls the same-package version and any other value calls the sdk.ui
 * version.
 */
package com.cytavel.android.odin.business.common.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.AnnotatedString;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** Recomposition lambda for the two annotated description texts; {@code variant} selects which one is called. */
public final class AnnotatedTextComposable implements Function2 {
    /**
     * The only int handed on. No changed flags are captured, so this class passes the callee no
     * updateChangedFlags result.
     */
    public final int defaultFlags;
    public final Modifier modifier;
    public final Function1 onChange;
    public final AnnotatedString text;
    public final int variant;

    public AnnotatedTextComposable(AnnotatedString text, Modifier modifier, Function1 onChange, int defaultFlags, int variant) {
        this.variant = variant;
        this.text = text;
        this.modifier = modifier;
        this.onChange = onChange;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        Unit unit = Unit.INSTANCE;
        int defaults = this.defaultFlags;
        Function1 onChange = this.onChange;
        Modifier modifier = this.modifier;
        AnnotatedString text = this.text;
        int variant = this.variant;
        // Both casts run before the switch, so a non-Composer or non-Integer argument throws for
        // either variant. The unboxed value is dropped.
        Composer composer = (Composer) composerObject;
        ((Integer) changedObject).intValue();
        switch (variant) {
            case 0:
                OdinComposeDialogKt.DescriptionText(text, modifier, onChange, composer, defaults);
                return unit;
            default:
                com.cytavel.android.odin.sdk.ui.OdinComposeDialogKt.DescriptionText(text, modifier, onChange, composer, defaults);
                return unit;
        }
    }
}
