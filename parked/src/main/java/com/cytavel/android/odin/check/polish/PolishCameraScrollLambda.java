/*
 * A no-argument action that passes the captured CoroutineScope, view model and LazyListState to a
 * scroll-launching function. Label 0 uses launchLazyListCoroutine from the portrait file, and any
 * other label uses launchScrollCoroutine from the landscape file. It returns whatever that
 * function returns.
 */
package com.cytavel.android.odin.check.polish;

import androidx.compose.foundation.lazy.LazyListState;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;

///
/// 合并的 Lambda 类：label 为 0 时调用竖屏控制栏的实现，否则调用横屏控制栏的实现。
///
public final class PolishCameraScrollLambda
implements Function0 {
    public final int label;
    public final CoroutineScope coroutineScope;
    public final PolishCameraViewModel polishCameraViewModel;
    public final LazyListState lazyListState;

    public PolishCameraScrollLambda(CoroutineScope coroutineScope, PolishCameraViewModel polishCameraViewModel, LazyListState lazyListState, int label) {
        this.label = label;
        this.coroutineScope = coroutineScope;
        this.polishCameraViewModel = polishCameraViewModel;
        this.lazyListState = lazyListState;
    }

    @Override
    public final Object invoke() {
        int label = this.label;
        CoroutineScope coroutineScope = this.coroutineScope;
        LazyListState lazyListState = this.lazyListState;
        PolishCameraViewModel polishCameraViewModel = this.polishCameraViewModel;
        // The three captured values are read before dispatch and handed over unchanged. Nothing is
        // launched here directly, since the chosen function does all the coroutine work.
        switch (label) {
            default: {
                return PolishCameraControlBarLandscapeKt.launchScrollCoroutine(coroutineScope, polishCameraViewModel, lazyListState);
            }
            case 0: 
        }
        return PolishCameraControlBarKt.launchLazyListCoroutine(coroutineScope, polishCameraViewModel, lazyListState);
    }
}
