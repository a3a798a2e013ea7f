/*
 * Compose restart lambda for the pieces of the loading dialogs and the multi control bar. A
 * captured visibility flag, changed flags and default mask are replayed into one of four
 * composables chosen by variant. invoke casts its first argument to Composer and unboxes the
 * second as an Integer, so a null or wrongly typed argument there throws.
 */
package com.cytavel.android.odin.check.engcheck;

import kotlin.Unit;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import com.cytavel.android.odin.check.photo.writing.ui.PhotoWritingLoadingDialogKt;
import com.cytavel.android.odin.check.ui.CheckCameraMultiControlBarKt;

import kotlin.jvm.functions.Function2;

public final class LoadingDialogContent implements Function2 {
    public final int variant;
    public final boolean visible;
    public final int changed;
    public final int defaults;

    /**
     * The trailing ints are changed, defaults and variant, in that order. All three are int, so a
     * swap compiles and silently reroutes.
     */
    public LoadingDialogContent(boolean visible, int changed, int defaults, int variant) {
        this.variant = variant;
        this.visible = visible;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // The unboxed value is never used; what reaches the composable is the stored changed value
        // with bit 0 set.
        int intValue = ((Integer) changedArg).intValue();
        // 0 is the English loading text, 1 the photo-writing loading lottie, 2 its text. Any other
        // value restarts the multi control bar's loading lottie rather than a dialog's.
        switch (variant) {
            case 0:
                // defaults passes through as given, while changed | 1 turns, for example, 2 into 3
                // before updateChangedFlags.
                EnglishLoadingDialogKt.EnglishCheckLoadingText(visible, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
                return Unit.INSTANCE;
            case 1:
                PhotoWritingLoadingDialogKt.LoadingLottieLoader(visible, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
                return Unit.INSTANCE;
            case 2:
                PhotoWritingLoadingDialogKt.LoadingText(visible, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
                return Unit.INSTANCE;
            default:
                CheckCameraMultiControlBarKt.CompositionLoadingLottieLoader(visible, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
                return Unit.INSTANCE;
        }
    }
}
