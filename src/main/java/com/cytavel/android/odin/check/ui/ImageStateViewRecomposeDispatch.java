/*
 * Recomposes the single control bar's image state view with the stored view model and text,
 * whatever value caseIndex holds.
 */
package com.cytavel.android.odin.check.ui;

import kotlin.Unit;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import com.cytavel.android.odin.check.viewmodel.CheckCameraViewModel;

import kotlin.jvm.functions.Function2;

// Shared lambda body; caseIndex selects which callback runs.
public final class ImageStateViewRecomposeDispatch implements Function2<Object, Object, Object> {
    public final int caseIndex;
    public final CheckCameraViewModel viewModel;
    public final String text;
    /**
     * Changed mask captured together with the view model and text.
     */
    public final int flags;

    public ImageStateViewRecomposeDispatch(CheckCameraViewModel viewModel, String text, int flags, int caseIndex) {
        this.caseIndex = caseIndex;
        this.viewModel = viewModel;
        this.text = text;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (caseIndex) {
            case 0:
            default:
                // Only composerArg comes from the caller; the stored flags get bit 1 set and pass
                // through updateChangedFlags, while changedArg is neither cast nor read.
                CheckCameraSingleControlBarKt.ImageStateView(viewModel, text, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
        }
    }
}
