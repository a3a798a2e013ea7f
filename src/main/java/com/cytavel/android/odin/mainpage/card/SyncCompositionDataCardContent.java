/*
 * Draws the title of a sync composition card from SyncCompositionData, using this package's
 * TitleContainer for code 0 and the forleo one for any other code.
 */
package com.cytavel.android.odin.mainpage.card;

import androidx.compose.runtime.Composer;

import com.cytavel.android.odin.mainpage.data.SyncCompositionData;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SyncCompositionDataCardContent implements Function2 {
    public final SyncCompositionData data;
    public final int changed;
    public final int code;

    public SyncCompositionDataCardContent(SyncCompositionData data, int changed, int code) {
        this.code = code;
        this.data = data;
        this.changed = changed;
    }

    /**
     * changed reaches the container unmodified, unlike the list and banner wrappers, which set its
     * low bit first. The Integer argument is only cast.
     */
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object flags) {
        Unit unit = Unit.INSTANCE;
        switch (this.code) {
            case 0:
                ((Integer) flags).intValue();
                SyncCompositionCardKt.TitleContainer(this.data, (Composer) composer, this.changed);
                return unit;
            default:
                ((Integer) flags).intValue();
                com.cytavel.android.odin.mainpage.card.forleo.SyncCompositionCardKt.TitleContainer(this.data, (Composer) composer, this.changed);
                return unit;
        }
    }
}
