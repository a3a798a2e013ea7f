/*
 * Re-runs the top-level camera style dialog composable, portrait or landscape, with the captured
 * style data and callback. Compose supplies a composer on each invoke. The flags used are the
 * captured ones, not the Integer passed in.
 */
package com.cytavel.android.odin.check.cameraui;

import kotlin.Unit;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import com.cytavel.android.odin.check.viewmodel.CheckCameraStyleData;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// Shared composable lambda; variant selects which body runs.
public final class CameraStyleSettingDialogRecompose implements Function2 {
    public final int variant;

    /**
     * The changed flags from the first composition. Each re-run passes them on with the lowest bit
     * set.
     */
    public final int flags;

    public final Function0 callback;

    public final CheckCameraStyleData data;

    public CameraStyleSettingDialogRecompose(CheckCameraStyleData data, Function0 callback, int flags, int variant) {
        this.variant = variant;
        this.data = data;
        this.callback = callback;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int intValue = (Integer) changedArg;
        switch (this.variant) {
            case 0:
                // flags | 1 always sets the lowest bit before updateChangedFlags. For example,
                // captured flags 6 become 7, and flags already odd stay the same.
                CameraStyleSettingDialogKt.CameraStyleSettingDialogApp(this.data, this.callback, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            default:
                CameraStyleSettingDialogLandKt.CameraStyleSettingDialogAppLand(this.data, this.callback, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
        }
    }
}
