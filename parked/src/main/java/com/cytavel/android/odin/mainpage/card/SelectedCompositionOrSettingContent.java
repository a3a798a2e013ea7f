/*
 * Adapts one of three item renderers into a function that takes a Composer and an Integer: a
 * selected-composition row, its forleo counterpart, or a SwitchBar2 setting row for an Activity.
 * The constructor fixes the branch through code and stores the target, the checked state and the
 * changed mask, and invoke forwards them with the given Composer.
 */
package com.cytavel.android.odin.mainpage.card;

import android.app.Activity;

import androidx.compose.runtime.Composer;

import com.cytavel.android.odin.business.basicfunc.ui.BasicFunctionSettingAppKt;
import com.cytavel.android.odin.mainpage.data.SelectedComposition;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SelectedCompositionOrSettingContent implements Function2 {
    /**
     * Holds a SelectedComposition for codes 0 and 1 and an Activity for any other code; invoke
     * casts it to match, so a mismatch throws ClassCastException.
     */
    public final Object target;
    public final boolean checked;
    public final int changed;
    public final int code;

    /**
     * Fixes code at 2, so this instance always takes the SwitchBar2 branch.
     */
    public SelectedCompositionOrSettingContent(Activity activity, boolean checked, int changed) {
        this.code = 2;
        this.checked = checked;
        this.target = activity;
        this.changed = changed;
    }

    /**
     * changed is forwarded as stored, with no flag update. The Composer goes third to SwitchBar2
     * but last to the two composition renderers.
     */
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object flags) {
        Unit unit = Unit.INSTANCE;
        int currentCode = this.code;
        int changedValue = this.changed;
        boolean checkedValue = this.checked;
        Object targetValue = this.target;
        switch (currentCode) {
            case 0:
                SelectedComposition selectedComposition = (SelectedComposition) targetValue;
                ((Integer) flags).intValue();
                SelectedCompositionCardKt.updateCompositionItem(selectedComposition, checkedValue, changedValue, (Composer) composer);
                return unit;
            case 1:
                SelectedComposition leoComposition = (SelectedComposition) targetValue;
                ((Integer) flags).intValue();
                com.cytavel.android.odin.mainpage.card.forleo.SelectedCompositionCardKt.renderCompositionItem(leoComposition, checkedValue, changedValue, (Composer) composer);
                return unit;
            default:
                Activity activity = (Activity) targetValue;
                ((Integer) flags).intValue();
                BasicFunctionSettingAppKt.SwitchBar2(activity, checkedValue, (Composer) composer, changedValue);
                return unit;
        }
    }

    /**
     * Only codes 0 and 1 fit this constructor; any other code reaches the default branch, which
     * casts the composition to Activity and throws.
     */
    public SelectedCompositionOrSettingContent(SelectedComposition composition, boolean checked, int changed, int code) {
        this.code = code;
        this.target = composition;
        this.checked = checked;
        this.changed = changed;
    }
}
