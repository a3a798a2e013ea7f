/*
 * Runs two callbacks in a fixed order and then records a click, as one Function0. The mode chosen
 * at construction sets the variant. With mode 0, it runs first then second and logs "1". With any
 * other mode, it first sets hasRate to true on RatingInfoDataStore, then runs the same two
 * callbacks and logs "2".
 */
package com.cytavel.android.odin.business.rating;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

public final class RatingCompleteAction implements Function0 {
    public final Function0 firstCallback;
    public final int mode;
    public final Function0 secondCallback;

    /**
     * The parameter order differs from the field order, because mode comes last; callers must pass
     * the two callbacks first.
     */
    public RatingCompleteAction(Function0 firstCallback, Function0 secondCallback, int mode) {
        this.mode = mode;
        this.firstCallback = firstCallback;
        this.secondCallback = secondCallback;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        Function0 secondCallback = this.secondCallback;
        Function0 firstCallback = this.firstCallback;
        // Only 0 is special; 1, 2 or -1 all take the default branch.
        switch (this.mode) {
            case 0:
                firstCallback.invoke();
                secondCallback.invoke();
                // Logging comes after both callbacks, so if either one throws, no click is logged.
                new RatingFrog().logFunctionClick("1");
                return unit;
            default:
                // Marks the app as rated before running both callbacks
                RatingInfoDataStore dataStore = RatingInfoDataStore.INSTANCE;
                // This write happens before the callbacks, so the flag is already set even if a
                // callback throws.
                dataStore.setHasRate(true);
                firstCallback.invoke();
                secondCallback.invoke();
                new RatingFrog().logFunctionClick("2");
                return unit;
        }
    }
}
