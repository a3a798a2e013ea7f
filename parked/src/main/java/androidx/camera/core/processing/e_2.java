/*
 * Puts five argument-free actions behind one Runnable, picked by kind. Kinds 0 and 1 call static
 * methods of the default and dual surface processors, and kind 3 shows a toast on the camera
 * activity. Any other kind retries device registration.
 */
package androidx.camera.core.processing;

import androidx.camera.core.processing.concurrent.DualSurfaceProcessor;

import com.cytavel.android.odin.check.activity.PolishCameraActivity;
import com.cytavel.android.odin.utils.logic.RegisterLogic;

public final class e_2 implements Runnable {
    public final int kind;

    public e_2(int kind) {
        this.kind = kind;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                DefaultSurfaceProcessor.g();
                return;
            case 1:
                DualSurfaceProcessor.b();
                return;
            case 2:
                // Kind 2 does no work; it throws IllegalStateException on whatever thread runs the
                // task.
                throw new IllegalStateException("AppId or AppKey is not set");
            case 3:
                PolishCameraActivity.showPartialImageInvalidToast();
                return;
            default:
                RegisterLogic.retryDoRegisterDevice();
                return;
        }
    }
}
