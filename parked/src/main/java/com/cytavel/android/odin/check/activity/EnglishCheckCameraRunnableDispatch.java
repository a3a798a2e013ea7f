package com.cytavel.android.odin.check.activity;

/**
 * Runnable for four EnglishCheckCameraActivity actions.
 */
public final class EnglishCheckCameraRunnableDispatch implements Runnable {
    public final int selector;
    public final EnglishCheckCameraActivity target;

    public EnglishCheckCameraRunnableDispatch(EnglishCheckCameraActivity englishCheckCameraActivity, int selector) {
        this.selector = selector;
        this.target = englishCheckCameraActivity;
    }

    @Override
    public final void run() {
        switch (this.selector) {
            case 0:
                EnglishCheckCameraActivity.checkExampleOrPermission(this.target);
                return;
            // Selector 1 shows the crop hint dialog directly, while 3 and above go through
            // postCropHintDialog.
            case 1:
                EnglishCheckCameraActivity.showCropHintDialog(this.target);
                return;
            case 2:
                EnglishCheckCameraActivity.showCameraFragmentDelayed(this.target);
                return;
            default:
                EnglishCheckCameraActivity.postCropHintDialog(this.target);
                return;
        }
    }
}
