package com.cytavel.android.solar.next.compose.ui;

import kotlin.jvm.functions.Function2;
import kotlin.ranges.RangesKt;

public final class OverscrollDamping implements Function2<Float, Float, Float> {
    public final float $dampingFactor;

    public OverscrollDamping(float dampingFactor) {
        this.$dampingFactor = dampingFactor;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Float invoke(Float offset, Float delta) {
        float floatValue = offset.floatValue();
        float floatValue2 = delta.floatValue();
        float limit = 50.0f * this.$dampingFactor;
        float abs = Math.abs((floatValue2 / 2) + floatValue);
        // Moving further in the offset's direction scales delta by a factor clamped to at most 1.
        // Moving back, or starting from offset 0, applies delta unchanged.
        return Float.valueOf((Math.signum(floatValue) == Math.signum(floatValue2) ? floatValue2 * RangesKt.coerceIn(limit / ((float) Math.sqrt(RangesKt.coerceAtLeast(abs, Float.MIN_VALUE) * limit)), Float.MIN_VALUE, 1.0f) : floatValue2) + floatValue);
    }
}
