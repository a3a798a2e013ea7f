package com.cytavel.android.odin.business.login.quick;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Picks behaviour by actionId. 0 reports "privacy_agree"; any other value reports
 * "privacy_disagree". Both paths finish the activity first.
 */
public final class TransparentActivityAction implements Function0<Unit> {
    public final int actionId;
    public final TransparentActivity activity;

    public TransparentActivityAction(TransparentActivity transparentActivity, int i) {
        this.actionId = i;
        this.activity = transparentActivity;
    }

    @Override
    public final Unit invoke() {
        Object obj;
        Unit unit = Unit.INSTANCE;
        int i = this.actionId;
        TransparentActivity transparentActivity = this.activity;
        switch (i) {
            case 0:
                TransparentActivity.Companion companion = TransparentActivity.Companion;
                // finish() is only requested here, so the listener below still runs against this
                // activity while it is closing.
                transparentActivity.finish();
                TransparentSession transparentSession = transparentActivity.getSession();
                // With no session or no listener, the activity still finishes but no result is
                // reported to anyone.
                if (!(transparentSession == null || (obj = transparentSession.getActionListener()) == null)) {
                    ((Function1) obj).invoke("privacy_agree");
                }
                return unit;
            default:
                TransparentActivity.Companion companion2 = TransparentActivity.Companion;
                transparentActivity.finish();
                TransparentSession transparentSession2 = transparentActivity.getSession();
                if (!(transparentSession2 == null || (obj = transparentSession2.getActionListener()) == null)) {
                    ((Function1) obj).invoke("privacy_disagree");
                }
                return unit;
        }
    }
}
