/*
 * Wraps a callback so it runs either directly or after the stored rating state records that the
 * user has rated, depending on mode.
 */
package com.cytavel.android.odin.business.gradeup;

import com.cytavel.android.odin.business.rating.RatingInfoDataStore;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RatingPromptAction implements Function0 {
    public final int mode;
    public final Function0 callback;

    public RatingPromptAction(Function0 callback, int mode) {
        this.mode = mode;
        this.callback = callback;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        int mode = this.mode;
        Function0 callback = this.callback;
        // Mode 0 runs only the callback. Any other mode writes the flag first, so it stays set
        // even when the callback throws.
        switch (mode) {
            case 0:
                callback.invoke();
                return unit;
            default:
                // Remember that the user has rated before running the callback
                RatingInfoDataStore ratingInfoDataStore = RatingInfoDataStore.INSTANCE;
                ratingInfoDataStore.setHasRate(true);
                callback.invoke();
                return unit;
        }
    }
}
