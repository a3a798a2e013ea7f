/*
 * Replays a text dialog call built from a title, a subtitle, confirm and cancel labels, two
 * callbacks and a cancelable flag, all fixed at construction. invoke has four branches that pass
 * the same arguments in the same order. Variant 0 calls the same-package OdinComposeDialog, 1
 * calls LoginRetainDialog, 2 calls the sdk.ui OdinComposeDialog, and any other value calls
 * OdinRetainDialog. In each branch the runtime's changed value is unboxed and ignored, while the
 * captured changedFlags are forced and adjusted before the call.
 */
package com.cytavel.android.odin.business.common.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.cytavel.android.odin.business.login.ui.LoginRetainDialogKt;
import com.cytavel.android.odin.sdk.ui.OdinRetainDialogKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** Recomposition lambda for the plain-text dialogs; {@code variant} selects which dialog is called. */
public final class RetainDialogComposable implements Function2 {
    public final String cancelText;
    public final boolean cancelable;
    /**
     * Change bits of the original call. Bit 0 is set on every replay so the dialog body runs again
     * rather than being skipped.
     */
    public final int changedFlags;
    public final String confirmText;
    /**
     * Default-argument bits, passed unchanged as the last argument.
     */
    public final int defaultFlags;
    /**
     * Both callbacks are stored and forwarded only; this class never calls them.
     */
    public final Function0 onCancel;
    public final Function0 onConfirm;
    public final String subtitle;
    public final String title;
    public final int variant;

    public RetainDialogComposable(String title, String subtitle, String confirmText, String cancelText, Function0 onConfirm, Function0 onCancel, boolean cancelable, int changedFlags, int defaultFlags, int variant) {
        this.variant = variant;
        this.title = title;
        this.subtitle = subtitle;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
        this.onConfirm = onConfirm;
        this.onCancel = onCancel;
        // Assigned with the rest. All fields are final, so repeated invocations replay the same
        // arguments.
        this.cancelable = cancelable;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        Unit unit = Unit.INSTANCE;
        int variant = this.variant;
        // Read once before the switch. Each branch computes changed | 1 before updateChangedFlags;
        // for example, captured 2 becomes 3.
        int changed = this.changedFlags;
        switch (variant) {
            case 0: {
                String title = this.title;
                String subtitle = this.subtitle;
                String confirm = this.confirmText;
                String cancel = this.cancelText;
                Function0 onConfirm = this.onConfirm;
                Function0 onCancel = this.onCancel;
                boolean cancelable = this.cancelable;
                int defaults = this.defaultFlags;
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                // updateChangedFlags lets the runtime adjust the forced bits before reuse. Without
                // bit 0, the restarted call could skip the body.
                OdinComposeDialogKt.OdinComposeDialog(title, subtitle, confirm, cancel, onConfirm, onCancel, cancelable, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
                return unit;
            }
            case 1: {
                String title = this.title;
                String subtitle = this.subtitle;
                String confirm = this.confirmText;
                String cancel = this.cancelText;
                Function0 onConfirm = this.onConfirm;
                Function0 onCancel = this.onCancel;
                boolean cancelable = this.cancelable;
                int defaults = this.defaultFlags;
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                // Same parameter list as the dialog calls in the other branches, so a different
                // variant changes the callee but not the arguments.
                LoginRetainDialogKt.LoginRetainDialog(title, subtitle, confirm, cancel, onConfirm, onCancel, cancelable, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
                return unit;
            }
            case 2: {
                String title = this.title;
                String subtitle = this.subtitle;
                String confirm = this.confirmText;
                String cancel = this.cancelText;
                Function0 onConfirm = this.onConfirm;
                Function0 onCancel = this.onCancel;
                boolean cancelable = this.cancelable;
                int defaults = this.defaultFlags;
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                com.cytavel.android.odin.sdk.ui.OdinComposeDialogKt.OdinComposeDialog(title, subtitle, confirm, cancel, onConfirm, onCancel, cancelable, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
                return unit;
            }
            // Reached by 3 and by any value outside 0 to 2, such as -1 or 9.
            default: {
                String title = this.title;
                String subtitle = this.subtitle;
                String confirm = this.confirmText;
                String cancel = this.cancelText;
                Function0 onConfirm = this.onConfirm;
                Function0 onCancel = this.onCancel;
                boolean cancelable = this.cancelable;
                int defaults = this.defaultFlags;
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                OdinRetainDialogKt.OdinRetainDialog(title, subtitle, confirm, cancel, onConfirm, onCancel, cancelable, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
                return unit;
            }
        }
    }
}
