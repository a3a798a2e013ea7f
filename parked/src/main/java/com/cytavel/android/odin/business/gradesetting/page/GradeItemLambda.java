/*
 * Captures a RowScope, two ints, a click callback and two masks, and when invoked with a Composer
 * and an Integer calls one of three grade or style item composables with them. switching_field 0
 * calls GradeItem directly, with changed | 1 run through updateChangedFlags. Case 1 and any other
 * value pass $state and $locus unchanged to the restart helpers.
 */
package com.cytavel.android.odin.business.gradesetting.page;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.cytavel.android.odin.check.cameraui.CameraStyleSettingDialogKt;
import com.cytavel.android.odin.sdk.ui.GradeSettingDialogAppKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class GradeItemLambda implements Function2 {
    public final int $grade;
    public final int $locus;
    public final Function1 $onClickItem;
    public final int $state;
    public final int $tab;
    public final RowScope $this_GradeItem;
    public final int switching_field;

    /**
     * grade and tab are plain ints that every branch forwards as the second and third arguments,
     * right after the RowScope.
     */
    public GradeItemLambda(RowScope rowScope, int grade, int tab, Function1 function1, int state, int locus, int switchingField) {
        this.switching_field = switchingField;
        this.$this_GradeItem = rowScope;
        this.$grade = grade;
        this.$tab = tab;
        this.$onClickItem = function1;
        this.$state = state;
        this.$locus = locus;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        Unit unit = Unit.INSTANCE;
        switch (this.switching_field) {
            case 0:
                Composer composer = (Composer) p1;
                ((Integer) p2).intValue();
                // $locus goes in as the final int without alteration, next to the adjusted $state.
                // For a $state of 6, the value fed to updateChangedFlags is 7.
                GradeSettingPageKt.GradeItem(this.$this_GradeItem, this.$grade, this.$tab, this.$onClickItem, composer, RecomposeScopeImplKt.updateChangedFlags(this.$state | 1), this.$locus);
                return unit;
            case 1:
                // This branch returns the helper's result and forwards the boxed Integer, while
                // the default branch drops the Integer and returns Unit.
                return CameraStyleSettingDialogKt.restartStyleSettingItem(this.$this_GradeItem, this.$grade, this.$tab, this.$onClickItem, this.$state, this.$locus, (Composer) p1, (Integer) p2);
            default:
                Composer composer2 = (Composer) p1;
                ((Integer) p2).intValue();
                GradeSettingDialogAppKt.restartGradeItem(this.$this_GradeItem, this.$grade, this.$tab, this.$onClickItem, this.$state, this.$locus, composer2);
                return unit;
        }
    }
}
