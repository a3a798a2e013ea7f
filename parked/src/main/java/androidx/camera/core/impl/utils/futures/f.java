/*
 * Defers one of two static calls as a Runnable. Kind 0 passes a Completer, a value, the flag and a
 * ListenableFuture to Futures.d. Any other kind passes two SpecialEffectsController operations,
 * the flag and an ArrayMap to DefaultSpecialEffectsController.d.
 */
package androidx.camera.core.impl.utils.futures;

import androidx.collection.ArrayMap;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.fragment.app.DefaultSpecialEffectsController;
import androidx.fragment.app.SpecialEffectsController;

import com.google.common.util.concurrent.ListenableFuture;

public final class f implements Runnable {
    public final Object first;
    public final Object second;
    public final Object third;
    public final boolean flag;
    public final int kind;

    /**
     * The constructor takes the flag before the third object, but run() passes the flag between
     * second and third, which is the order both targets expect.
     */
    public f(Object first, Object second, boolean flag, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.flag = flag;
        this.third = third;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        boolean flag = this.flag;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 0:
                Futures.d((CallbackToFutureAdapter.Completer) first, second, flag, (ListenableFuture) third);
                return;
            default:
                DefaultSpecialEffectsController.d((SpecialEffectsController.Operation) first, (SpecialEffectsController.Operation) second, flag, (ArrayMap) third);
                return;
        }
    }
}
