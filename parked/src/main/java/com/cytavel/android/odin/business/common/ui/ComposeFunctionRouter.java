/*
 * Replays one composable call that takes a single string, chosen by the variant among seventeen
 * numbered cases and a default. The composer and changed values are cast before the switch, so a
 * wrong argument type fails before any branch runs. Branches 4 to 10 hand the boxed changed value
 * to the callee and return its result. Every other branch unboxes the value, ignores it, calls the
 * callee with the captured flags and returns Unit.
 */
package com.cytavel.android.odin.business.common.ui;

import androidx.compose.runtime.Composer;

import com.cytavel.android.odin.business.gradesetting.page.GradeSettingPageKt;
import com.cytavel.android.odin.business.mypage.page.MyGradeSettingLandScapePageKt;
import com.cytavel.android.odin.business.mypage.page.MyGradeSettingPageKt;
import com.cytavel.android.odin.check.cameraui.CameraCheckStyleConfirmDialogKt;
import com.cytavel.android.odin.check.ui.CheckNoResultViewKt;
import com.cytavel.android.odin.check.ui.CheckSavePDFEmailDialogKt;
import com.cytavel.android.odin.check.ui.CheckStyleHintDialogKt;
import com.cytavel.android.odin.check.ui.CheckSyncCompositionDialogKt;
import com.cytavel.android.odin.mainpage.card.SelectedCompositionCardKt;
import com.cytavel.android.odin.sdk.ui.GradeSettingDialogAppKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Recomposition lambda for the text-only composables; {@code variant} selects which one is called. */
public final class ComposeFunctionRouter implements Function2 {
    /**
     * Passed to every callee as captured; this class neither sets bit 0 nor applies
     * updateChangedFlags.
     */
    public final int changedFlags;
    public final int variant;
    /**
     * The only content argument, passed first in every branch.
     */
    public final String text;

    public ComposeFunctionRouter(String text, int changedFlags, int variant) {
        this.variant = variant;
        this.text = text;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        Unit unit = Unit.INSTANCE;
        Composer composer = (Composer) composerObject;
        // The cast alone checks that the runtime value is an Integer. Most branches only unbox it
        // and drop the result.
        Integer changed = (Integer) changedObject;
        switch (this.variant) {
            case 0:
                changed.intValue();
                OdinComposeDialogKt.callMainTitle(this.text, this.changedFlags, composer);
                return unit;
            case 1:
                changed.intValue();
                GradeSettingPageKt.RecomposeGradeSectionText(this.text, this.changedFlags, composer);
                return unit;
            case 2:
                changed.intValue();
                MyGradeSettingLandScapePageKt.recomposeGradeSectionText(this.text, this.changedFlags, composer);
                return unit;
            case 3:
                changed.intValue();
                MyGradeSettingPageKt.recomposeGradeSectionText(this.text, this.changedFlags, composer);
                return unit;
            case 4:
                // From here through variant 10, the callee gets the boxed changed value, and its
                // return value is passed back unchanged instead of Unit.
                return CameraCheckStyleConfirmDialogKt.mainTitleContent(this.text, this.changedFlags, composer, changed);
            case 5:
                return CameraCheckStyleConfirmDialogKt.descriptionTextContent(this.text, this.changedFlags, composer, changed);
            case 6:
                return CheckNoResultViewKt.recomposeCheckNoResultViewApp(this.text, this.changedFlags, composer, changed);
            case 7:
                return CheckSavePDFEmailDialogKt.descriptionTextUpdate(this.text, this.changedFlags, composer, changed);
            case 8:
                return CheckSavePDFEmailDialogKt.mainTitleUpdate(this.text, this.changedFlags, composer, changed);
            case 9:
                return CheckStyleHintDialogKt.invokeMainTitle(this.text, this.changedFlags, composer, changed);
            case 10:
                return CheckSyncCompositionDialogKt.renderGradeSectionText(this.text, this.changedFlags, composer, changed);
            case 11:
                // Variants 11 and 12 call two different functions of the same
                // SelectedCompositionCardKt, and 13 and 14 call the forleo one. Only the variant
                // number keeps them apart.
                changed.intValue();
                SelectedCompositionCardKt.refreshCompositionTag(this.text, this.changedFlags, composer);
                return unit;
            case 12:
                changed.intValue();
                SelectedCompositionCardKt.updateCompositionTag(this.text, this.changedFlags, composer);
                return unit;
            case 13:
                changed.intValue();
                com.cytavel.android.odin.mainpage.card.forleo.SelectedCompositionCardKt.renderCompositionTag(this.text, this.changedFlags, composer);
                return unit;
            case 14:
                changed.intValue();
                com.cytavel.android.odin.mainpage.card.forleo.SelectedCompositionCardKt.renderCompositionTagAlt(this.text, this.changedFlags, composer);
                return unit;
            case 15:
                changed.intValue();
                GradeSettingDialogAppKt.updateGradeSectionText(this.text, this.changedFlags, composer);
                return unit;
            case 16:
                changed.intValue();
                // Same-named OdinComposeDialogKt as variant 0, but from the sdk.ui package;
                // variant 0 uses the one in this package.
                com.cytavel.android.odin.sdk.ui.OdinComposeDialogKt.mainTitleWithFlags(this.text, this.changedFlags, composer);
                return unit;
            // Covers 17 and any value outside 0 to 16, such as -1 or 25, all routing to the ui
            // package's GradeSectionTextUpdate.
            default:
                changed.intValue();
                com.cytavel.android.odin.ui.GradeSettingDialogAppKt.GradeSectionTextUpdate(this.text, this.changedFlags, composer);
                return unit;
        }
    }
}
