package com.cytavel.android.odin.check.ui;

import com.cytavel.android.odin.check.viewmodel.CheckCameraViewModel;
import org.burnoutcrew.reorderable.ItemPosition;

import kotlin.jvm.functions.Function2;

/**
 * Two-argument callback whose target and argument types depend on kind.
 */
public final class CheckCameraReorderFunction2 implements Function2 {
    // selects which callback invoke() runs
    public final int kind;
    public final Object target;

    public CheckCameraReorderFunction2(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object fromData, Object toData) {
        Object result;
        // Kinds 0 to 3 need a CheckCameraViewModel target and ItemPosition arguments. Any other
        // kind needs a CheckSyncCompositionDialog, an Integer and a String. A mismatched pairing
        // throws ClassCastException here.
        switch (this.kind) {
            case 0:
                result = CheckCameraControlBarLandscapeKt.moveItem((CheckCameraViewModel)this.target, (ItemPosition)fromData, (ItemPosition)toData);
                break;
            case 1:
                result = CheckCameraMultiControlBarKt.moveItem((CheckCameraViewModel)this.target, (ItemPosition)fromData, (ItemPosition)toData);
                break;
            case 2:
                result = CheckCameraMultiControlBarLandscapeKt.moveItem((CheckCameraViewModel)this.target, (ItemPosition)fromData, (ItemPosition)toData);
                break;
            case 3:
                result = CheckCameraSingleControlBarKt.moveItem((CheckCameraViewModel)this.target, (ItemPosition)fromData, (ItemPosition)toData);
                break;
            default:
                result = CheckSyncCompositionDialog$onCreateView$1$1.confirmAndDismiss((CheckSyncCompositionDialog)this.target, (Integer)fromData, (String)toData);
                break;
        }

        return result;
    }
}
