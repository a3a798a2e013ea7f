package com.cytavel.android.odin.check.polish;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.functions.Function0;

///
/// 合并的 Lambda 类：label 为 0、1 时调用竖屏控制栏的实现，其余调用横屏控制栏的实现。
///
public final class PolishCameraActivityLambda
implements Function0 {
    public final int label;
    public final FragmentActivity fragmentActivity;
    public final PolishCameraViewModel polishCameraViewModel;

    /**
     * label comes first in this constructor, ahead of the activity and the viewModel.
     */
    public PolishCameraActivityLambda(int label, FragmentActivity fragmentActivity, PolishCameraViewModel polishCameraViewModel) {
        this.label = label;
        this.fragmentActivity = fragmentActivity;
        this.polishCameraViewModel = polishCameraViewModel;
    }

    @Override
    public final Object invoke() {
        int label = this.label;
        PolishCameraViewModel polishCameraViewModel = this.polishCameraViewModel;
        FragmentActivity fragmentActivity = this.fragmentActivity;
        // 0 calls openAlbum, 1 invokeToAlbumWithCheckPermission, and 2 openAlbumWithPermission.
        // Any other value calls openAlbumPicker. Case 0 falls out of the switch to the call below.
        switch (label) {
            default: {
                return PolishCameraControlBarLandscapeKt.openAlbumPicker(fragmentActivity, polishCameraViewModel);
            }
            case 2: {
                return PolishCameraControlBarLandscapeKt.openAlbumWithPermission(fragmentActivity, polishCameraViewModel);
            }
            case 1: {
                return PolishCameraControlBarKt.invokeToAlbumWithCheckPermission(fragmentActivity, polishCameraViewModel);
            }
            case 0: 
        }
        return PolishCameraControlBarKt.openAlbum(fragmentActivity, polishCameraViewModel);
    }
}
