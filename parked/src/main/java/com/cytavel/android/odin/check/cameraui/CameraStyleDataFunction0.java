package com.cytavel.android.odin.check.cameraui;

import com.cytavel.android.odin.check.data.CheckStyleData;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

// Shared lambda; variant selects which body runs.
public final class CameraStyleDataFunction0 implements Function0 {
    public final int variant;

    public final Function1 callback;

    public final CheckStyleData style;

    public CameraStyleDataFunction0(Function1 callback, CheckStyleData style, int variant) {
        this.variant = variant;
        this.callback = callback;
        this.style = style;
    }

    @Override
    public final Object invoke() {
        CheckStyleData checkStyleData = this.style;
        Function1 function1 = this.callback;
        // Both branches hand the captured callback and style to onStyleItemClick. The variant only
        // picks CameraStyleSettingDialogKt or, for any nonzero value, the Land version.
        switch (this.variant) {
            case 0:
                return CameraStyleSettingDialogKt.onStyleItemClick(function1, checkStyleData);
            default:
                return CameraStyleSettingDialogLandKt.onStyleItemClick(function1, checkStyleData);
        }
    }
}
