/*
 * Adds a drag delta to an overscroll offset, damping the delta only when it pushes further in the
 * offset's direction.
 */
package com.cytavel.android.solar.next.compose.ui;

import kotlin.jvm.functions.Function2;
import kotlin.ranges.RangesKt;

public final class OverscrollDamping implements Function2<Float, Float, Float> {
    public final float dampingFactor;

    public OverscrollDamping(float dampingFactor) {
        this.dampingFactor = dampingFactor;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Float invoke(Float offset, Float delta) {
        float offsetValue = offset.floatValue();
        float deltaValue = delta.floatValue();
        float limit = 50.0f * this.dampingFactor;
        float distance = Math.abs((deltaValue / 2) + offsetValue);
        // Scale is limit/sqrt(distance*limit), capped at 1: factor 1, offset 100, delta 10 gives
        // 50/sqrt(5250) ≈ 0.69 and a result of about 106.9. Offset 0 has signum 0, so a delta from
        // there is never damped.
        return Float.valueOf((Math.signum(offsetValue) == Math.signum(deltaValue) ? deltaValue * RangesKt.coerceIn(limit / ((float) Math.sqrt(RangesKt.coerceAtLeast(distance, Float.MIN_VALUE) * limit)), Float.MIN_VALUE, 1.0f) : deltaValue) + offsetValue);
    }
}
