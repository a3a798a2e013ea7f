/*
 * Serves as the recompose callback for two unrelated composables, the send-email dialog app and
 * the main page's landscape layout. The six Object slots are cast per branch, the composer comes
 * from the first argument, and the stored flags, with bit 1 set, go through updateChangedFlags.
 */
package com.cytavel.android.odin.check.ui;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;

import com.cytavel.android.odin.mainpage.MainPageAppForLeoKt;
import com.cytavel.android.odin.mainpage.MainPageUIState;
import com.cytavel.android.odin.mainpage.MainPageViewModel;
import com.cytavel.android.odin.mainpage.data.BannerListConfig;
import com.cytavel.android.odin.mainpage.data.FunctionListConfig;
import com.cytavel.android.odin.mainpage.data.SelectedCompositionData;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Shared lambda body; caseIndex selects which callback runs.
public final class EmailDialogOrLandscapeRecomposeDispatch implements Function2<Object, Object, Object> {
    /**
     * The field names follow the default branch. Case 0 reads the same six slots as four Strings,
     * a Function0 and a Function1, so the constructor arguments must match the branch that
     * caseIndex picks.
     */
    public final int caseIndex;
    public final Object model;
    public final Object state;
    public final Object config;
    public final Object listState;
    public final Object data;
    public final Object bannerConfig;
    /**
     * Changed mask captured at creation; both branches OR in 1 before passing it on.
     */
    public final int flags;

    /**
     * Arguments map onto the slots in order, so for case 0 the four Strings come first, then the
     * Function0 and the Function1, matching SendEmailDialogApp's parameter order.
     */
    public EmailDialogOrLandscapeRecomposeDispatch(Object model, Object state, Object config, Object listState, Object data, Object bannerConfig, int flags, int caseIndex) {
        this.caseIndex = caseIndex;
        this.model = model;
        this.state = state;
        this.config = config;
        this.listState = listState;
        this.data = data;
        this.bannerConfig = bannerConfig;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (caseIndex) {
            // Case 0 never reads changedArg, so any second argument is accepted here.
            case 0: CheckSavePDFEmailDialogKt.SendEmailDialogApp((String) model, (String) state, (String) config, (String) listState, (Function0) data, (Function1) bannerConfig, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(flags | 1)); return Unit.INSTANCE;
            default: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                MainPageAppForLeoKt.LandscapeLayoutForLeo((MainPageViewModel) model, (MainPageUIState) state, (FunctionListConfig) config, (LazyListState) listState, (SelectedCompositionData) data, (BannerListConfig) bannerConfig, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            }
        }
    }
}
