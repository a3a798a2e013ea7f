/*
 * Takes a Map argument and, for every label, calls onStorageDisabled from the check single control
 * bar with the captured activity and a fixed Chinese string, then returns Unit.
 */
package com.cytavel.android.odin.check.polish;

import com.cytavel.android.odin.check.ui.CheckCameraSingleControlBarKt;
import kotlin.Unit;
import androidx.fragment.app.FragmentActivity;

import java.util.Map;

import kotlin.jvm.functions.Function1;

///
/// 合并的 Lambda 类：label 为 0 时调用竖屏控制栏的实现，否则调用横屏控制栏的实现。
///
public final class PolishStorageDeniedCallback
implements Function1 {
    public final int label;
    public final FragmentActivity fragmentActivity;

    public PolishStorageDeniedCallback(FragmentActivity fragmentActivity, int label) {
        this.label = label;
        this.fragmentActivity = fragmentActivity;
    }

    @Override
    public final Object invoke(Object grantResults) {
        // A null grantResults passes the cast; a non-Map value throws.
        Map map = (Map)grantResults;
        switch (label) {
            default: {
                // The fixed string is identical in both branches, so no label changes what
                // onStorageDisabled receives.
                CheckCameraSingleControlBarKt.onStorageDisabled(fragmentActivity, "作文拍照润色");
                return Unit.INSTANCE;
            }
            case 0: 
        }
        CheckCameraSingleControlBarKt.onStorageDisabled(fragmentActivity, "作文拍照润色");
        return Unit.INSTANCE;
    }
}
