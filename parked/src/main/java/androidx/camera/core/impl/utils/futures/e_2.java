/*
 * Captures the arguments for Futures.g as a CallbackToFutureAdapter resolver: a source future, a
 * scheduled executor, a value, a flag and a delay. They are passed unchanged, together with the
 * Completer, when the adapter attaches it.
 */
package androidx.camera.core.impl.utils.futures;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ScheduledExecutorService;

public final class e_2 implements CallbackToFutureAdapter.Resolver {
    public final boolean flag;
    public final Object value;
    public final ListenableFuture future;
    public final ScheduledExecutorService executor;
    public final long delay;

    /**
     * The constructor takes the delay first and the future last, while Futures.g receives them in
     * a different order, so callers must follow this signature.
     */
    public e_2(long delay, ScheduledExecutorService scheduledExecutorService, Object obj, boolean flag, ListenableFuture listenableFuture) {
        this.future = listenableFuture;
        this.executor = scheduledExecutorService;
        this.value = obj;
        this.flag = flag;
        this.delay = delay;
    }

    @Override // androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        return Futures.g(this.future, this.executor, this.value, this.flag, this.delay, completer);
    }
}
