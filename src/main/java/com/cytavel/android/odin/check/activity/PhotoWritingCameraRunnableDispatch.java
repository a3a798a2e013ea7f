package com.cytavel.android.odin.check.activity;

import android.graphics.Rect;

import com.cytavel.android.odin.check.photo.writing.ui.PhotoWritingCropHintDialog;
import com.cytavel.android.solar.next.core.CoreDelegateHelper;
import com.cytavel.android.solar.next.core.utils.PixelKt;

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
            // Selector 0 is the example check that PhotoWritingTypeObserver posts after a type
            // change.
            case 0:
                this.target.autoShowExampleDialog();
                return;
            // Selector 1 shows the crop hint at once; selector 4 first posts it to the crop view.
            case 1:
                PhotoWritingCropHintDialog fragment = new PhotoWritingCropHintDialog();
                fragment.setLandscape(this.target.getViewModel().isLandscape());
                Rect rc = new Rect(this.target.getBinding().cropView.getCropRect());
                rc.offset(-PixelKt.getDp(48), -PixelKt.getDp(42));
                fragment.setCropRect(rc);
                CoreDelegateHelper.INSTANCE.getUiUtils().showDialog(this.target, fragment, true);
                return;
            case 2:
                this.target.showCameraFragment();
                return;
            case 3:
                this.target.autoShowExampleDialog();
                return;
            case 4:
                this.target.getBinding().cropView.post(new PhotoWritingCameraRunnableDispatch(this.target, 1));
                return;
            // Selector 5 and unlisted values run showHintRunnable; selector 3 is the example check
            // that showCameraFragment posts.
            default:
                this.target.getShowHintRunnable().run();
                return;
        }
    }
}
