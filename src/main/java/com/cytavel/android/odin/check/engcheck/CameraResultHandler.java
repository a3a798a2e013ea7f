/*
 * Callback for a permission request's result map. It records a denial timestamp for storage read
 * access and then runs the storage-disabled handler with the stored activity and key.
 */
package com.cytavel.android.odin.check.engcheck;

import android.Manifest;
import com.cytavel.android.odin.check.datastore.PermissionDataStore;
import com.cytavel.android.odin.check.ui.CheckCameraSingleControlBarKt;
import kotlin.Unit;
import androidx.fragment.app.FragmentActivity;


import java.util.Map;

import kotlin.jvm.functions.Function1;

public final class CameraResultHandler implements Function1 {
    public final int variant;
    public final FragmentActivity activity;
    public final String key;

    public CameraResultHandler(FragmentActivity activity, String key, int variant) {
        this.variant = variant;
        this.activity = activity;
        this.key = key;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object value) {
        // The map is cast but never inspected, so the denial path runs whatever permissions were
        // granted.
        Map map = (Map) value;
        // Case 0 and default share one body, so the variant has no effect on the outcome.
        switch (variant) {
            case 0:
            default:
                PermissionDataStore.INSTANCE.updateDeniedPermissionTimestamp(Manifest.permission.READ_EXTERNAL_STORAGE);
                CheckCameraSingleControlBarKt.onStorageDisabled(activity, key);
                return Unit.INSTANCE;
        }
    }
}
