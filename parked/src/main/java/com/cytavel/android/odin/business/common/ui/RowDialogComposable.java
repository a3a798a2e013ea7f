/*
 * Replays one dialog button composable inside a RowScope, holding the scope, click callback, label
 * and default flags fixed at construction. invoke switches on the variant. Variants 0, 1, 7 and
 * the default unbox and ignore the runtime changed value and return Unit. Variants 2 to 6 forward
 * the boxed value to the callee and return its result. No changed flags are captured, so
 * defaultFlags is the only int passed on.
 */
package com.cytavel.android.odin.business.common.ui;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;

import com.cytavel.android.odin.check.cameraui.CameraCheckStyleConfirmDialogKt;
import com.cytavel.android.odin.check.ui.CheckSavePDFEmailDialogKt;
import com.cytavel.android.odin.check.ui.CheckStyleHintDialogKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** Recomposition lambda for the dialog buttons laid out in a row; {@code variant} selects which button is called. */
public final class RowDialogComposable implements Function2 {
    /**
     * Passed as the callee's last int in every branch; nothing here alters it.
     */
    public final int defaultFlags;
    public final int variant;
    public final Function0 onClick;
    /**
     * The captured scope is handed back to each callee, so the restart runs against the same
     * RowScope.
     */
    public final RowScope rowScope;
    public final String text;

    public RowDialogComposable(RowScope rowScope, Function0 onClick, String text, int defaultFlags, int variant) {
        this.variant = variant;
        this.rowScope = rowScope;
        this.onClick = onClick;
        this.text = text;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        Unit unit = Unit.INSTANCE;
        // Copied to locals once, which branches 0, 1, 7 and the default read. Branches 2 to 6 read
        // the fields directly and see the same values, since all fields are final.
        int variant = this.variant;
        int defaults = this.defaultFlags;
        String text = this.text;
        Function0 onClick = this.onClick;
        RowScope rowScope = this.rowScope;
        switch (variant) {
            case 0: {
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                OdinComposeDialogKt.callCancelButton(rowScope, onClick, text, defaults, composer);
                return unit;
            }
            case 1: {
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                OdinComposeDialogKt.callConfirmButton(rowScope, onClick, text, defaults, composer);
                return unit;
            }
            // The Composer cast happens in the argument list, so a wrong type throws before the
            // callee starts.
            case 2:
                return CameraCheckStyleConfirmDialogKt.confirmButtonContent(this.rowScope, this.onClick, this.text, this.defaultFlags, (Composer) composerObject, (Integer) changedObject);
            case 3:
                return CameraCheckStyleConfirmDialogKt.cancelButtonContent(this.rowScope, this.onClick, this.text, this.defaultFlags, (Composer) composerObject, (Integer) changedObject);
            case 4:
                return CheckSavePDFEmailDialogKt.cancelButtonUpdate(this.rowScope, this.onClick, this.text, this.defaultFlags, (Composer) composerObject, (Integer) changedObject);
            case 5:
                return CheckSavePDFEmailDialogKt.confirmButtonUpdate(this.rowScope, this.onClick, this.text, this.defaultFlags, (Composer) composerObject, (Integer) changedObject);
            case 6:
                return CheckStyleHintDialogKt.invokeConfirmButton(this.rowScope, this.onClick, this.text, this.defaultFlags, (Composer) composerObject, (Integer) changedObject);
            case 7: {
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                com.cytavel.android.odin.sdk.ui.OdinComposeDialogKt.cancelButtonWithFlags(rowScope, onClick, text, defaults, composer);
                return unit;
            }
            // Taken by 8 and any other value outside 0 to 7, calling the sdk.ui confirm button;
            // variant 7 calls its cancel counterpart.
            default: {
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                com.cytavel.android.odin.sdk.ui.OdinComposeDialogKt.confirmButtonWithFlags(rowScope, onClick, text, defaults, composer);
                return unit;
            }
        }
    }
}
