/*
 * Stores a box scope, the camera style data and two Function0 blocks. Compose's invoke feeds them,
 * with the composer and changed flags, into settingBoxRecompose of the portrait or the landscape
 * dialog file. The two blocks keep their constructor order all the way to the target, so the first
 * one passed is always the first one forwarded.
 */
package com.cytavel.android.odin.check.cameraui;

import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.runtime.Composer;

import com.cytavel.android.odin.check.viewmodel.CheckCameraStyleData;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// Shared composable lambda; variant selects which body runs.
public final class CameraStyleBoxPairFunction2 implements Function2 {
    /**
     * Only 0 selects the portrait file. Any other value selects the Land file.
     */
    public final int variant;

    public final int firstArg;

    public final BoxScope scope;

    public final CheckCameraStyleData data;

    public final Function0 onFirst;

    public final int secondArg;

    public final Function0 onSecond;

    /**
     * onFirst and onSecond share a type, as do firstArg and secondArg. Swapping either pair at
     * construction compiles but swaps them in the forwarded call.
     */
    public CameraStyleBoxPairFunction2(BoxScope scope, CheckCameraStyleData data, Function0 onFirst, Function0 onSecond, int firstArg, int secondArg, int variant) {
        this.variant = variant;
        this.scope = scope;
        this.data = data;
        this.onFirst = onFirst;
        this.onSecond = onSecond;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        BoxScope boxScope = this.scope;
        CheckCameraStyleData checkCameraStyleData = this.data;
        Function0 onFirstBlock = this.onFirst;
        Function0 onSecondBlock = this.onSecond;
        int first = this.firstArg;
        int second = this.secondArg;
        Composer composer = (Composer) composerArg;
        Integer num = (Integer) changedArg;
        switch (this.variant) {
            case 0:
                // The field order differs from the constructor's, but invoke reads each field by
                // name, so the forwarded order is the constructor's.
                return CameraStyleSettingDialogKt.settingBoxRecompose(boxScope, checkCameraStyleData, onFirstBlock, onSecondBlock, first, second, composer, num);
            default:
                return CameraStyleSettingDialogLandKt.settingBoxRecompose(boxScope, checkCameraStyleData, onFirstBlock, onSecondBlock, first, second, composer, num);
        }
    }
}
