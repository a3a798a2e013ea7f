package com.cytavel.android.odin.check.activity;

import com.cytavel.android.odin.check.data.WritingWordCount;

import kotlin.jvm.functions.Function1;

/**
 * One-argument callback whose argument type depends on the selector: Integer for 0,
 * WritingWordCount for 1 and 2, Boolean otherwise.
 */
public final class PhotoWritingCameraFunctionDispatch implements Function1 {
    public final int selector;
    public final PhotoWritingCameraActivity target;

    public PhotoWritingCameraFunctionDispatch(PhotoWritingCameraActivity photoWritingCameraActivity, int selector) {
        this.selector = selector;
        this.target = photoWritingCameraActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.selector) {
            case 0:
                return PhotoWritingCameraActivity.onCameraTypeSelected(this.target, (Integer) obj);
            case 1:
                return PhotoWritingCameraActivity.onWordCountPickedLandscape(this.target, (WritingWordCount) obj);
            case 2:
                return PhotoWritingCameraActivity.onWordCountPickedPortrait(this.target, (WritingWordCount) obj);
            default:
                return PhotoWritingCameraActivity.onFlashStateChanged(this.target, (Boolean) obj);
        }
    }
}
