/*
 * Groups the My Info page's actions into one no-argument callback picked by index, all acting on
 * the same FragmentActivity. 0 opens the system camera for an avatar photo and logs an enter
 * event. 4 goes back, and any index outside 0 to 4 hides the loading indicator. Logging out is a
 * chain of instances: 1 asks LoginInfoManager to log out with an index-2 instance as its callback,
 * 2 posts an index-3 instance to the UI thread, and 3 opens the home activity.
 */
package com.cytavel.android.odin.business.mypage.page;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.vallenix.android.solar.log.L;
import com.cytavel.android.odin.activity.MyInfoActivity;
import com.cytavel.android.odin.activity.MyInfoActivityKt;
import com.cytavel.android.odin.business.login.logic.LoginInfoManager;
import com.cytavel.android.odin.business.mypage.frog.AvatarCameraFrog;
import com.cytavel.android.solar.next.core.CoreDelegateHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MyInfoPageActions implements Function0 {
    public final int index;
    public final FragmentActivity activity;

    public MyInfoPageActions(FragmentActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        FragmentActivity fragmentActivity = this.activity;
        switch (this.index) {
            case 0:
                try {
                    Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                    Intent intent2 = new Intent("android.media.action.IMAGE_CAPTURE");
                    intent.addFlags(3);
                    // The photo target comes from getAvatarCaptureUri(true) and is passed in the
                    // "output" extra. The result returns to the activity under
                    // CAMERA_CAPTURE_REQUEST_CODE.
                    intent2.putExtra("output", MyInfoActivityKt.getAvatarCaptureUri(true));
                    fragmentActivity.startActivityForResult(intent2, MyInfoActivity.CAMERA_CAPTURE_REQUEST_CODE);
                    AvatarCameraFrog cameraFrog = new AvatarCameraFrog();
                    String[] paths = {"/event/takePhoto/enter"};
                    cameraFrog.getLogger().log(paths);
                } catch (Exception e) {
                    L.logError("MyInfoPage", "toSystemCameraError", e);
                }
                return unit;
            case 1:
                // Reading the static field makes sure LoginInfoManager is initialized
                String lastSmsPhone = LoginInfoManager.INSTANCE.getLastSmsPhone();
                // The index-2 instance passed here continues the chain once LoginInfoManager
                // invokes it.
                LoginInfoManager.INSTANCE.logout(new MyInfoPageActions(fragmentActivity, 2), true);
                return unit;
            case 2:
                // runOnUiThread moves the home jump onto the UI thread, whichever thread the
                // logout callback runs on.
                CoreDelegateHelper.INSTANCE.runOnUiThread(new MyInfoPageActions(fragmentActivity, 3));
                return unit;
            case 3:
                CoreDelegateHelper.INSTANCE.getJumpUtilsDelegate().toHomeActivity(fragmentActivity);
                return unit;
            case 4:
                fragmentActivity.onBackPressed();
                return unit;
            // Indexes above 4 and negatives all reach this branch, which hides loading with an
            // empty string argument.
            default:
                CoreDelegateHelper.INSTANCE.getUIUtils().hideLoading(fragmentActivity, "");
                return unit;
        }
    }
}
