/*
 * Packs several VoiceCurveCompatView operations into one Kotlin Function0, with the action code
 * fixed at construction picking which static helper runs on the held view when invoke() is called.
 */
package com.cytavel.android.odin.speech.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class VoiceCurveCompatViewAction implements Function0 {
    public final int action;
    public final VoiceCurveCompatView view;

    public VoiceCurveCompatViewAction(VoiceCurveCompatView voiceCurveCompatView, int action) {
        this.action = action;
        this.view = voiceCurveCompatView;
    }

    @Override
    public final Object invoke() {
        // Codes 3 and 5 both return the value from createAnimator, while every other branch
        // returns Unit; any code outside 0 to 5 ends in hideCurve.
        switch (this.action) {
            case 0:
                VoiceCurveCompatView.startCurve(this.view);
                return Unit.INSTANCE;
            case 1:
                VoiceCurveCompatView.stopCurve(this.view);
                return Unit.INSTANCE;
            case 2:
                VoiceCurveCompatView.updateAnimatedView(this.view);
                return Unit.INSTANCE;
            case 3:
                return VoiceCurveCompatView.createAnimator(this.view);
            case 4:
                VoiceCurveCompatView.showCurve(this.view);
                return Unit.INSTANCE;
            case 5:
                return VoiceCurveCompatView.createAnimator(this.view);
            default:
                VoiceCurveCompatView.hideCurve(this.view);
                return Unit.INSTANCE;
        }
    }
}
