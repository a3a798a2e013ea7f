/*
 * A recompose lambda for a radio item: Compose invokes it with a Composer and flags, and it calls
 * StyleItem when variant is 0 and GradeItem for any other variant, passing the captured row scope,
 * item, selected value and select callback.
 */
package com.cytavel.android.odin.check.ui;

import kotlin.Unit;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;

import com.cytavel.android.odin.core.data.IDName;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class RadioItemRecompose implements Function2 {
    public final int variant;
    public final int changed;
    public final int changed1;
    public final Function1 onSelect;
    public final IDName reference;
    public final int selected;
    public final RowScope rowScope;

    public RadioItemRecompose(RowScope rowScope, IDName reference, int selected, Function1 onSelect, int changed, int changed1, int variant) {
        this.variant = variant;
        this.rowScope = rowScope;
        this.reference = reference;
        this.selected = selected;
        this.onSelect = onSelect;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object flags) {
        switch (this.variant) {
            case 0:
                // The low bit of changed is set before updateChangedFlags adjusts the flags for
                // the restarted call; changed1 is passed as captured.
                CheckStyleDialogAppKt.StyleItem(this.rowScope, this.reference, this.selected, this.onSelect, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.changed1);
                return Unit.INSTANCE;
            default:
                // The default branch covers every variant but 0; for example, variant 1 renders
                // GradeItem with the same arguments.
                CheckSyncCompositionDialogKt.GradeItem(this.rowScope, this.reference, this.selected, this.onSelect, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.changed1);
                return Unit.INSTANCE;
        }
    }
}
