package com.cytavel.android.odin.check.polish;

import kotlin.jvm.functions.Function0;

///
/// 合并的 Lambda 类：label 为 0 时调用竖屏控制栏的实现，否则调用横屏控制栏的实现。
///
public final class PolishCameraViewModelLambda
implements Function0 {
    public final int label;
    public final PolishCameraViewModel polishCameraViewModel;

    public PolishCameraViewModelLambda(PolishCameraViewModel polishCameraViewModel, int label) {
        this.label = label;
        this.polishCameraViewModel = polishCameraViewModel;
    }

    @Override
    public final Object invoke() {
        int label = this.label;
        PolishCameraViewModel polishCameraViewModel = this.polishCameraViewModel;
        // Label 0 falls through to invokePreviewIconClick. Every other value calls
        // onAlbumIconClick.
        switch (label) {
            default: {
                return PolishCameraControlBarLandscapeKt.onAlbumIconClick(polishCameraViewModel);
            }
            case 0: 
        }
        return PolishCameraControlBarKt.invokePreviewIconClick(polishCameraViewModel);
    }
}
