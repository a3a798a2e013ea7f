package com.cytavel.android.odin.check.ui;

import kotlin.Unit;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import com.cytavel.android.odin.check.viewmodel.CheckCameraViewModel;
import com.cytavel.android.odin.check.viewmodel.CompositionItem;

import kotlin.jvm.functions.Function2;

// Shared lambda body; caseIndex selects which callback runs.
public final class CheckUiDispatchCompositionBar2 implements Function2<Object, Object, Object> {
    public final int caseIndex;
    public final int flags;
    public final CompositionItem item;
    public final CheckCameraViewModel viewModel;
    public final int index;

    /**
     * flags comes before item here, and that order is passed to both callees. caseIndex alone
     * picks portrait (0) or landscape (any other value).
     */
    public CheckUiDispatchCompositionBar2(int flags, CompositionItem item, CheckCameraViewModel viewModel, int index, int caseIndex) {
        this.caseIndex = caseIndex;
        this.flags = flags;
        this.item = item;
        this.viewModel = viewModel;
        this.index = index;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (caseIndex) {
            case 0: CheckCameraMultiControlBarKt.MultiCompositionItem(flags, item, viewModel, (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(index | 1)); return Unit.INSTANCE;
            default: CheckCameraMultiControlBarLandscapeKt.CompositionItem(flags, item, viewModel, (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(index | 1)); return Unit.INSTANCE;
        }
    }
}
