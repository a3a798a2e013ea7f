/*
 * Wraps a TakePictureManager in a Runnable that can be posted to an executor. Kind 0 runs the
 * static TakePictureManager.b on it, and any other kind calls its issueNextRequest method.
 */
package androidx.camera.core.imagecapture;

public final class j implements Runnable {
    public final int kind;
    public final TakePictureManager manager;

    public j(TakePictureManager takePictureManager, int kind) {
        this.kind = kind;
        this.manager = takePictureManager;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        TakePictureManager takePictureManager = this.manager;
        switch (kind) {
            case 0:
                TakePictureManager.b(takePictureManager);
                return;
            default:
                takePictureManager.issueNextRequest();
                return;
        }
    }
}
