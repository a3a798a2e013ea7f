package com.cytavel.android.odin.check.activity;

import androidx.lifecycle.Observer;

import com.cytavel.android.solar.next.core.OdinBaseActivity;
import com.cytavel.android.solar.next.core.utils.PermissionDialogClickEvent;

/**
 * androidx Observer shared by three camera activities; each selector casts the target to a
 * different activity class.
 */
public final class ActivityObserverDispatch implements Observer {
    public final int selector;
    public final OdinBaseActivity target;

    public ActivityObserverDispatch(OdinBaseActivity odinBaseActivity, int selector) {
        this.selector = selector;
        this.target = odinBaseActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.selector) {
            case 0:
                EnglishCheckCameraActivity.handlePermissionClick((EnglishCheckCameraActivity) this.target, (PermissionDialogClickEvent) obj);
                return;
            case 1:
                PhotoWritingCameraActivity.onPermissionDialogClick((PhotoWritingCameraActivity) this.target, (PermissionDialogClickEvent) obj);
                return;
            default:
                PolishCameraActivity.onPermissionDialogClick((PolishCameraActivity) this.target, (PermissionDialogClickEvent) obj);
                return;
        }
    }
}
