/*
 * Replays a dialog call whose arguments are all fixed at construction: a title, an annotated
 * subtitle, confirm and cancel labels, two callbacks, a subtitle Modifier, an onChange callback
 * and a cancelable flag. invoke picks the same-package OdinComposeDialogAnnotatedString for
 * variant 0 and the sdk.ui one for every other value, passing identical arguments to both. The
 * boxed changed value from the runtime is unboxed and ignored, and the captured changedFlags are
 * used instead.
 */
package com.cytavel.android.odin.business.common.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.AnnotatedString;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** Recomposition lambda for the two OdinComposeDialogAnnotatedString composables; {@code variant} selects which one. */
public final class AnnotatedDialogComposable implements Function2 {
    public final String cancelText;
    public final boolean cancelable;
    /**
     * Captured change bits of the original call; invoke forces bit 0 and runs them through
     * updateChangedFlags before passing them on.
     */
    public final int changedFlags;
    public final String confirmText;
    /**
     * Default-argument bits, passed through unchanged as the callee's last argument.
     */
    public final int defaultFlags;
    /**
     * One-argument callback handed to the callee together with subtitleModifier; this class never
     * invokes it.
     */
    public final Function1 onChange;
    public final Function0 onConfirm;
    public final Function0 onCancel;
    public final Modifier subtitleModifier;
    public final AnnotatedString subtitleText;
    public final String titleText;
    public final int variant;

    public AnnotatedDialogComposable(String titleText, AnnotatedString subtitleText, String confirmText, String cancelText, Function0 onConfirm, Function0 onCancel, Modifier subtitleModifier, Function1 onChange, boolean cancelable, int changedFlags, int defaultFlags, int variant) {
        this.variant = variant;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
        this.onConfirm = onConfirm;
        this.onCancel = onCancel;
        this.subtitleModifier = subtitleModifier;
        this.onChange = onChange;
        this.cancelable = cancelable;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        Unit unit = Unit.INSTANCE;
        int variant = this.variant;
        int changed = this.changedFlags;
        switch (variant) {
            case 0: {
                String title = this.titleText;
                AnnotatedString subtitle = this.subtitleText;
                String confirm = this.confirmText;
                String cancel = this.cancelText;
                Function0 onConfirm = this.onConfirm;
                Function0 onCancel = this.onCancel;
                Modifier modifier = this.subtitleModifier;
                Function1 onChange = this.onChange;
                boolean cancelable = this.cancelable;
                int defaults = this.defaultFlags;
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                // Forcing bit 0 makes the restart re-execute the body instead of skipping it. For
                // example, captured flags 0 become 1, and then updateChangedFlags lets the runtime
                // adjust them.
                OdinComposeDialogKt.OdinComposeDialogAnnotatedString(title, subtitle, confirm, cancel, onConfirm, onCancel, modifier, onChange, cancelable, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
                return unit;
            }
            // Any variant other than 0, including negative ones, lands here. The two branches
            // differ only in the package of the callee.
            default: {
                String title = this.titleText;
                AnnotatedString subtitle = this.subtitleText;
                String confirm = this.confirmText;
                String cancel = this.cancelText;
                Function0 onConfirm = this.onConfirm;
                Function0 onCancel = this.onCancel;
                Modifier modifier = this.subtitleModifier;
                Function1 onChange = this.onChange;
                boolean cancelable = this.cancelable;
                int defaults = this.defaultFlags;
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                com.cytavel.android.odin.sdk.ui.OdinComposeDialogKt.OdinComposeDialogAnnotatedString(title, subtitle, confirm, cancel, onConfirm, onCancel, modifier, onChange, cancelable, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
                return unit;
            }
        }
    }
}
