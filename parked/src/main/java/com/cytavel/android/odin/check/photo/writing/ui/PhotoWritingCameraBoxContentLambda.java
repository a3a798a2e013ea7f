/*
 * Supplies box content for the photo writing camera control bar. invoke turns its two arguments
 * into a Composer and int flags, then hands them to boxContent in the portrait or the landscape
 * file, along with the captured BoxScope, view model and changed value.
 */
package com.cytavel.android.odin.check.photo.writing.ui;

import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.runtime.Composer;

import com.cytavel.android.odin.check.photo.writing.PhotoWritingCameraViewModel;

import kotlin.jvm.functions.Function2;

///
/// 合并的 Lambda 类：label 为 0 时调用竖屏控制栏的实现，否则调用横屏控制栏的实现。
///
public final class PhotoWritingCameraBoxContentLambda
implements Function2 {
    public final int label;
    public final BoxScope boxScope;
    public final PhotoWritingCameraViewModel photoWritingCameraViewModel;
    public final int changed;

    public PhotoWritingCameraBoxContentLambda(BoxScope boxScope, PhotoWritingCameraViewModel photoWritingCameraViewModel, int changed, int label) {
        this.label = label;
        this.boxScope = boxScope;
        this.photoWritingCameraViewModel = photoWritingCameraViewModel;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        int label = this.label;
        int changed = this.changed;
        PhotoWritingCameraViewModel photoWritingCameraViewModel = this.photoWritingCameraViewModel;
        BoxScope boxScope = this.boxScope;
        Composer composer = (Composer)p1;
        int flags = (Integer)p2;
        // Label 0 leaves the switch through its empty case and reaches the portrait boxContent.
        // Every nonzero label, negatives included, returns from the landscape call here, and that
        // call's result is returned unchanged.
        switch (label) {
            default: {
                return PhotoWritingCameraControlBarLandscapeKt.boxContent(boxScope, photoWritingCameraViewModel, changed, composer, flags);
            }
            case 0: 
        }
        return PhotoWritingCameraControlBarKt.boxContent(boxScope, photoWritingCameraViewModel, changed, composer, flags);
    }
}
