/*
 * Renders one SyncCompositionDigest as a composition list item. Code 0 calls this package's
 * CompositionItem, and every other code calls the forleo one.
 */
package com.cytavel.android.odin.mainpage.card;

import androidx.compose.runtime.Composer;

import com.cytavel.android.odin.mainpage.data.SyncCompositionDigest;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SyncCompositionDigestCardContent implements Function2 {
    public final SyncCompositionDigest digest;
    public final int changed;
    public final int code;

    public SyncCompositionDigestCardContent(SyncCompositionDigest digest, int changed, int code) {
        this.code = code;
        this.digest = digest;
        this.changed = changed;
    }

    /**
     * The digest and changed mask are forwarded as stored, with no flag update. A second argument
     * that is not an Integer fails with ClassCastException before the item is drawn.
     */
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object flags) {
        Unit unit = Unit.INSTANCE;
        switch (this.code) {
            case 0:
                ((Integer) flags).intValue();
                SyncCompositionCardKt.CompositionItem(this.digest, (Composer) composer, this.changed);
                return unit;
            default:
                ((Integer) flags).intValue();
                com.cytavel.android.odin.mainpage.card.forleo.SyncCompositionCardKt.CompositionItem(this.digest, (Composer) composer, this.changed);
                return unit;
        }
    }
}
