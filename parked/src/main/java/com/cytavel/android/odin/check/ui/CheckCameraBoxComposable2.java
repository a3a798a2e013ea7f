/*
 * Lets Compose re-run box content on the camera screen: it captures the BoxScope, view model and
 * an int, then on invoke forwards them with the Composer and the incoming int to a
 * recomposeBoxContent helper. kind 0 selects the landscape control bar helper and any other value
 * the single control bar helper.
 */
package com.cytavel.android.odin.check.ui;

import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.runtime.Composer;

import com.cytavel.android.odin.check.viewmodel.CheckCameraViewModel;

import kotlin.jvm.functions.Function2;

public final class CheckCameraBoxComposable2 implements Function2 {
    // selects which composable invoke() recomposes
    public final int kind;
    public final BoxScope boxScope;
    public final CheckCameraViewModel viewModel;
    /**
     * Passed through unchanged to the helper on every call; this class never reads it.
     */
    public final int updateKey;

    public CheckCameraBoxComposable2(BoxScope boxScope, CheckCameraViewModel checkCameraViewModel, int i, int i2) {
        this.kind = i2;
        this.boxScope = boxScope;
        this.viewModel = checkCameraViewModel;
        this.updateKey = i;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Object result;
        switch (this.kind) {
            case 0:
                result = CheckCameraControlBarLandscapeKt.recomposeBoxContent(this.boxScope, this.viewModel, this.updateKey, (Composer)p1, ((Integer)p2).intValue());
                break;
            default:
                result = CheckCameraSingleControlBarKt.recomposeBoxContent(this.boxScope, this.viewModel, this.updateKey, (Composer)p1, ((Integer)p2).intValue());
                break;
        }

        return result;
    }
}
