/*
 * Turns permission dialog click events into logging or handler calls for three camera activities,
 * picked by the selector fixed at construction. Selector 0 casts the target to
 * EnglishCheckCameraActivity, 1 to PhotoWritingCameraActivity, and any other value to
 * PolishCameraActivity, so a selector that does not match the activity passed in throws
 * ClassCastException. The English and photo writing branches log only camera and album permission
 * events, passing "2" when the permission was allowed and "1" when it was not, and they ignore
 * other permissions.
 */
package com.cytavel.android.odin.check.activity;

import android.Manifest;

import androidx.lifecycle.Observer;

import com.cytavel.android.solar.next.core.OdinBaseActivity;
import com.cytavel.android.solar.next.core.utils.PermissionDialogClickEvent;

public final class ActivityObserverDispatch implements Observer {
    public final int selector;
    public final OdinBaseActivity target;

    public ActivityObserverDispatch(OdinBaseActivity odinBaseActivity, int selector) {
        this.selector = selector;
        this.target = odinBaseActivity;
    }

    @Override
    public final void onChanged(Object event) {
        switch (this.selector) {
            case 0:
                EnglishCheckCameraActivity english = (EnglishCheckCameraActivity) this.target;
                PermissionDialogClickEvent englishEvent = (PermissionDialogClickEvent) event;
                // Album access matches either READ_MEDIA_IMAGES, used on newer Android releases,
                // or the older READ_EXTERNAL_STORAGE, so both lead to the same album log.
                if (Manifest.permission.CAMERA.equals(englishEvent.getPermission())) {
                    english.getLogger().clickPicPhotoPermissionsFunction(englishEvent.isAllowed() ? "2" : "1");
                } else if (Manifest.permission.READ_MEDIA_IMAGES.equals(englishEvent.getPermission())
                        || Manifest.permission.READ_EXTERNAL_STORAGE.equals(englishEvent.getPermission())) {
                    english.getLogger().clickAlbumPermissionsFunction(englishEvent.isAllowed() ? "2" : "1");
                }
                return;
            case 1:
                PhotoWritingCameraActivity photoWriting = (PhotoWritingCameraActivity) this.target;
                PermissionDialogClickEvent photoWritingEvent = (PermissionDialogClickEvent) event;
                // The frog name is read before the permission test, so it is fetched even for
                // unrelated permissions, and the writing type LiveData must hold a value or this
                // line throws NullPointerException.
                String frogName = photoWriting.getViewModel().getWritingType().getValue().getFrogName();
                if (Manifest.permission.CAMERA.equals(photoWritingEvent.getPermission())) {
                    photoWriting.getLogger().clickPicPhotoPermissionsFunction(frogName, photoWritingEvent.isAllowed() ? "2" : "1");
                } else if (Manifest.permission.READ_MEDIA_IMAGES.equals(photoWritingEvent.getPermission())
                        || Manifest.permission.READ_EXTERNAL_STORAGE.equals(photoWritingEvent.getPermission())) {
                    photoWriting.getLogger().clickAlbumPermissionsFunction(frogName, photoWritingEvent.isAllowed() ? "2" : "1");
                }
                return;
            default:
                PolishCameraActivity.onPermissionDialogClick((PolishCameraActivity) this.target, (PermissionDialogClickEvent) event);
                return;
        }
    }
}
