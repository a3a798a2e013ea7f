package com.cytavel.android.odin.check.polish;

import kotlin.Unit;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.cytavel.android.odin.check.viewmodel.CheckPreviewItem;

import kotlin.jvm.functions.Function2;

///
/// 合并的 Lambda 类：label 为 0 时调用竖屏控制栏的实现，否则调用横屏控制栏的实现。
///
public final class PolishImageReorderItemRecompose
implements Function2 {
    public final int label;
    public final CheckPreviewItem checkPreviewItem;
    public final PolishCameraViewModel polishCameraViewModel;
    /**
     * modifier, enabled, changed and defaults are forwarded unchanged to the reorder item content
     * in both branches.
     */
    public final Modifier modifier;
    public final boolean enabled;
    public final int changed;
    public final int defaults;

    public PolishImageReorderItemRecompose(CheckPreviewItem checkPreviewItem, PolishCameraViewModel polishCameraViewModel, Modifier modifier, boolean enabled, int changed, int defaults, int label) {
        this.label = label;
        this.checkPreviewItem = checkPreviewItem;
        this.polishCameraViewModel = polishCameraViewModel;
        this.modifier = modifier;
        this.enabled = enabled;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // composerArg must be a Composer and changedArg a non-null Integer, or the cast or unboxing throws before
        // dispatch.
        Composer composer = (Composer)composerArg;
        int flags = (Integer)changedArg;
        // Both labels recompose the one ImageReorderItem, which the portrait bar shares with the
        // landscape file, with the same arguments.
        switch (label) {
            default: {
                PolishCameraControlBarLandscapeKt.ImageReorderItem(checkPreviewItem, polishCameraViewModel, modifier, enabled, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
                return Unit.INSTANCE;
            }
            case 0: 
        }
        PolishCameraControlBarLandscapeKt.ImageReorderItem(checkPreviewItem, polishCameraViewModel, modifier, enabled, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
        return Unit.INSTANCE;
    }
}
