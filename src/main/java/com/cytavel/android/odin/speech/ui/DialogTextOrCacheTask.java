/*
 * Bundles three small Function0 tasks chosen by action code: wrapping a VoiceCurveView in a
 * WeakReference, or setting a fixed hint text on one of two recognition dialogs.
 */
package com.cytavel.android.odin.speech.ui;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DialogTextOrCacheTask implements Function0 {
    public final int action;
    public final Object target;

    public DialogTextOrCacheTask(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.action) {
            case 0:
                // The WeakReference lets the view be garbage-collected even while the returned
                // reference is held; target must match the cast for its action code, or a
                // ClassCastException is thrown.
                return new WeakReference<>((VoiceCurveView) this.target);
            case 1:
                ((InspireRecognitionDialog) this.target).getBinding().tvHint
                        .setText("\u672a\u8bc6\u522b\u5230\u58f0\u97f3\uff0c\u8bf7\u5927\u70b9\u58f0");
                return Unit.INSTANCE;
            default:
                ((SpeechRecognitionDialog) this.target).getBinding().tvHint
                        .setText("\u672a\u8bc6\u522b\u5230\u58f0\u97f3\uff0c\u8bf7\u5927\u70b9\u58f0");
                return Unit.INSTANCE;
        }
    }
}
