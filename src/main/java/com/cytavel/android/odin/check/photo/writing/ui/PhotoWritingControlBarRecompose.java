/*
 * Recomposes the photo writing camera control bar when invoked with a Composer and a flags value.
 * Label 0 calls PhotoWritingCameraControlBar and any other label calls
 * PhotoWritingCameraControlBarLandscape, each with the captured view model, action and defaults.
 * It always returns Unit.
 */
package com.cytavel.android.odin.check.photo.writing.ui;

import kotlin.Unit;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import com.cytavel.android.odin.check.photo.writing.PhotoWritingCameraViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

///
/// 合并的 Lambda 类：label 为 0 时调用竖屏控制栏的实现，否则调用横屏控制栏的实现。
///
public final class PhotoWritingControlBarRecompose
implements Function2 {
    public final int label;
    public final PhotoWritingCameraViewModel photoWritingCameraViewModel;
    public final Function0 action;
    public final int changed;
    public final int defaults;

    public PhotoWritingControlBarRecompose(PhotoWritingCameraViewModel photoWritingCameraViewModel, Function0 action, int changed, int defaults, int label) {
        this.label = label;
        this.photoWritingCameraViewModel = photoWritingCameraViewModel;
        this.action = action;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer)composerArg;
        // changedArg is unboxed, so a null or non-Integer second argument throws before dispatch.
        int flags = (Integer)changedArg;
        switch (label) {
            default: {
                // changed | 1 sets the lowest bit before updateChangedFlags adjusts the flags, so
                // a captured changed of 4 goes in as 5. defaults is passed through untouched as
                // the last argument, the same way in both branches.
                PhotoWritingCameraControlBarLandscapeKt.PhotoWritingCameraControlBarLandscape(photoWritingCameraViewModel, action, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
                return Unit.INSTANCE;
            }
            case 0: 
        }
        PhotoWritingCameraControlBarKt.PhotoWritingCameraControlBar(photoWritingCameraViewModel, action, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
        return Unit.INSTANCE;
    }
}
