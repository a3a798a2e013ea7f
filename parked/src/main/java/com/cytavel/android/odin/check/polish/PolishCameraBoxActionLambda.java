/*
 * Routes one Composer-and-flags content call to one of eight button content functions, spread
 * across the polish, check single, check multi and check landscape control bar files, with label
 * making the choice. Each target receives the same captured BoxScope, click action and changed
 * value, plus the cast Composer and int flags, and its result is returned directly.
 */
package com.cytavel.android.odin.check.polish;

import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.runtime.Composer;

import com.cytavel.android.odin.check.ui.CheckCameraControlBarLandscapeKt;
import com.cytavel.android.odin.check.ui.CheckCameraMultiControlBarKt;
import com.cytavel.android.odin.check.ui.CheckCameraMultiControlBarLandscapeKt;
import com.cytavel.android.odin.check.ui.CheckCameraSingleControlBarKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

///
/// 合并的 Lambda 类：按 label 分发到各控制栏中对应的按钮内容。
///
public final class PolishCameraBoxActionLambda
implements Function2 {
    /**
     * Labels 0 to 6 each have their own target. Any other value, such as 7 or -1, lands in the
     * default branch and calls the single control bar's recomposeCheckButton.
     */
    public final int label;
    public final BoxScope boxScope;
    public final Function0 action;
    public final int changed;

    public PolishCameraBoxActionLambda(BoxScope boxScope, Function0 action, int changed, int label) {
        this.label = label;
        this.boxScope = boxScope;
        this.action = action;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        int label = this.label;
        int changed = this.changed;
        Function0 action = this.action;
        BoxScope boxScope = this.boxScope;
        Composer composer = (Composer)p1;
        int flags = (Integer)p2;
        // Case order does not matter, because every case returns. Label 0 is the only one that
        // leaves the switch, reaching the portrait invokeCheckButtonForBox below. For example,
        // label 3 calls the multi bar's invokeCameraButton and label 4 its invokeCheckButton.
        switch (label) {
            default: {
                return CheckCameraSingleControlBarKt.recomposeCheckButton(boxScope, action, changed, composer, flags);
            }
            case 6: {
                return CheckCameraMultiControlBarLandscapeKt.invokeCameraButton(boxScope, action, changed, composer, flags);
            }
            case 5: {
                return CheckCameraMultiControlBarLandscapeKt.invokeCheckButton(boxScope, action, changed, composer, flags);
            }
            case 4: {
                return CheckCameraMultiControlBarKt.invokeCheckButton(boxScope, action, changed, composer, flags);
            }
            case 3: {
                return CheckCameraMultiControlBarKt.invokeCameraButton(boxScope, action, changed, composer, flags);
            }
            case 2: {
                return CheckCameraControlBarLandscapeKt.recomposeCheckButton(boxScope, action, changed, composer, flags);
            }
            case 1: {
                return PolishCameraControlBarLandscapeKt.invokeCheckButton(boxScope, action, changed, composer, flags);
            }
            case 0: 
        }
        return PolishCameraControlBarKt.invokeCheckButtonForBox(boxScope, action, changed, composer, flags);
    }
}
