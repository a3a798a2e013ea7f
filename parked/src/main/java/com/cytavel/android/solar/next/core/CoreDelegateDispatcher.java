package com.cytavel.android.solar.next.core;

import com.cytavel.android.solar.next.core.configuration.OrionDelegate;
import com.cytavel.android.solar.next.core.ui.AlertDialogDelegate;
import com.cytavel.android.solar.next.core.ui.AlertDialogDelegateKt;
import com.cytavel.android.solar.next.core.utils.PermissionDelegate;
import com.cytavel.android.solar.next.core.utils.SolarWebUtils;
import com.cytavel.android.solar.next.core.utils.UserDelegate;
import com.cytavel.android.solar.next.core.utils.UserDelegateKt;

import kotlin.jvm.functions.Function0;

/**
 * One Function0 class stands in for many suppliers, and the int chosen at construction decides
 * which value invoke returns. Callers depend on these numbers, so renumbering or reordering the
 * cases changes what every existing caller receives.
 */
public final class CoreDelegateDispatcher implements Function0<Object> {
    public final int variant;

    public CoreDelegateDispatcher(int variant) {
        this.variant = variant;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // 0 to 14 fetch delegates from CoreDelegateHelper. 15 to 27 return default callbacks or
        // web helpers. 28 and every other value, including negatives and anything above 29, return
        // timestamps. So an out-of-range variant silently yields the last case rather than
        // failing.
        switch (this.variant) {
            case 0:
                return CoreDelegateHelper.getOrionDelegate();
            case 1:
                return CoreDelegateHelper.getExperimentDelegate();
            case 2:
                return CoreDelegateHelper.getBitmapCacheDelegate();
            case 3:
                return CoreDelegateHelper.getAlbumDelegate();
            case 4:
                return CoreDelegateHelper.getDebugUtilDelegate();
            case 5:
                return CoreDelegateHelper.getSolarGradeDelegate();
            case 6:
                return CoreDelegateHelper.getActivityManagerDelegate();
            case 7:
                return CoreDelegateHelper.getJumpUtilsDelegate();
            case 8:
                return CoreDelegateHelper.getNetworkDelegate();
            case 9:
                return CoreDelegateHelper.getTimeUtilsHelper();
            case 10:
                return CoreDelegateHelper.getAppConfigDelegate();
            case 11:
                return CoreDelegateHelper.getDeviceConfigDelegate();
            case 12:
                return CoreDelegateHelper.getUIThreadHandler();
            case 13:
                return CoreDelegateHelper.getUIUtilsDelegate();
            case 14:
                return CoreDelegateHelper.getFrogDelegate();
            case 15:
                return OrionDelegate.DefaultImpls.onUpdateSuccess();
            case 16:
                return AlertDialogDelegate.Builder.dismissNoOp();
            case 17:
                return AlertDialogDelegate.Builder.confirmationNoOp();
            case 18:
                return AlertDialogDelegateKt.getAlertDialogDelegate();
            case 19:
                return PermissionDelegate.DefaultImpls.onCancelNoOp();
            case 20:
                return PermissionDelegate.DefaultImpls.onConfirmNoOp();
            case 21:
                return SolarWebUtils.checkUseCompatWebUrl();
            case 22:
                return SolarWebUtils.readWebviewFullVersionFromUA();
            case 23:
                return SolarWebUtils.readWebviewVersionFromUA();
            case 24:
                return UserDelegate.DefaultImpls.noopUpdateGradeCallback();
            case 25:
                return UserDelegate.DefaultImpls.noopDefaultGradeCancel();
            case 26:
                return UserDelegate.DefaultImpls.noopGradeDialogDismiss();
            case 27:
                return UserDelegate.DefaultImpls.noopGradeDialogCancel();
            case 28:
                return UserDelegateKt.computeJuly1stTimestamp();
            default:
                return UserDelegateKt.computeAugust31stTimestamp();
        }
    }
}
