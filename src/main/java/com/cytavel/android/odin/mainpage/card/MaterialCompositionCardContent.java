/*
 * Invokes MaterialCompositionCard with a stored MaterialConfig and the given Composer. Both switch
 * branches make the identical call, so code does not change the output.
 */
package com.cytavel.android.odin.mainpage.card;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.cytavel.android.odin.mainpage.data.MaterialConfig;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class MaterialCompositionCardContent implements Function2 {
    public final MaterialConfig config;
    public final int changed;
    public final int code;

    public MaterialCompositionCardContent(MaterialConfig config, int changed, int code) {
        this.code = code;
        this.config = config;
        this.changed = changed;
    }

    /**
     * The changed mask goes through updateChangedFlags after its lowest bit is set, so 8 becomes
     * updateChangedFlags(9). The Integer argument is cast and then dropped.
     */
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object flags) {
        Unit unit = Unit.INSTANCE;
        switch (this.code) {
            case 0:
                ((Integer) flags).intValue();
                MaterialCompositionCardKt.MaterialCompositionCard(this.config, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return unit;
            default:
                ((Integer) flags).intValue();
                MaterialCompositionCardKt.MaterialCompositionCard(this.config, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return unit;
        }
    }
}
