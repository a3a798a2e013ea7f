/*
 * Lets Compose re-run the box content that renders a CheckCameraSingleUIState: invoke forwards the
 * captured BoxScope, UI state, action and changed flags, plus the Composer and the incoming int,
 * to a recomposeSingleState helper. kind 0 selects the landscape control bar helper and any other
 * kind the single control bar helper.
 */
package com.cytavel.android.odin.check.ui;

import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.runtime.Composer;

import com.cytavel.android.odin.check.viewmodel.CheckCameraSingleUIState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class CheckCameraSingleBoxComposable2 implements Function2 {
    // selects which composable invoke() recomposes
    public final int kind;
    public final BoxScope boxScope;
    public final CheckCameraSingleUIState uiState;
    /**
     * A no-argument callback handed to the helper as is; this class never calls it.
     */
    public final Function0 action;
    public final int changed;

    public CheckCameraSingleBoxComposable2(BoxScope boxScope, CheckCameraSingleUIState checkCameraSingleUIState, Function0 function0, int i, int i2) {
        this.kind = i2;
        this.boxScope = boxScope;
        this.uiState = checkCameraSingleUIState;
        this.action = function0;
        // The constructor takes changed before kind, so callers pass the flag value as the fourth
        // argument and kind last.
        this.changed = i;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Object result;
        switch (this.kind) {
            case 0:
                result = CheckCameraControlBarLandscapeKt.recomposeSingleState(this.boxScope, this.uiState, this.action, this.changed, (Composer)p1, ((Integer)p2).intValue());
                break;
            default:
                result = CheckCameraSingleControlBarKt.recomposeSingleState(this.boxScope, this.uiState, this.action, this.changed, (Composer)p1, ((Integer)p2).intValue());
                break;
        }

        return result;
    }
}
