/*
 * Reports a selection by passing the captured IDName's id to onSelect; every caseIndex takes the
 * same path and returns Unit, ignoring what onSelect returns.
 */
package com.cytavel.android.odin.check.ui;

import kotlin.Unit;
import com.cytavel.android.odin.core.data.IDName;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

// Shared lambda body; caseIndex selects which callback runs.
public final class IdNameSelectDispatch implements Function0<Object> {
    public final int caseIndex;
    public final Function1 onSelect;
    public final IDName idName;

    public IdNameSelectDispatch(Function1 onSelect, IDName idName, int caseIndex) {
        this.caseIndex = caseIndex;
        this.onSelect = onSelect;
        this.idName = idName;
    }

    @Override
    public final Object invoke() {
        switch (caseIndex) {
            // idName is dereferenced on each call, so a null idName throws here.
            case 0: onSelect.invoke(idName.getId()); return Unit.INSTANCE;
            default: onSelect.invoke(idName.getId()); return Unit.INSTANCE;
        }
    }
}
