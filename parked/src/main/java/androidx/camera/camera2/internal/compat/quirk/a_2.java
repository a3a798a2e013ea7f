/*
 * Routes one Consumer callback to one of six static targets, chosen by the kind fixed at
 * construction. Kinds 0 to 3 cast the accepted object to QuirkSettings and pass it to
 * DeviceQuirks.a in one of four quirk packages; kind 4 casts it to a String for IntentSanitizer.b.
 */
package androidx.camera.camera2.internal.compat.quirk;

import androidx.camera.core.impl.QuirkSettings;
import androidx.core.content.IntentSanitizer;
import androidx.core.util.Consumer;

public final class a_2 implements Consumer {
    public final int kind;

    public a_2(int kind) {
        this.kind = kind;
    }

    @Override // androidx.core.util.Consumer
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                DeviceQuirks.a((QuirkSettings) obj);
                return;
            case 1:
                androidx.camera.core.internal.compat.quirk.DeviceQuirks.a((QuirkSettings) obj);
                return;
            case 2:
                androidx.camera.video.internal.compat.quirk.DeviceQuirks.a((QuirkSettings) obj);
                return;
            case 3:
                androidx.camera.view.internal.compat.quirk.DeviceQuirks.a((QuirkSettings) obj);
                return;
            case 4:
                IntentSanitizer.b((String) obj);
                return;
            // Every kind outside 0 to 4, including negative values, ends here, so an accepted
            // object that is not a String throws ClassCastException.
            default:
                IntentSanitizer.a((String) obj);
                return;
        }
    }
}
