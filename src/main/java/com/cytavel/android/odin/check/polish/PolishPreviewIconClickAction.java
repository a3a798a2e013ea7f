package com.cytavel.android.odin.check.polish;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

///
/// 合并的 Lambda 类：label 为 0 时调用竖屏控制栏的实现，否则调用横屏控制栏的实现。
///
public final class PolishPreviewIconClickAction
implements Function0 {
    public final int label;
    public final PolishCameraViewModel polishCameraViewModel;

    public PolishPreviewIconClickAction(PolishCameraViewModel polishCameraViewModel, int label) {
        this.label = label;
        this.polishCameraViewModel = polishCameraViewModel;
    }

    @Override
    public final Object invoke() {
        // Both labels toggle the preview through onPreviewIconClick, as the album thumbnail does in
        // either bar.
        switch (label) {
            default: {
                polishCameraViewModel.onPreviewIconClick();
                return Unit.INSTANCE;
            }
            case 0: 
        }
        polishCameraViewModel.onPreviewIconClick();
        return Unit.INSTANCE;
    }
}
