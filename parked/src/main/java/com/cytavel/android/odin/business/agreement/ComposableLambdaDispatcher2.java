/*
 * Stores up to three objects and two int flag words so that one of four composables can be run
 * later through Function2. invoke switches on kind and casts first, second and target to the types
 * that branch expects. Kinds 0, 1 and the default return Unit, while kind 2 returns whatever its
 * control-bar helper returns. The constructor takes its arguments as flags1, first, flags2,
 * second, kind, target, which is not the field order, so callers must match positions.
 */
package com.cytavel.android.odin.business.agreement;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.cytavel.android.odin.business.rating.OdinRatingDialogKt;
import com.cytavel.android.odin.check.ui.CheckCameraMultiControlBarLandscapeKt;
import com.cytavel.android.odin.check.viewmodel.CheckCameraViewModel;
import com.cytavel.android.odin.sdk.ui.OdinSdkDebugDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposableLambdaDispatcher2 implements Function2 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object target;
    /**
     * flags1 and flags2 are passed in that order to each branch; only branch 1 changes flags1
     * first.
     */
    public final int flags1;
    public final int flags2;

    public ComposableLambdaDispatcher2(int flags1, Object first, int flags2, Object second, int kind, Object target) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.target = target;
        this.flags1 = flags1;
        this.flags2 = flags2;
    }

    @Override  // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changed) {
        Unit unit = Unit.INSTANCE;
        switch(this.kind) {
            case 0: {
                Function0 firstAction = (Function0)this.first;
                Function0 secondAction = (Function0)this.second;
                Function1 targetCallback = (Function1)this.target;
                Composer currentComposer = (Composer)composer;
                ((Integer)changed).intValue();
                // Call order is the two Function0 values, then the Function1, then both flag
                // words, with the composer last.
                AgreementUpdateDialogKt.AgreementButtons(firstAction, secondAction, targetCallback, this.flags1, this.flags2, currentComposer);
                return unit;
            }
            case 1: {
                Function0 firstAction = (Function0)this.first;
                Function0 secondAction = (Function0)this.second;
                Function0 targetAction = (Function0)this.target;
                Composer currentComposer = (Composer)composer;
                ((Integer)changed).intValue();
                // Only flags1 gets bit 0 set and goes through updateChangedFlags; flags2 goes in
                // unchanged. For example, flags1 0 becomes 1 while flags2 stays as given.
                OdinRatingDialogKt.OdinRatingDialogApp(firstAction, secondAction, targetAction, currentComposer, RecomposeScopeImplKt.updateChangedFlags(this.flags1 | 1), this.flags2);
                return unit;
            }
            case 2: {
                // The helper gets changed still boxed, and its result is returned directly instead
                // of Unit.
                return CheckCameraMultiControlBarLandscapeKt.controlBarContent(((CheckCameraViewModel)this.first), ((LazyListState)this.second), ((Modifier)this.target), this.flags1, this.flags2, ((Composer)composer), ((Integer)changed));
            }
            default: {
                Composer currentComposer = (Composer)composer;
                ((Integer)changed).intValue();
                // Any kind other than 0 to 2 lands here. second must be a String and first the
                // debug dialog, or the cast throws ClassCastException.
                OdinSdkDebugDialog.debugItem(((OdinSdkDebugDialog)this.first), ((String)this.second), ((Modifier)this.target), this.flags1, this.flags2, currentComposer);
                return unit;
            }
        }
    }
}
