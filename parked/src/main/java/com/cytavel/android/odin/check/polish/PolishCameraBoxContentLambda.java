package com.cytavel.android.odin.check.polish;

import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

///
/// 合并的 Lambda 类：label 为 0 时调用竖屏控制栏的实现，否则调用横屏控制栏的实现。
///
public final class PolishCameraBoxContentLambda
implements Function2 {
    public final int label;
    public final BoxScope boxScope;
    public final PolishCameraViewModel polishCameraViewModel;
    /**
     * Forwarded unchanged, together with the flags from p2, to the chosen album image content.
     */
    public final int changed;

    public PolishCameraBoxContentLambda(BoxScope boxScope, PolishCameraViewModel polishCameraViewModel, int changed, int label) {
        this.label = label;
        this.boxScope = boxScope;
        this.polishCameraViewModel = polishCameraViewModel;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        int label = this.label;
        int changed = this.changed;
        PolishCameraViewModel polishCameraViewModel = this.polishCameraViewModel;
        BoxScope boxScope = this.boxScope;
        Composer composer = (Composer)p1;
        // A null p2 throws on unboxing before either branch runs.
        int flags = (Integer)p2;
        // Label 0 falls through to restartAlbumImage. Every other value returns invokeAlbumImage
        // from the landscape bar.
        switch (label) {
            default: {
                return PolishCameraControlBarLandscapeKt.invokeAlbumImage(boxScope, polishCameraViewModel, changed, composer, flags);
            }
            case 0: 
        }
        return PolishCameraControlBarKt.restartAlbumImage(boxScope, polishCameraViewModel, changed, composer, flags);
    }
}
