/*
 * Renders the title or subtitle of a selected-composition card from SelectedCompositionData,
 * choosing by code among one container in this package and the forleo ones.
 */
package com.cytavel.android.odin.mainpage.card;

import androidx.compose.runtime.Composer;

import com.cytavel.android.odin.mainpage.data.SelectedCompositionData;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SelectedCompositionCardContent implements Function2 {
    public final SelectedCompositionData data;
    public final int changed;
    public final int code;

    public SelectedCompositionCardContent(SelectedCompositionData data, int changed, int code) {
        this.code = code;
        this.data = data;
        this.changed = changed;
    }

    /**
     * Each branch passes changed exactly as stored, without updateChangedFlags, and ignores the
     * Integer argument after casting it.
     */
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object flags) {
        Unit unit = Unit.INSTANCE;
        switch (this.code) {
            // Only code 0 uses this package's container, and it draws the subtitle.
            case 0:
                ((Integer) flags).intValue();
                SelectedCompositionCardKt.SubTitleContainer(this.data, (Composer) composer, this.changed);
                return unit;
            case 1:
                ((Integer) flags).intValue();
                // Both cards share the Leo card's title.
                com.cytavel.android.odin.mainpage.card.forleo.SelectedCompositionCardKt.TitleContainer(this.data, (Composer) composer, this.changed);
                return unit;
            // Code 2 is the sole path to the forleo subtitle; code 1 and any unlisted value both
            // draw the forleo title.
            case 2:
                ((Integer) flags).intValue();
                com.cytavel.android.odin.mainpage.card.forleo.SelectedCompositionCardKt.SubTitleContainer(this.data, (Composer) composer, this.changed);
                return unit;
            default:
                ((Integer) flags).intValue();
                com.cytavel.android.odin.mainpage.card.forleo.SelectedCompositionCardKt.TitleContainer(this.data, (Composer) composer, this.changed);
                return unit;
        }
    }
}
