/*
 * Returns one of many core dependencies or values on demand, chosen by the integer fixed at
 * construction. Delegates come from CoreDelegateHelper, web details from SolarWebUtils, a dialog
 * builder from AlertDialogDelegateKtKt and timestamps from UserDelegateKt. The result is typed
 * Object, so each caller must cast to the type its variant produces.
 */
package com.cytavel.android.solar.next.core;

import com.cytavel.android.solar.next.core.ui.AlertDialogDelegateKtKt;
import com.cytavel.android.solar.next.core.utils.SolarWebUtils;
import com.cytavel.android.solar.next.core.utils.UserDelegateKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CoreDelegateDispatcher implements Function0<Object> {
    /**
     * Set once in the constructor, so the same instance always answers with the same case.
     */
    public final int variant;

    public CoreDelegateDispatcher(int variant) {
        this.variant = variant;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // 0 to 14 fetch delegates from CoreDelegateHelper. 15 to 27 return what a no-op default
        // callback returns (Unit) or web helper values. 28 and every other value, including
        // negatives and anything above 29, return timestamps. So an out-of-range variant silently
        // yields the last case rather than failing.
        switch (this.variant) {
            case 0:
                return CoreDelegateHelper.INSTANCE.getOrionHelper();
            case 1:
                return CoreDelegateHelper.INSTANCE.getExperimentHelper();
            case 2:
                return CoreDelegateHelper.INSTANCE.getBitmapCache();
            case 3:
                return CoreDelegateHelper.INSTANCE.getAlbumHelper();
            case 4:
                return CoreDelegateHelper.INSTANCE.getDebugUtils();
            case 5:
                return CoreDelegateHelper.INSTANCE.getSolarGrade();
            case 6:
                return CoreDelegateHelper.INSTANCE.getActivityManager();
            case 7:
                return CoreDelegateHelper.INSTANCE.getJumpUtilsDelegate();
            case 8:
                return CoreDelegateHelper.INSTANCE.getApiFactory();
            case 9:
                // Called statically, unlike the other CoreDelegateHelper getters, which go through
                // INSTANCE.
                return CoreDelegateHelper.getTimeUtilsDelegate();
            case 10:
                return CoreDelegateHelper.INSTANCE.getAppConfig();
            case 11:
                return CoreDelegateHelper.INSTANCE.getDeviceConfig();
            case 12:
                return CoreDelegateHelper.INSTANCE.getUiHandler();
            case 13:
                return CoreDelegateHelper.INSTANCE.getUiUtils();
            case 14:
                return CoreDelegateHelper.INSTANCE.getFrogDelegate();
            // The Unit cases do no work; invoking them only yields Unit.INSTANCE.
            case 15:
                return Unit.INSTANCE;
            case 16:
                return Unit.INSTANCE;
            case 17:
                return Unit.INSTANCE;
            case 18:
                return AlertDialogDelegateKtKt.getNormalAlertDialogBuilder();
            case 19:
                return Unit.INSTANCE;
            case 20:
                return Unit.INSTANCE;
            case 21:
                // Static call, whereas the next two cases go through SolarWebUtils.INSTANCE.
                return SolarWebUtils.isUseCompatWebUrl();
            case 22:
                // Both version values are read from the user agent by SolarWebUtils; this case
                // asks for the full version, the next calls getWebviewVersionFromUA.
                return SolarWebUtils.INSTANCE.getWebviewFullVersionFromUA();
            case 23:
                return SolarWebUtils.INSTANCE.getWebviewVersionFromUA();
            case 24:
                return Unit.INSTANCE;
            case 25:
                return Unit.INSTANCE;
            case 26:
                return Unit.INSTANCE;
            case 27:
                return Unit.INSTANCE;
            case 28:
                // Only variant 28 reaches this getter; the default branch below calls the other
                // UserDelegateKt timestamp getter.
                return UserDelegateKt.getJuly1stTimestamp();
            default:
                return UserDelegateKt.getAugust31stTimestamp();
        }
    }
}
