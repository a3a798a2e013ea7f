/*
 * Runs one of seven composables behind a single Function2 whose invoke picks a branch by kind. It
 * casts the one stored target to the type that branch needs. Kind 0 and the default branch call
 * the content function directly and return Unit. Kinds 1 to 5 pass the composer and the boxed
 * changed value to static helpers and return their result as it is. The target must match the kind
 * given at construction: kind 3 needs a Modifier and kind 4 a CheckPDFPreviewViewModel, or the
 * cast throws ClassCastException on invoke.
 */
package com.cytavel.android.odin.business.agreement;

import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.cytavel.android.odin.check.activity.CheckCameraActivity;
import com.cytavel.android.odin.check.activity.PhotoWritingCameraActivity;
import com.cytavel.android.odin.check.photo.writing.ui.PhotoWritingCropHintDialogKt;
import com.cytavel.android.odin.check.ui.CheckSavePDFProgressAppKt;
import com.cytavel.android.odin.check.ui.CheckStyleCameraControlBarKt;
import com.cytavel.android.odin.check.viewmodel.CheckPDFPreviewViewModel;
import com.cytavel.android.odin.mainpage.card.MaterialCompositionCardKt;
import com.cytavel.android.odin.mainpage.data.MaterialData;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposableLambdaDispatcher implements Function2 {
    /**
     * 0 to 5 choose a named branch; any other value, such as 6 or -1, reaches the material card
     * default.
     */
    public final int kind;
    /**
     * Held as Object and cast per branch. It is a Function1 for 0, the two camera activities for 1
     * and 2, a Modifier for 3, a view model for 4, a BoxScope for 5 and MaterialData otherwise.
     */
    public final Object target;
    public final int flags;

    public ComposableLambdaDispatcher(Object target, int flags, int kind) {
        this.kind = kind;
        this.target = target;
        this.flags = flags;
    }

    @Override  // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changed) {
        Unit unit;
        Unit unitValue = Unit.INSTANCE;
        switch(this.kind) {
            case 0: {
                Function1 callback = (Function1)this.target;
                Composer currentComposer = (Composer)composer;
                ((Integer)changed).intValue();
                // Here flags come before the callback, unlike the helpers below, which take the
                // target first.
                AgreementUpdateDialogKt.AgreementTitle(this.flags, callback, currentComposer);
                unit = unitValue;
                return unit;
            }
            case 1: {
                // The helper gets changed still boxed as an Integer, and its return value, not
                // Unit.INSTANCE, becomes the result of invoke.
                unit = CheckCameraActivity.cameraContent(((CheckCameraActivity)this.target), this.flags, ((Composer)composer), ((Integer)changed));
                return unit;
            }
            case 2: {
                unit = PhotoWritingCameraActivity.cameraContent(((PhotoWritingCameraActivity)this.target), this.flags, ((Composer)composer), ((Integer)changed));
                return unit;
            }
            case 3: {
                unit = PhotoWritingCropHintDialogKt.cropHintContent(((Modifier)this.target), this.flags, ((Composer)composer), ((Integer)changed));
                return unit;
            }
            case 4: {
                unit = CheckSavePDFProgressAppKt.savePdfProgressContent(((CheckPDFPreviewViewModel)this.target), this.flags, ((Composer)composer), ((Integer)changed));
                return unit;
            }
            case 5: {
                unit = CheckStyleCameraControlBarKt.controlBarContent(((BoxScope)this.target), this.flags, ((Composer)composer), ((Integer)changed));
                return unit;
            }
            default: {
                Composer currentComposer = (Composer)composer;
                ((Integer)changed).intValue();
                // Default branch: kind 6 and kind -1 both render the material composition card.
                MaterialCompositionCardKt.MaterialCompositionCardContent(((MaterialData)this.target), this.flags, currentComposer);
                unit = unitValue;
                return unit;
            }
        }
    }
}
