/*
 * Deferred action on a dialog fragment, chosen by kind. Kind 0 treats the fragment as a
 * GradeSettingDialog, runs its cancel callback and then dismisses it. Any other kind treats it as
 * an OdinSdkDebugDialog and starts an activity for the ACTION_VIRTUAL_VIEW intent, leaving the
 * dialog open.
 */
package com.cytavel.android.odin.sdk.ui;

import android.content.Intent;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.cytavel.android.solar.next.core.CoreDelegateHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DialogFragmentAction implements Function0 {
    public final int kind;
    public final DialogFragment dialogFragment;

    public DialogFragmentAction(DialogFragment dialogFragment, int kind) {
        this.kind = kind;
        this.dialogFragment = dialogFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int kind = this.kind;
        DialogFragment dialogFragment = this.dialogFragment;
        switch (kind) {
            case 0: {
                GradeSettingDialog dialog = (GradeSettingDialog) dialogFragment;
                dialog.getOnCancel().invoke();
                dialog.dismissAllowingStateLoss();
                return Unit.INSTANCE;
            }
            default: {
                Fragment fragment = (OdinSdkDebugDialog) dialogFragment;
                Intent intent = new Intent("com.cytavel.android.odin.ACTION_VIRTUAL_VIEW");
                // setPackage restricts resolution to the running app's own package, so only its
                // components can receive this intent.
                intent.setPackage(CoreDelegateHelper.INSTANCE.getApplication().getInstance().getPackageName());
                fragment.startActivity(intent);
                return Unit.INSTANCE;
            }
        }
    }
}
