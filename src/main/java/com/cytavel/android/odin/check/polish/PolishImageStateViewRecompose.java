/*
 * Recomposes the image state view for the item identified by uuid, using the captured view model,
 * when invoked with a Composer and a flags value, and returns Unit.
 */
package com.cytavel.android.odin.check.polish;

import kotlin.Unit;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

///
/// 合并的 Lambda 类：label 为 0、1 时调用竖屏控制栏的实现，其余调用横屏控制栏的实现。
///
public final class PolishImageStateViewRecompose
implements Function2 {
    /**
     * Every label recomposes ImageStateView from the landscape file, which the portrait bar
     * shares.
     */
    public final int label;
    public final PolishCameraViewModel polishCameraViewModel;
    /**
     * uuid is passed unchanged to ImageStateView, and nothing here checks it for null or
     * emptiness.
     */
    public final String uuid;
    public final int changed;

    public PolishImageStateViewRecompose(PolishCameraViewModel polishCameraViewModel, String uuid, int changed, int label) {
        this.label = label;
        this.polishCameraViewModel = polishCameraViewModel;
        this.uuid = uuid;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer)composerArg;
        int flags = (Integer)changedArg;
        // Cases 0, 1 and 2 and the default all make the same call with the same arguments, so the
        // result never depends on label. Cases 1 and 2 return directly, while case 0 leaves the
        // switch first.
        switch (label) {
            default: {
                PolishCameraControlBarLandscapeKt.ImageStateView(polishCameraViewModel, uuid, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            }
            case 2: {
                PolishCameraControlBarLandscapeKt.ImageStateView(polishCameraViewModel, uuid, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            }
            case 1: {
                PolishCameraControlBarLandscapeKt.ImageStateView(polishCameraViewModel, uuid, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            }
            case 0: 
        }
        // changed | 1 means a captured changed of 2 enters updateChangedFlags as 3.
        PolishCameraControlBarLandscapeKt.ImageStateView(polishCameraViewModel, uuid, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }
}
