/*
 * Serves as the recompose callback for three composables: the multi control bar, its landscape
 * version and a main page title. Each call passes the four captured values, cast to the types its
 * case needs, plus the Composer and the captured flags with bit 0 set and run through
 * updateChangedFlags.
 */
package com.cytavel.android.odin.check.ui;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.runtime.Composer;
import androidx.fragment.app.FragmentActivity;

import com.cytavel.android.odin.check.viewmodel.CheckCameraViewModel;
import com.cytavel.android.odin.mainpage.MainPageUIState;
import com.cytavel.android.odin.mainpage.MainPageViewModel;
import com.cytavel.android.odin.mainpage.card.forleo.UserInfoBarForLeoKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// Shared lambda body; caseIndex selects which callback runs.
public final class MultiControlBarRecomposeDispatch implements Function2<Object, Object, Object> {
    public final int caseIndex;
    public final Object receiver;
    public final Object second;
    public final Object third;
    public final Object fourth;
    /**
     * Holds the changed mask given at construction. The changedArg received at invoke does not
     * feed into it.
     */
    public final int flags;

    public MultiControlBarRecomposeDispatch(Object receiver, Object second, Object third, Object fourth, int flags, int caseIndex) {
        this.caseIndex = caseIndex;
        this.receiver = receiver;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (caseIndex) {
            // ORing in 1 sets the lowest bit before updateChangedFlags. For example, flags 6
            // becomes 7 and flags 7 stays 7.
            case 0: CheckCameraMultiControlBarKt.MultiControlBar((CheckCameraViewModel) receiver, (Function0) second, (Function0) third, (Function2) fourth, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(flags | 1)); return Unit.INSTANCE;
            case 1: CheckCameraMultiControlBarLandscapeKt.MultiControlBarLandScape((CheckCameraViewModel) receiver, (Function0) second, (Function0) third, (Function2) fourth, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(flags | 1)); return Unit.INSTANCE;
            default: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                UserInfoBarForLeoKt.MainPageTitle((BoxScope) receiver, (MainPageUIState) second, (FragmentActivity) third, (MainPageViewModel) fourth, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            }
        }
    }
}
