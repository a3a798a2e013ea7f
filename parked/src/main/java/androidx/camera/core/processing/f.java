/*
 * Implements callback interfaces over two untyped values, and each method casts them for its own
 * role. As a resolver, it hands an InternalImageProcessor, its Request and the Completer to
 * InternalImageProcessor.b. As a transformation listener, it passes a DefaultSurfaceProcessor, a
 * SurfaceRequest and the new info to DefaultSurfaceProcessor.l.
 */
package androidx.camera.core.processing;

import androidx.camera.core.ImageProcessor;
import androidx.camera.core.SurfaceRequest;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import io.sentry.FullyDisplayedReporter;
import io.sentry.IScope;
import io.sentry.ITransaction;
import io.sentry.Scope;

public final class f implements SurfaceRequest.TransformationInfoListener, CallbackToFutureAdapter.Resolver, FullyDisplayedReporter.FullyDisplayedReporterListener, Scope.IWithTransaction {
    public final Object first;
    public final Object second;

    public f(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override // androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        return InternalImageProcessor.b((InternalImageProcessor) this.first, (ImageProcessor.Request) this.second, completer);
    }

    @Override // io.sentry.Scope.IWithTransaction
    public void c(ITransaction transaction) {
        ITransaction expectedTransaction = (ITransaction) this.first;
        IScope scope = (IScope) this.second;
        // This compares references, so scope.k() runs only when the scope's current transaction is
        // the very object held in first; a different or null transaction leaves the scope
        // untouched.
        if (transaction == expectedTransaction) {
            scope.k();
        }
    }

    @Override // androidx.camera.core.SurfaceRequest.TransformationInfoListener
    public void onTransformationInfoUpdate(SurfaceRequest.TransformationInfo transformationInfo) {
        DefaultSurfaceProcessor.l((DefaultSurfaceProcessor) this.first, (SurfaceRequest) this.second, transformationInfo);
    }
}
