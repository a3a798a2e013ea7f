package com.cytavel.android.odin.check.polish;

import kotlin.Unit;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

///
/// 合并的 Lambda 类：label 为 0 时调用竖屏控制栏的实现，否则调用横屏控制栏的实现。
///
public final class PolishCameraButtonRecompose
implements Function2 {
    public final int label;
    public final BoxScope boxScope;
    public final PolishCameraUIState polishCameraUIState;
    /**
     * Given to the camera button content; never invoked here.
     */
    public final Function0 action;
    public final int changed;

    public PolishCameraButtonRecompose(BoxScope boxScope, PolishCameraUIState polishCameraUIState, Function0 action, int changed, int label) {
        this.label = label;
        this.boxScope = boxScope;
        this.polishCameraUIState = polishCameraUIState;
        this.action = action;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer)composerArg;
        // changedArg must be a non-null Integer, or unboxing throws.
        int flags = (Integer)changedArg;
        // Both labels recompose the landscape file's CameraButton with the same state, action and
        // flags; the portrait bar has no camera button composable of its own.
        switch (label) {
            default: {
                PolishCameraControlBarLandscapeKt.CameraButton(boxScope, polishCameraUIState, action, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            }
            case 0: 
        }
        PolishCameraControlBarLandscapeKt.CameraButton(boxScope, polishCameraUIState, action, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }
}
