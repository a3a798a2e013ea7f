package com.cytavel.android.odin.check.cameraui;

import kotlin.Unit;
import com.cytavel.android.odin.check.data.CheckStyleData;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

// Shared lambda; variant selects which body runs.
public final class StyleChoiceBackAction implements Function0 {
    public final int variant;

    public final Function1 callback;

    public final CheckStyleData style;

    public StyleChoiceBackAction(Function1 callback, CheckStyleData style, int variant) {
        this.variant = variant;
        this.callback = callback;
        this.style = style;
    }

    @Override
    public final Object invoke() {
        // Both branches pass the style's current choice to the captured callback, as the style
        // page's back arrow does in CameraStyleSettingDialog and, for any nonzero value, its Land
        // version.
        switch (this.variant) {
            case 0:
                this.callback.invoke(this.style.getChooseStyle());
                return Unit.INSTANCE;
            default:
                this.callback.invoke(this.style.getChooseStyle());
                return Unit.INSTANCE;
        }
    }
}
