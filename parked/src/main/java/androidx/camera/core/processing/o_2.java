/*
 * Supplies the Completer of a CallbackToFutureAdapter future to one of two objects. Kind 0 treats
 * target as a SettableSurface and calls SettableSurface.e; any other kind treats it as a
 * SurfaceOutputImpl and calls SurfaceOutputImpl.c. The returned value becomes the resolver's debug
 * tag.
 */
package androidx.camera.core.processing;

import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class o_2 implements CallbackToFutureAdapter.Resolver {
    public final Object target;
    public final int kind;

    public o_2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                return SurfaceEdge.SettableSurface.e((SurfaceEdge.SettableSurface) target, completer);
            default:
                return SurfaceOutputImpl.c((SurfaceOutputImpl) target, completer);
        }
    }
}
