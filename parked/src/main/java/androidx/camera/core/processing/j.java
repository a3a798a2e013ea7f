/*
 * Posts work on one SurfaceEdge as a Runnable: kind 0 runs the static SurfaceEdge.c on it, and any
 * other kind runs SurfaceEdge.b.
 */
package androidx.camera.core.processing;

public final class j implements Runnable {
    public final SurfaceEdge edge;
    public final int kind;

    public j(SurfaceEdge surfaceEdge, int kind) {
        this.kind = kind;
        this.edge = surfaceEdge;
    }

    @Override // java.lang.Runnable
    public final void run() {
        SurfaceEdge surfaceEdge = this.edge;
        switch (this.kind) {
            case 0:
                SurfaceEdge.c(surfaceEdge);
                return;
            default:
                SurfaceEdge.b(surfaceEdge);
                return;
        }
    }
}
