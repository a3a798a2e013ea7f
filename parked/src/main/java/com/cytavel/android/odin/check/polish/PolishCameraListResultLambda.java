/*
 * Receives a List and forwards it, with the captured view model and FragmentActivity, to
 * onAlbumPicked. The portrait file's version is used for label 0 and the landscape file's version
 * otherwise, and the call's result is returned as is.
 */
package com.cytavel.android.odin.check.polish;

import androidx.fragment.app.FragmentActivity;

import java.util.List;

import kotlin.jvm.functions.Function1;

///
/// 合并的 Lambda 类：label 为 0 时调用竖屏控制栏的实现，否则调用横屏控制栏的实现。
///
public final class PolishCameraListResultLambda
implements Function1 {
    public final int label;
    public final PolishCameraViewModel polishCameraViewModel;
    public final FragmentActivity fragmentActivity;

    /**
     * Unlike the other constructors here, label comes first and the activity comes before the view
     * model, so callers must pass arguments in exactly this order.
     */
    public PolishCameraListResultLambda(int label, FragmentActivity fragmentActivity, PolishCameraViewModel polishCameraViewModel) {
        this.label = label;
        this.polishCameraViewModel = polishCameraViewModel;
        this.fragmentActivity = fragmentActivity;
    }

    @Override
    public final Object invoke(Object p1) {
        int label = this.label;
        PolishCameraViewModel polishCameraViewModel = this.polishCameraViewModel;
        FragmentActivity fragmentActivity = this.fragmentActivity;
        List list = (List)p1;
        switch (label) {
            default: {
                return PolishCameraControlBarLandscapeKt.onAlbumPicked(polishCameraViewModel, fragmentActivity, list);
            }
            case 0: 
        }
        return PolishCameraControlBarKt.onAlbumPicked(polishCameraViewModel, fragmentActivity, list);
    }
}
