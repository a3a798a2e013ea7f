/*
 * Holds a FragmentActivity, a PhotoWritingCameraViewModel and a Compose State. When invoked with
 * no arguments, it forwards all three to one of two onAlbumImageClick functions, chosen by label,
 * and returns that call's result as is.
 */
package com.cytavel.android.odin.check.photo.writing.ui;

import androidx.compose.runtime.State;
import androidx.fragment.app.FragmentActivity;

import com.cytavel.android.odin.check.photo.writing.PhotoWritingCameraViewModel;

import kotlin.jvm.functions.Function0;

///
/// 合并的 Lambda 类：label 为 0 时调用竖屏控制栏的实现，否则调用横屏控制栏的实现。
///
public final class AlbumImageClickAction
implements Function0 {
    public final int label;
    public final FragmentActivity fragmentActivity;
    public final PhotoWritingCameraViewModel photoWritingCameraViewModel;
    public final State state;

    public AlbumImageClickAction(FragmentActivity fragmentActivity, PhotoWritingCameraViewModel photoWritingCameraViewModel, State state, int label) {
        this.label = label;
        this.fragmentActivity = fragmentActivity;
        this.photoWritingCameraViewModel = photoWritingCameraViewModel;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        int label = this.label;
        FragmentActivity fragmentActivity = this.fragmentActivity;
        State state = this.state;
        PhotoWritingCameraViewModel photoWritingCameraViewModel = this.photoWritingCameraViewModel;
        // Only label 0 reaches the portrait call below, by falling out of its empty case. Any
        // other value, including a negative one, takes the landscape branch, so label 1 and label
        // 7 behave alike.
        switch (label) {
            default: {
                return PhotoWritingCameraControlBarLandscapeKt.onAlbumImageClick(fragmentActivity, photoWritingCameraViewModel, state);
            }
            case 0: 
        }
        return PhotoWritingCameraControlBarKt.onAlbumImageClick(fragmentActivity, photoWritingCameraViewModel, state);
    }
}
