/*
 * Wraps a content lambda that takes a Composer and an int. On each invoke it casts the two
 * arguments and passes them to cameraButtonContent from either the portrait or the landscape
 * control bar file, together with the captured BoxScope, view model, action and changed value.
 * label fixes the choice of file at construction, and none of the captured values change
 * afterwards.
 */
package com.cytavel.android.odin.check.photo.writing.ui;

import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.runtime.Composer;

import com.cytavel.android.odin.check.photo.writing.PhotoWritingCameraViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

///
/// 合并的 Lambda 类：label 为 0 时调用竖屏控制栏的实现，否则调用横屏控制栏的实现。
///
public final class PhotoWritingCameraBoxActionLambda
implements Function2 {
    public final int label;
    public final BoxScope boxScope;
    public final PhotoWritingCameraViewModel photoWritingCameraViewModel;
    public final Function0 action;
    public final int changed;

    public PhotoWritingCameraBoxActionLambda(BoxScope boxScope, PhotoWritingCameraViewModel photoWritingCameraViewModel, Function0 action, int changed, int label) {
        this.label = label;
        this.boxScope = boxScope;
        this.photoWritingCameraViewModel = photoWritingCameraViewModel;
        this.action = action;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        int label = this.label;
        BoxScope boxScope = this.boxScope;
        PhotoWritingCameraViewModel photoWritingCameraViewModel = this.photoWritingCameraViewModel;
        Function0 action = this.action;
        int changed = this.changed;
        Composer composer = (Composer)p1;
        // p1 must be a Composer and p2 a non-null Integer. A wrong type, or a null p2, makes the
        // cast or the unboxing throw before any content is drawn, and neither control bar function
        // runs.
        int flags = (Integer)p2;
        switch (label) {
            default: {
                return PhotoWritingCameraControlBarLandscapeKt.cameraButtonContent(boxScope, photoWritingCameraViewModel, action, changed, composer, flags);
            }
            case 0: 
        }
        return PhotoWritingCameraControlBarKt.cameraButtonContent(boxScope, photoWritingCameraViewModel, action, changed, composer, flags);
    }
}
