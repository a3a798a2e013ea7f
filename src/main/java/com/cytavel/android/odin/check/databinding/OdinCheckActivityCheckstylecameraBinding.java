package com.cytavel.android.odin.check.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytavel.android.odin.check.R;
import com.cytavel.android.odin.check.cameraui.CameraPicker;
import com.cytavel.android.odin.check.ui.CheckStyleCropView;

public final class OdinCheckActivityCheckstylecameraBinding implements ViewBinding {
    /**
     * Private root; callers reach it only through getRoot, which returns it as a ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CameraPicker cameraPicker;

    @NonNull
    public final FrameLayout cameraPreview;

    @NonNull
    public final CheckStyleCropView cropView;

    @NonNull
    public final FrameLayout flCameraControlBar;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivFlash;

    @NonNull
    public final ImageView ivFlashHint;

    @NonNull
    public final View statusBarReplacer;

    @NonNull
    public final TextView tvHint;

    /**
     * Stores the references that bind has already resolved; it is private so that no binding can
     * exist with a missing view.
     */
    private OdinCheckActivityCheckstylecameraBinding(@NonNull ConstraintLayout rootView,
            @NonNull CameraPicker cameraPicker, @NonNull FrameLayout cameraPreview,
            @NonNull CheckStyleCropView cropView, @NonNull FrameLayout flCameraControlBar,
            @NonNull ImageView ivBack, @NonNull ImageView ivFlash, @NonNull ImageView ivFlashHint,
            @NonNull View statusBarReplacer, @NonNull TextView tvHint) {
        this.rootView = rootView;
        this.cameraPicker = cameraPicker;
        this.cameraPreview = cameraPreview;
        this.cropView = cropView;
        this.flCameraControlBar = flCameraControlBar;
        this.ivBack = ivBack;
        this.ivFlash = ivFlash;
        this.ivFlashHint = ivFlashHint;
        this.statusBarReplacer = statusBarReplacer;
        this.tvHint = tvHint;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OdinCheckActivityCheckstylecameraBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so the root carries no parent layout params
        // until the caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OdinCheckActivityCheckstylecameraBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachment off lets the layout params come from parent while still
        // returning the layout's own root to hand to bind.
        View root = inflater.inflate(R.layout.odin_check_activity_checkstylecamera, parent, false);
        // Requires a non-null parent whenever attachToParent is true, since addView is called on
        // it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a ConstraintLayout and must hold all nine ids beneath it; otherwise bind
     * throws instead of returning a partial binding.
     */
    @NonNull
    public static OdinCheckActivityCheckstylecameraBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing one breaks out with its id.
        int id;
        // Leaving by break skips the return at the end, so the lines after the block run only when
        // a lookup fails, using the last id assigned.
        missingId: {
            id = R.id.camera_picker;
            // The result is cast to CameraPicker through the inferred type, so a view of another
            // class under camera_picker fails here with ClassCastException.
            CameraPicker cameraPicker = ViewBindings.findChildViewById(rootView, id);
            if (cameraPicker == null) {
                break missingId;
            }

            id = R.id.camera_preview;
            FrameLayout cameraPreview = ViewBindings.findChildViewById(rootView, id);
            if (cameraPreview == null) {
                break missingId;
            }

            id = R.id.crop_view;
            CheckStyleCropView cropView = ViewBindings.findChildViewById(rootView, id);
            if (cropView == null) {
                break missingId;
            }

            id = R.id.fl_camera_control_bar;
            FrameLayout flCameraControlBar = ViewBindings.findChildViewById(rootView, id);
            if (flCameraControlBar == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_flash;
            ImageView ivFlash = ViewBindings.findChildViewById(rootView, id);
            if (ivFlash == null) {
                break missingId;
            }

            id = R.id.iv_flash_hint;
            ImageView ivFlashHint = ViewBindings.findChildViewById(rootView, id);
            if (ivFlashHint == null) {
                break missingId;
            }

            id = R.id.status_bar_replacer;
            View statusBarReplacer = ViewBindings.findChildViewById(rootView, id);
            if (statusBarReplacer == null) {
                break missingId;
            }

            id = R.id.tv_hint;
            TextView tvHint = ViewBindings.findChildViewById(rootView, id);
            if (tvHint == null) {
                break missingId;
            }

            // Reached only after all nine lookups succeed; ivBack, ivFlash and ivFlashHint share
            // the ImageView type, so their argument order must match the constructor's or the
            // fields would be swapped without any compile error.
            return new OdinCheckActivityCheckstylecameraBinding((ConstraintLayout) rootView,
                    cameraPicker, cameraPreview, cropView, flCameraControlBar, ivBack, ivFlash,
                    ivFlashHint, statusBarReplacer, tvHint);
        }
        // For example, if camera_picker is present but camera_preview is missing, id is
        // R.id.camera_preview when the block is left, and the message ends with that resource's
        // package:id/camera_preview name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
