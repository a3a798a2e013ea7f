/*
 * Wraps one callback with a change to the deny counter in RatingInfoDataStore and a click log.
 * Mode 0 adds one to the counter, runs the callback and logs "4". Any other mode sets the counter
 * to 4, runs the callback and logs "3". In both branches the store is written before the callback
 * runs.
 */
package com.cytavel.android.odin.business.rating;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

public final class RatingStageAction implements Function0 {
    public final Function0 callback;
    public final int mode;

    public RatingStageAction(Function0 callback, int mode) {
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        Function0 callback = this.callback;
        switch (this.mode) {
            case 0: {
                // Increments the stored deny counter by one
                RatingInfoDataStore dataStore = RatingInfoDataStore.INSTANCE;
                // e.g. 2 becomes 3.
                int denyTimes = dataStore.getDenyTimes() + 1;
                // At Integer.MAX_VALUE the int addition wraps around to Integer.MIN_VALUE.
                dataStore.setDenyTimes(denyTimes);
                callback.invoke();
                new RatingFrog().logFunctionClick("4");
                return unit;
            }
            default: {
                // Sets the stored deny counter straight to 4
                RatingInfoDataStore dataStore = RatingInfoDataStore.INSTANCE;
                // The current count is ignored here, so a count of 1 or 7 both become 4.
                dataStore.setDenyTimes(4);
                callback.invoke();
                new RatingFrog().logFunctionClick("3");
                return unit;
            }
        }
    }
}
