/*
 * Defers one of six two-value calls as a Runnable. The target is a DefaultSurfaceProcessor, a
 * SurfaceOutputImpl or a SurfaceProcessorWithExecutor, and the argument is a pending snapshot, an
 * AtomicReference, a SurfaceOutput or a SurfaceRequest. run() casts both by kind and forwards them
 * to a static method of the target's class.
 */
package androidx.camera.core.processing;

import androidx.camera.core.SurfaceOutput;
import androidx.camera.core.SurfaceRequest;

import java.util.concurrent.atomic.AtomicReference;

public final class i_2 implements Runnable {
    public final Object target;
    public final Object argument;
    public final int kind;

    public i_2(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        Object argument = this.argument;
        Object target = this.target;
        // Kinds 2 and 5 both take a SurfaceOutput, and kinds 3 and 4 both take a SurfaceRequest,
        // yet each routes to a different class. The target's class, not the argument, must match
        // the kind.
        switch (kind) {
            case 0:
                DefaultSurfaceProcessor.h((DefaultSurfaceProcessor) target, (DefaultSurfaceProcessor.PendingSnapshot) argument);
                return;
            case 1:
                SurfaceOutputImpl.b((SurfaceOutputImpl) target, (AtomicReference) argument);
                return;
            case 2:
                DefaultSurfaceProcessor.a((DefaultSurfaceProcessor) target, (SurfaceOutput) argument);
                return;
            case 3:
                DefaultSurfaceProcessor.m((DefaultSurfaceProcessor) target, (SurfaceRequest) argument);
                return;
            case 4:
                SurfaceProcessorWithExecutor.a((SurfaceProcessorWithExecutor) target, (SurfaceRequest) argument);
                return;
            default:
                SurfaceProcessorWithExecutor.b((SurfaceProcessorWithExecutor) target, (SurfaceOutput) argument);
                return;
        }
    }
}
