/*
 * Reports the privacy choice made on a TransparentActivity as one no-argument callback. actionId 0
 * sends "privacy_agree" and any other value sends "privacy_disagree". Each path finishes the
 * activity first and then hands the string to the session's action listener.
 */
package com.cytavel.android.odin.business.login.quick;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class TransparentActivityAction implements Function0<Unit> {
    public final int actionId;
    public final TransparentActivity activity;

    public TransparentActivityAction(TransparentActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final Unit invoke() {
        Object listener;
        Unit unit = Unit.INSTANCE;
        TransparentActivity transparentActivity = this.activity;
        switch (this.actionId) {
            case 0:
                transparentActivity.finish();
                TransparentSession transparentSession = transparentActivity.getSession();
                // The session and its listener are both optional. If either is null, the event is
                // dropped, but the activity has already been finished.
                if (!(transparentSession == null || (listener = transparentSession.getActionListener()) == null)) {
                    ((Function1) listener).invoke("privacy_agree");
                }
                return unit;
            // Every non-zero actionId, negatives included, lands here as a refusal.
            default:
                transparentActivity.finish();
                TransparentSession transparentSession2 = transparentActivity.getSession();
                if (!(transparentSession2 == null || (listener = transparentSession2.getActionListener()) == null)) {
                    ((Function1) listener).invoke("privacy_disagree");
                }
                return unit;
        }
    }
}
