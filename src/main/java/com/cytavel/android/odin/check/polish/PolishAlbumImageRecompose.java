package com.cytavel.android.odin.check.polish;

import kotlin.Unit;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

///
/// 合并的 Lambda 类：label 为 0 时调用竖屏控制栏的实现，否则调用横屏控制栏的实现。
///
public final class PolishAlbumImageRecompose
implements Function2 {
    public final int label;
    public final BoxScope boxScope;
    public final PolishCameraViewModel polishCameraViewModel;
    /**
     * Forwarded unchanged, together with the flags from changedArg, to the chosen album image content.
     */
    public final int changed;

    public PolishAlbumImageRecompose(BoxScope boxScope, PolishCameraViewModel polishCameraViewModel, int changed, int label) {
        this.label = label;
        this.boxScope = boxScope;
        this.polishCameraViewModel = polishCameraViewModel;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer)composerArg;
        // A null changedArg throws on unboxing before either branch runs.
        int flags = (Integer)changedArg;
        // Label 0 falls through to the portrait AlbumImage. Every other value recomposes
        // AlbumImage from the landscape bar.
        switch (label) {
            default: {
                PolishCameraControlBarLandscapeKt.AlbumImage(boxScope, polishCameraViewModel, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            }
            case 0: 
        }
        PolishCameraControlBarKt.AlbumImage(boxScope, polishCameraViewModel, polishCameraViewModel.getUiState().getValue(), composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }
}
