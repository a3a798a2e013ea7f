/*
 * Recomposes the polish camera control bar when invoked with a Composer and a flags value. Label 0
 * calls PolishCameraControlBar and any other label calls PolishCameraControlBarLandscape, each
 * with the captured view model, both actions and adjusted changed flags. It then returns Unit.
 */
package com.cytavel.android.odin.check.polish;

import kotlin.Unit;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

///
/// 合并的 Lambda 类：label 为 0 时调用竖屏控制栏的实现，否则调用横屏控制栏的实现。
///
public final class PolishControlBarRecompose
implements Function2 {
    public final int label;
    public final PolishCameraViewModel polishCameraViewModel;
    /**
     * firstAction and secondAction are forwarded in this order to either bar, so swapping them at
     * construction swaps the arguments each bar receives.
     */
    public final Function0 firstAction;
    public final Function0 secondAction;
    public final int changed;

    public PolishControlBarRecompose(PolishCameraViewModel polishCameraViewModel, Function0 firstAction, Function0 secondAction, int changed, int label) {
        this.label = label;
        this.polishCameraViewModel = polishCameraViewModel;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer)composerArg;
        // changedArg must be a non-null Integer, or unboxing throws.
        int flags = (Integer)changedArg;
        // Label 0 falls through to PolishCameraControlBar. Every other value recomposes
        // PolishCameraControlBarLandscape.
        switch (label) {
            default: {
                PolishCameraControlBarLandscapeKt.PolishCameraControlBarLandscape(polishCameraViewModel, firstAction, secondAction, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            }
            case 0: 
        }
        // changed | 1 sets the lowest bit before updateChangedFlags runs, so a captured 0 becomes
        // 1 and a captured 8 becomes 9.
        PolishCameraControlBarKt.PolishCameraControlBar(polishCameraViewModel, firstAction, secondAction, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }
}
