/*
 * Serves three callback interfaces from one object that holds three untyped values and a kind. As
 * a future resolver, it forwards a processor, a DynamicRange, a Map and the Completer to
 * DefaultSurfaceProcessor.f for kind 0 or to DualSurfaceProcessor.e otherwise. As a Sentry scope
 * callback, it hands the third value to the scope only when no transaction is set. As a cancel
 * listener, it forwards all three values to FragmentTransitionSupport.a. Each entry point casts
 * the values its own way, so an instance works only through the interface whose types match its
 * construction.
 */
package androidx.camera.core.processing;

import androidx.camera.core.DynamicRange;
import androidx.camera.core.processing.concurrent.DualSurfaceProcessor;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.core.os.CancellationSignal;
import androidx.transition.FragmentTransitionSupport;
import androidx.transition.Transition;

import io.sentry.IScope;
import io.sentry.ITransaction;
import io.sentry.Scope;
import io.sentry.SentryLevel;
import io.sentry.android.core.internal.gestures.SentryGestureListener;

import java.util.Map;

public final class a_2 implements CallbackToFutureAdapter.Resolver, CancellationSignal.OnCancelListener, Scope.IWithTransaction {
    public final Object first;
    public final Object second;
    public final Object third;
    public final int kind;

    public a_2(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override // androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        int kind = this.kind;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 0:
                return DefaultSurfaceProcessor.f((DefaultSurfaceProcessor) first, (DynamicRange) second, (Map) third, completer);
            default:
                return DualSurfaceProcessor.e((DualSurfaceProcessor) first, (DynamicRange) second, (Map) third, completer);
        }
    }

    @Override // io.sentry.Scope.IWithTransaction
    public final void c(ITransaction transaction) {
        SentryGestureListener sentryGestureListener = (SentryGestureListener) this.first;
        IScope scope = (IScope) this.second;
        ITransaction newTransaction = (ITransaction) this.third;
        // A null current transaction means the scope has none, so the third value goes to scope.f.
        // Otherwise only a debug message naming the new transaction is logged, and the scope keeps
        // its existing one.
        if (transaction == null) {
            // getClass() makes a null listener throw NullPointerException before the scope is
            // touched.
            sentryGestureListener.getClass();
            scope.f(newTransaction);
            return;
        }
        sentryGestureListener.c.getLogger().c(SentryLevel.DEBUG, "Transaction '%s' won't be bound to the Scope since there's one already in there.", newTransaction.getName());
    }

    @Override // androidx.core.os.CancellationSignal.OnCancelListener
    public final void onCancel() {
        FragmentTransitionSupport.a((Runnable) this.first, (Transition) this.second, (Runnable) this.third);
    }
}
