package com.cytavel.android.odin.check.ui;

import kotlin.Unit;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import com.cytavel.android.odin.check.viewmodel.CheckCameraViewModel;

import kotlin.jvm.functions.Function2;

// Shared lambda body; caseIndex selects which callback runs.
public final class CheckUiDispatchStringCamera2 implements Function2<Object, Object, Object> {
    public final int caseIndex;
    public final CheckCameraViewModel viewModel;
    public final String text;
    public final int flags;

    public CheckUiDispatchStringCamera2(CheckCameraViewModel viewModel, String text, int flags, int caseIndex) {
        this.caseIndex = caseIndex;
        this.viewModel = viewModel;
        this.text = text;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (caseIndex) {
            case 0:
            default:
                CheckCameraSingleControlBarKt.ImageStateView(viewModel, text, (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
        }
    }
}
