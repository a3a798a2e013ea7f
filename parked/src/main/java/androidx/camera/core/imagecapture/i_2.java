/*
 * Lets a CallbackToFutureAdapter pass the Completer of the future it is building to one
 * RequestWithCallback. Kind 0 routes to RequestWithCallback.b and any other kind to
 * RequestWithCallback.a, and whatever that call returns goes back to the adapter as the resolver's
 * debug tag.
 */
package androidx.camera.core.imagecapture;

import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class i_2 implements CallbackToFutureAdapter.Resolver {
    public final RequestWithCallback request;
    public final int kind;

    public i_2(RequestWithCallback requestWithCallback, int kind) {
        this.kind = kind;
        this.request = requestWithCallback;
    }

    @Override // androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        int kind = this.kind;
        RequestWithCallback requestWithCallback = this.request;
        switch (kind) {
            case 0:
                return RequestWithCallback.b(requestWithCallback, completer);
            default:
                return RequestWithCallback.a(requestWithCallback, completer);
        }
    }
}
