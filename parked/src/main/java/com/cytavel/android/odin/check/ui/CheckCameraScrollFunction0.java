/*
 * Bundles a coroutine scope, view model and LazyListState into a no-argument Function0 that starts
 * a list scroll through one of four control bar helpers, so a click or effect can start the scroll
 * without holding those references itself. The kind chooses the helper, and whatever it returns is
 * returned.
 */
package com.cytavel.android.odin.check.ui;

import androidx.compose.foundation.lazy.LazyListState;

import com.cytavel.android.odin.check.viewmodel.CheckCameraViewModel;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;

public final class CheckCameraScrollFunction0 implements Function0 {
    // selects which control bar's scroll invoke() launches
    public final int kind;
    public final CoroutineScope scope;
    public final CheckCameraViewModel viewModel;
    public final LazyListState listState;

    public CheckCameraScrollFunction0(CoroutineScope coroutineScope, CheckCameraViewModel checkCameraViewModel, LazyListState lazyListState, int i) {
        this.kind = i;
        this.scope = coroutineScope;
        this.viewModel = checkCameraViewModel;
        this.listState = lazyListState;
    }

    @Override
    public final Object invoke() {
        Object result;
        // kind 0 is the landscape control bar, 1 the multi control bar and 2 the multi landscape
        // bar; any other value, including 3, falls to the single control bar helper.
        switch (this.kind) {
            case 0:
                result = CheckCameraControlBarLandscapeKt.launchScroll(this.scope, this.viewModel, this.listState);
                break;
            case 1:
                result = CheckCameraMultiControlBarKt.launchScroll(this.scope, this.viewModel, this.listState);
                break;
            case 2:
                result = CheckCameraMultiControlBarLandscapeKt.launchScroll(this.scope, this.viewModel, this.listState);
                break;
            default:
                result = CheckCameraSingleControlBarKt.launchScroll(this.scope, this.viewModel, this.listState);
                break;
        }

        return result;
    }
}
