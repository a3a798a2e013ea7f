/*
 * Hands a lazy list scope to the polish camera's row-building functions. invoke casts its single
 * argument to LazyListScope and passes it, with the captured view model and
 * ReorderableLazyListState, to fillLazyRowItems for label 0 or to populateReorderRow for any other
 * label. Whatever that call returns is returned.
 */
package com.cytavel.android.odin.check.polish;

import androidx.compose.foundation.lazy.LazyListScope;

import org.burnoutcrew.reorderable.ReorderableLazyListState;

import kotlin.jvm.functions.Function1;

///
/// 合并的 Lambda 类：label 为 0 时调用竖屏控制栏的实现，否则调用横屏控制栏的实现。
///
public final class PolishCameraListLambda
implements Function1 {
    public final int label;
    public final PolishCameraViewModel polishCameraViewModel;
    public final ReorderableLazyListState reorderableLazyListState;

    public PolishCameraListLambda(PolishCameraViewModel polishCameraViewModel, ReorderableLazyListState reorderableLazyListState, int label) {
        this.label = label;
        this.polishCameraViewModel = polishCameraViewModel;
        this.reorderableLazyListState = reorderableLazyListState;
    }

    @Override
    public final Object invoke(Object p1) {
        int label = this.label;
        PolishCameraViewModel polishCameraViewModel = this.polishCameraViewModel;
        ReorderableLazyListState reorderableLazyListState = this.reorderableLazyListState;
        // The argument must be a LazyListScope, or the cast throws before either row-building
        // function is called.
        LazyListScope scope = (LazyListScope)p1;
        switch (label) {
            default: {
                return PolishCameraControlBarLandscapeKt.populateReorderRow(polishCameraViewModel, reorderableLazyListState, scope);
            }
            case 0: 
        }
        return PolishCameraControlBarKt.fillLazyRowItems(polishCameraViewModel, reorderableLazyListState, scope);
    }
}
