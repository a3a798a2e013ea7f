/*
 * Ends the captured Activity, either at once or through a second instance posted with
 * CoreDelegateHelper.
 */
package com.cytavel.android.odin.business.gradesetting.page;

import android.app.Activity;

import com.cytavel.android.odin.business.gradesetting.frog.GradeSettingFrog;
import com.cytavel.android.solar.next.core.CoreDelegateHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Every kind except 3 calls finish directly. Case 1 also logs the identity-set skip.
 * Case 3 passes a new instance with value 4 to runOnUiThread, so the finish happens there.
 */
public final class FinishActivityLambda implements Function0 {
    public final Activity activity;
    /**
     * Selects the branch. Kinds 0, 2, 4 and any unlisted value behave the same way.
     */
    public final int kind;

    public FinishActivityLambda(Activity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                this.activity.finish();
                return unit;
            case 1:
                this.activity.finish();
                // The log line runs after finish, because finish only asks the Activity to close
                // and then returns.
                new GradeSettingFrog().getFrogLogger().extra("ifNew", "1").extra("fromPage", "").log("/click/identitySet/skip");
                return unit;
            case 2:
                this.activity.finish();
                return unit;
            case 3:
                // Kind 4 reaches the default branch, which finishes without posting again, so the
                // hand-off happens only once.
                CoreDelegateHelper.INSTANCE.runOnUiThread(new FinishActivityLambda(this.activity, 4));
                return unit;
            default:
                this.activity.finish();
                return unit;
        }
    }
}
