package com.cytavel.android.odin.check.polish;

import kotlin.Unit;
import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.functions.Function0;

///
/// 合并的 Lambda 类：label 为 0、1 时调用竖屏控制栏的实现，其余调用横屏控制栏的实现。
///
public final class PolishAlbumOpenAction
implements Function0 {
    public final int label;
    public final FragmentActivity fragmentActivity;
    public final PolishCameraViewModel polishCameraViewModel;

    /**
     * label comes first in this constructor, ahead of the activity and the viewModel.
     */
    public PolishAlbumOpenAction(int label, FragmentActivity fragmentActivity, PolishCameraViewModel polishCameraViewModel) {
        this.label = label;
        this.fragmentActivity = fragmentActivity;
        this.polishCameraViewModel = polishCameraViewModel;
    }

    @Override
    public final Object invoke() {
        // 0 calls toAlbum, 1 and 2 toAlbumWithCheckPermission, and any other value toAlbum; the
        // portrait bar shares the landscape file's album functions. Case 0 falls out of the switch
        // to the call below.
        switch (label) {
            default: {
                PolishCameraControlBarLandscapeKt.toAlbum(fragmentActivity, polishCameraViewModel);
                return Unit.INSTANCE;
            }
            case 2: {
                PolishCameraControlBarLandscapeKt.toAlbumWithCheckPermission(fragmentActivity, polishCameraViewModel);
                return Unit.INSTANCE;
            }
            case 1: {
                PolishCameraControlBarLandscapeKt.toAlbumWithCheckPermission(fragmentActivity, polishCameraViewModel);
                return Unit.INSTANCE;
            }
            case 0: 
        }
        PolishCameraControlBarLandscapeKt.toAlbum(fragmentActivity, polishCameraViewModel);
        return Unit.INSTANCE;
    }
}
