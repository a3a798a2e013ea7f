/*
 * Replays a CheckableImage call with a checked state, a change callback, a Modifier, two image
 * resource ids and flags, all fixed at construction. Variant 0 calls the same-package
 * CheckableImageKt, and any other value calls the solar.next version with identical arguments.
 */
package com.cytavel.android.odin.business.common.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** Recomposition lambda for the two CheckableImage composables; {@code variant} selects which one is called. */
public final class CheckableImageComposable implements Function2 {
    public final int variant;
    public final boolean checked;
    public final Function1 onCheckedChange;
    public final Modifier modifier;
    /**
     * Both resource ids are forwarded untouched; this class never checks them.
     */
    public final int checkedImageRes;
    public final int uncheckedImageRes;
    public final int changedFlags;
    /**
     * Default-argument bits, passed unchanged as the final argument.
     */
    public final int defaultFlags;

    public CheckableImageComposable(boolean checked, Function1 onCheckedChange, Modifier modifier, int checkedImageRes, int uncheckedImageRes, int changedFlags, int defaultFlags, int variant) {
        this.variant = variant;
        this.checked = checked;
        this.onCheckedChange = onCheckedChange;
        this.modifier = modifier;
        this.checkedImageRes = checkedImageRes;
        this.uncheckedImageRes = uncheckedImageRes;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        Unit unit = Unit.INSTANCE;
        switch (this.variant) {
            case 0: {
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                // changedFlags gets bit 0 forced and passes through updateChangedFlags so the
                // restart reruns the body; for example, 4 becomes 5 first. The runtime's changed
                // value is unboxed and dropped.
                CheckableImageKt.CheckableImage(this.checked, this.onCheckedChange, this.modifier, this.checkedImageRes, this.uncheckedImageRes, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.defaultFlags);
                return unit;
            }
            // Taken by every variant except 0.
            default: {
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                com.cytavel.android.solar.next.compose.ui.CheckableImageKt.CheckableImage(this.checked, this.onCheckedChange, this.modifier, this.checkedImageRes, this.uncheckedImageRes, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.defaultFlags);
                return unit;
            }
        }
    }
}
