/*
 * Restarts BasicUserInfoBar with the captured padding and updateChangedFlags(changed | 1),
 * returning Unit.
 */
package com.cytavel.android.odin.business.basicfunc.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/* Recompose lambda for BasicUserInfoBar. */
public final class BasicUserInfoBarLambda implements Function2 {
    /**
     * Passed back unchanged on each restart, so it keeps the value from the call that built the
     * lambda.
     */
    public final float horizontalPadding;
    public final int changed;

    public BasicUserInfoBarLambda(float horizontalPadding, int changed) {
        this.horizontalPadding = horizontalPadding;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        BasicUserInfoBarKt.BasicUserInfoBar(this.horizontalPadding, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
