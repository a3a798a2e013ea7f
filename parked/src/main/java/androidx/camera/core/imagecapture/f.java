/*
 * Packages a deferred call as a Runnable so it can be posted to an executor. The constructor
 * captures a selector, a target and one argument, and run() casts both objects to the types its
 * case expects before forwarding them to a static method of ProcessingNode, TakePictureManager or
 * TakePictureRequest. Kinds 0 to 3 pass a ProcessingRequest with a Bitmap, an exception, an image
 * or file results. Kind 4 passes a manager and a RequestWithCallback, and kinds 5 to 7 and any
 * other value pass a TakePictureRequest.
 */
package androidx.camera.core.imagecapture;

import android.graphics.Bitmap;

import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.ImageProxy;

public final class f implements Runnable {
    public final int kind;
    /**
     * Both objects are untyped, so a pair that does not match the casts of the chosen kind fails
     * with ClassCastException only when run() executes, not when the task is built.
     */
    public final Object target;
    public final Object argument;

    public f(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        Object argument = this.argument;
        Object target = this.target;
        switch (kind) {
            case 0:
                ProcessingNode.g((ProcessingRequest) target, (Bitmap) argument);
                return;
            case 1:
                ProcessingNode.f((ProcessingRequest) target, (ImageCaptureException) argument);
                return;
            case 2:
                ProcessingNode.c((ProcessingRequest) target, (ImageProxy) argument);
                return;
            case 3:
                ProcessingNode.h((ProcessingRequest) target, (ImageCapture.OutputFileResults) argument);
                return;
            case 4:
                TakePictureManager.a((TakePictureManager) target, (RequestWithCallback) argument);
                return;
            case 5:
                TakePictureRequest.c((TakePictureRequest) target, (Bitmap) argument);
                return;
            case 6:
                TakePictureRequest.d((TakePictureRequest) target, (ImageCapture.OutputFileResults) argument);
                return;
            case 7:
                TakePictureRequest.a((TakePictureRequest) target, (ImageCaptureException) argument);
                return;
            default:
                TakePictureRequest.e((TakePictureRequest) target, (ImageProxy) argument);
                return;
        }
    }
}
