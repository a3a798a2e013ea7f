package com.cytavel.android.odin.check.cameraui;

import kotlin.Unit;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import com.cytavel.android.odin.check.viewmodel.CheckCameraStyleData;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// Shared composable lambda; variant selects which body runs.
public final class CameraStyleContentFunction2 implements Function2 {
    public final int variant;

    public final int flags;

    public final Function0 callback;

    public final CheckCameraStyleData data;

    public CameraStyleContentFunction2(CheckCameraStyleData data, Function0 callback, int flags, int variant) {
        this.variant = variant;
        this.data = data;
        this.callback = callback;
        this.flags = flags;
    }

    /**
     * Receives a composer and a changed-bits value. The captured data, callback and flags pass
     * through unchanged.
     */
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        CheckCameraStyleData checkCameraStyleData = this.data;
        Function0 function0 = this.callback;
        int flags = this.flags;
        Composer composer = (Composer) composerArg;
        // Unboxing throws NullPointerException if changedArg is null, and the cast throws if it is
        // not an Integer.
        int intValue = (Integer) changedArg;
        // Variant 0 calls the CameraStyleSettingDialogKt version and any other value the Land
        // version.
        switch (this.variant) {
            case 0:
                CameraStyleSettingDialogKt.CameraStyleSettingDialogApp(checkCameraStyleData, function0, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            default:
                CameraStyleSettingDialogLandKt.CameraStyleSettingDialogAppLand(checkCameraStyleData, function0, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
        }
    }
}
