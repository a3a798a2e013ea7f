/*
 * Wraps a click callback so it runs at most once per 500 ms window, keeping the last accepted time
 * in the MutableLongState the caller supplies.
 */
package com.cytavel.android.solar.next.compose.ui;

import androidx.compose.runtime.MutableLongState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ThrottledClickAction implements Function0<Unit> {
    public final MutableLongState lastClickTime;
    public final Function0<Unit> onClick;

    public ThrottledClickAction(Function0<Unit> onClick, MutableLongState lastClickTime) {
        this.onClick = onClick;
        this.lastClickTime = lastClickTime;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        long now = System.currentTimeMillis();
        MutableLongState lastClickTime = this.lastClickTime;
        // Ignore clicks that follow the previous one within 500 ms
        if (now - lastClickTime.getLongValue() > 500) {
            // Stored before onClick runs, so a click arriving during or just after the callback is
            // measured against this one; a gap of exactly 500 ms is still ignored.
            lastClickTime.setLongValue(now);
            this.onClick.invoke();
        }
        return Unit.INSTANCE;
    }
}
