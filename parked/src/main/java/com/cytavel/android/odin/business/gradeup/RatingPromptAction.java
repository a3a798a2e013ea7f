package com.cytavel.android.odin.business.gradeup;

import com.cytavel.android.odin.business.rating.RatingInfoDataStore;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty;

/**
 * Runs the wrapped callback. Mode 0 calls it directly; any other mode first stores the rated flag
 * as true.
 */
public final /* synthetic */ class RatingPromptAction implements Function0 {
    public final /* synthetic */ int mode;
    public final /* synthetic */ Function0 callback;

    public /* synthetic */ RatingPromptAction(Function0 callback, int mode) {
        this.mode = mode;
        this.callback = callback;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        int mode = this.mode;
        Function0 callback = this.callback;
        switch (mode) {
            case 0:
                callback.invoke();
                return unit;
            default:
                // Remember that the user has rated before running the callback
                RatingInfoDataStore ratingInfoDataStore = RatingInfoDataStore.INSTANCE;
                // Entry 0 of the delegated property table is the property handle passed to
                // hasRateDelegate. Reordering that table changes which property the delegate is
                // told it serves.
                KProperty<Object>[] properties = RatingInfoDataStore.$$delegatedProperties;
                Boolean rated = Boolean.TRUE;
                RatingInfoDataStore.hasRateDelegate.setValue(ratingInfoDataStore, properties[0], rated);
                callback.invoke();
                return unit;
        }
    }
}
