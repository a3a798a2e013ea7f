package com.cytavel.android.odin.check.activity;

/**
 * Runnable for six PhotoWritingCameraActivity actions.
 */
public final class PhotoWritingCameraRunnableDispatch implements Runnable {
    public final int selector;
    public final PhotoWritingCameraActivity target;

    public PhotoWritingCameraRunnableDispatch(PhotoWritingCameraActivity photoWritingCameraActivity, int selector) {
        this.selector = selector;
        this.target = photoWritingCameraActivity;
    }

    @Override
    public final void run() {
        switch (this.selector) {
            // Selector 0 runs code in PhotoWritingCameraActivity$initViewModelObserver$2$1, not
            // the activity.
            case 0:
                PhotoWritingCameraActivity$initViewModelObserver$2$1.handleObservedChange(this.target);
                return;
            // Selector 1 shows the crop hint at once; selector 4 goes through postCropHintDialog.
            case 1:
                PhotoWritingCameraActivity.showCropHintDialog(this.target);
                return;
            case 2:
                PhotoWritingCameraActivity.onDelayedShowCamera(this.target);
                return;
            case 3:
                PhotoWritingCameraActivity.autoShowExample(this.target);
                return;
            case 4:
                PhotoWritingCameraActivity.postCropHintDialog(this.target);
                return;
            // Selector 5 and unlisted values reach showExampleIfNeeded; selector 3 calls
            // autoShowExample instead.
            default:
                PhotoWritingCameraActivity.showExampleIfNeeded(this.target);
                return;
        }
    }
}
