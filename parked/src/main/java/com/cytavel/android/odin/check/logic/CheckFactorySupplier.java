/*
 * Packs thirty no-argument providers into one Function0 type and picks the target by an integer
 * mode set in the constructor. Each invocation makes exactly one static call and returns its
 * value. Modes 0 to 10 reach request state, image helpers, paints, the network callback and API
 * objects. Modes 11 to 28 and the default return default actions for camera control bars and the
 * style dialog. The class keeps no state besides the mode.
 */
package com.cytavel.android.odin.check.logic;

import com.cytavel.android.odin.check.network.CheckApiService;
import com.cytavel.android.odin.check.photo.writing.ui.PhotoWritingCameraControlBarKt;
import com.cytavel.android.odin.check.polish.PolishCameraControlBarKt;
import com.cytavel.android.odin.check.polish.PolishCameraControlBarLandscapeKt;
import com.cytavel.android.odin.check.ui.CheckCameraControlBarLandscapeKt;
import com.cytavel.android.odin.check.ui.CheckCameraMultiControlBarKt;
import com.cytavel.android.odin.check.ui.CheckCameraMultiControlBarLandscapeKt;
import com.cytavel.android.odin.check.ui.CheckCameraSingleControlBarKt;
import com.cytavel.android.odin.check.ui.CheckStyleCameraControlBarKt;
import com.cytavel.android.odin.check.ui.CheckStyleDialog;

import kotlin.jvm.functions.Function0;

public final class CheckFactorySupplier implements Function0 {
    /**
     * Selects the branch in invoke; it is final, so an instance always returns from the same
     * provider.
     */
    public final int mode;

    public CheckFactorySupplier(int i) {
        this.mode = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Each case returns whatever its provider returns, without checking or caching it, so
        // repeated invocations call the provider again.
        switch (this.mode) {
            case 0:
                // Cases 0 and 1 both read from BatchCheckCurrentRequestManager, one for its
                // instance and one for its request state.
                return BatchCheckCurrentRequestManager.provideInstance();
            case 1:
                return BatchCheckCurrentRequestManager.provideRequestState();
            case 2:
                return CheckImageDownloaderKt.provideDownloader();
            case 3:
                // Cases 3 to 5 each ask CheckImageMarkHelper for a separate paint: mark, text and
                // line.
                return CheckImageMarkHelper.provideMarkPaint();
            case 4:
                return CheckImageMarkHelper.provideTextPaint();
            case 5:
                return CheckImageMarkHelper.provideLinePaint();
            case 6:
                return NetworkStatusCallback.provideInstance();
            case 7:
                // Cases 7 to 10 each return one API object from CheckApiService: check, polish,
                // upload and config.
                return CheckApiService.provideCheckApi();
            case 8:
                return CheckApiService.providePolishApi();
            case 9:
                return CheckApiService.provideUploadApi();
            case 10:
                return CheckApiService.provideConfigApi();
            case 11:
                // From here on, each case returns a default callback of a camera control bar;
                // portrait and landscape variants of a bar have separate cases.
                return PhotoWritingCameraControlBarKt.onDefaultAction();
            case 12:
                return PolishCameraControlBarKt.onDefaultTakePhoto();
            case 13:
                return PolishCameraControlBarKt.onDefaultAlbumClick();
            case 14:
                return PolishCameraControlBarKt.onDefaultBackClick();
            case 15:
                return PolishCameraControlBarLandscapeKt.onDefaultTakePhoto();
            case 16:
                return PolishCameraControlBarLandscapeKt.onDefaultAlbumClick();
            case 17:
                return PolishCameraControlBarLandscapeKt.onDefaultBackClick();
            case 18:
                return CheckCameraControlBarLandscapeKt.onDefaultTakePhoto();
            case 19:
                return CheckCameraControlBarLandscapeKt.onDefaultAlbumClick();
            case 20:
                return CheckCameraMultiControlBarKt.onDefaultTakePhoto();
            case 21:
                return CheckCameraMultiControlBarKt.onDefaultAlbumClick();
            case 22:
                return CheckCameraMultiControlBarLandscapeKt.onDefaultTakePhoto();
            case 23:
                return CheckCameraMultiControlBarLandscapeKt.onDefaultAlbumClick();
            case 24:
                return CheckCameraSingleControlBarKt.onDefaultTakePhoto();
            case 25:
                return CheckCameraSingleControlBarKt.onDefaultAlbumClick();
            case 26:
                return CheckCameraSingleControlBarKt.onDefaultBackClick();
            case 27:
                return CheckStyleCameraControlBarKt.onDefaultTakePhoto();
            case 28:
                return CheckStyleCameraControlBarKt.onDefaultAlbumClick();
            // The default also catches any mode not listed, including negatives or values above
            // 28, so a wrong number yields the dismiss action instead of failing.
            default:
                return CheckStyleDialog.onDefaultDismiss();
        }
    }
}
