/*
 * Runs one action on a captured SettableSurface when posted. Kinds 0 and 1 close it, kind 2
 * decrements its use count, and any other kind passes it to the static
 * SurfaceEdge.SettableSurface.d.
 */
package androidx.camera.core.processing;

public final class k_2 implements Runnable {
    public final SurfaceEdge.SettableSurface surface;
    public final int kind;

    public k_2(SurfaceEdge.SettableSurface settableSurface, int kind) {
        this.kind = kind;
        this.surface = settableSurface;
    }

    @Override // java.lang.Runnable
    public final void run() {
        SurfaceEdge.SettableSurface settableSurface = this.surface;
        switch (this.kind) {
            case 0:
                settableSurface.close();
                return;
            case 1:
                settableSurface.close();
                return;
            case 2:
                settableSurface.decrementUseCount();
                return;
            default:
                SurfaceEdge.SettableSurface.d(settableSurface);
                return;
        }
    }
}
