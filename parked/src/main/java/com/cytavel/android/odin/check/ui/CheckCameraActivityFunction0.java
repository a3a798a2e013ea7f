/*
 * Wraps an activity and its CheckCameraViewModel as a no-argument Function0 that runs one of three
 * camera actions chosen by kind: opening the album through the landscape control bar's helper,
 * opening it through the single control bar's helper, or exiting the camera. Whatever the chosen
 * helper returns is returned as is.
 */
package com.cytavel.android.odin.check.ui;

import androidx.fragment.app.FragmentActivity;

import com.cytavel.android.odin.check.viewmodel.CheckCameraViewModel;

import kotlin.jvm.functions.Function0;

public final class CheckCameraActivityFunction0 implements Function0 {
    // selects which activity action invoke() runs
    public final int kind;
    public final FragmentActivity activity;
    public final CheckCameraViewModel viewModel;

    public CheckCameraActivityFunction0(FragmentActivity fragmentActivity, CheckCameraViewModel checkCameraViewModel, int i) {
        this.kind = i;
        this.activity = fragmentActivity;
        this.viewModel = checkCameraViewModel;
    }

    @Override
    public final Object invoke() {
        Object result;
        // Kinds 0 and 1 reach the same action in two different helper files; any other kind exits
        // the camera.
        switch (this.kind) {
            case 0:
                result = CheckCameraControlBarLandscapeKt.openAlbum(this.activity, this.viewModel);
                break;
            case 1:
                result = CheckCameraSingleControlBarKt.openAlbum(this.activity, this.viewModel);
                break;
            default:
                result = CheckCameraSingleControlBarKt.exitCamera(this.activity, this.viewModel);
                break;
        }

        return result;
    }
}
