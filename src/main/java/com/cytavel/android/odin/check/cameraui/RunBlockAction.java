package com.cytavel.android.odin.check.cameraui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Shared lambda; variant selects which body runs.
public final class RunBlockAction implements Function0 {
    public final int variant;

    public final Function0 block;

    public RunBlockAction(Function0 block, int variant) {
        this.variant = variant;
        this.block = block;
    }

    @Override
    public final Object invoke() {
        // Each variant's handler is a click or dismiss callback that runs the block once, so
        // every variant comes to the same call.
        this.block.invoke();
        return Unit.INSTANCE;
    }
}
