/*
 * Binds the camera check layout, either by inflating it or by taking an already inflated root, and
 * keeps its child views in final fields. Both inflate overloads end in bind. bind requires
 * seventeen child ids to be present, treats baseline as optional, and requires the root to be a
 * ConstraintLayout. The first missing required id is reported by name in a NullPointerException.
 */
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytavel.android.odin.check.R;
import com.cytavel.android.odin.check.cameraui.CameraPicker;

public final class OdinCheckActivityCheckcameraBinding implements ViewBinding {
    /**
     * The root of the inflated layout, reachable only through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The only field that can be null, because bind never checks its lookup.
     */
    @Nullable
    public final View baseline;

    /**
     * Each field from here on comes from a lookup that bind has checked for null before building
     * the instance.
     */
    @NonNull
    public final View bgTipNoPermission;

    @NonNull
    public final TextView buttonTipNoPermission;

    @NonNull
    public final CameraPicker cameraPicker;

    @NonNull
    public final FrameLayout cameraPreview;

    @NonNull
    public final FrameLayout flCameraControlBar;

    @NonNull
    public final Group groupTipNoPermission;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivExample;

    @NonNull
    public final ImageView ivFlash;

    @NonNull
    public final ImageView ivFlashHint;

    @NonNull
    public final ImageView ivFlashHintMulti;

    @NonNull
    public final ImageView ivFlashMulti;

    @NonNull
    public final View statusBarReplacer;

    @NonNull
    public final TextView textTipNoPermissionMessage;

    @NonNull
    public final TextView textTipNoPermissionTitle;

    @NonNull
    public final TextView tvHint;

    @NonNull
    public final TextView tvMultiCheckStyle;

    /**
     * Private, so bind is the only way to build an instance; the constructor stores its arguments
     * as given and checks nothing.
     */
    private OdinCheckActivityCheckcameraBinding(@NonNull ConstraintLayout rootView,
            @Nullable View baseline, @NonNull View bgTipNoPermission,
            @NonNull TextView buttonTipNoPermission, @NonNull CameraPicker cameraPicker,
            @NonNull FrameLayout cameraPreview, @NonNull FrameLayout flCameraControlBar,
            @NonNull Group groupTipNoPermission, @NonNull ImageView ivBack,
            @NonNull ImageView ivExample, @NonNull ImageView ivFlash,
            @NonNull ImageView ivFlashHint, @NonNull ImageView ivFlashHintMulti,
            @NonNull ImageView ivFlashMulti, @NonNull View statusBarReplacer,
            @NonNull TextView textTipNoPermissionMessage,
            @NonNull TextView textTipNoPermissionTitle, @NonNull TextView tvHint,
            @NonNull TextView tvMultiCheckStyle) {
        this.rootView = rootView;
        this.baseline = baseline;
        this.bgTipNoPermission = bgTipNoPermission;
        this.buttonTipNoPermission = buttonTipNoPermission;
        this.cameraPicker = cameraPicker;
        this.cameraPreview = cameraPreview;
        this.flCameraControlBar = flCameraControlBar;
        this.groupTipNoPermission = groupTipNoPermission;
        this.ivBack = ivBack;
        this.ivExample = ivExample;
        this.ivFlash = ivFlash;
        this.ivFlashHint = ivFlashHint;
        this.ivFlashHintMulti = ivFlashHintMulti;
        this.ivFlashMulti = ivFlashMulti;
        this.statusBarReplacer = statusBarReplacer;
        this.textTipNoPermissionMessage = textTipNoPermissionMessage;
        this.textTipNoPermissionTitle = textTipNoPermissionTitle;
        this.tvHint = tvHint;
        this.tvMultiCheckStyle = tvMultiCheckStyle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same root view that inflate produced or that bind was handed.
        return rootView;
    }

    @NonNull
    public static OdinCheckActivityCheckcameraBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Passes no parent and false, so the layout is inflated without a parent's layout params
        // and is left unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OdinCheckActivityCheckcameraBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so root stays the inflated layout view and not the
        // parent. Any attaching is done by hand just below.
        View root = inflater.inflate(R.layout.odin_check_activity_checkcamera, parent, false);
        if (attachToParent) {
            // Runs only when attachToParent is true, so parent must be non-null in that case.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OdinCheckActivityCheckcameraBinding bind(@NonNull View rootView) {
        // Breaks out of the block with the id of the first missing required view;
        // baseline is optional and may be null.
        int id;
        // id is reassigned before each required lookup, so when control breaks out it still holds
        // the id that was not found. For example, if iv_flash is absent, the break leaves id equal
        // to R.id.iv_flash, and the lookups after it never run.
        missingId: {
            // This lookup leaves id untouched, so baseline can never be named in the exception,
            // and its result never decides whether the block breaks.
            View baseline = ViewBindings.findChildViewById(rootView, R.id.baseline);
            id = R.id.bg_tip_no_permission;
            // findChildViewById searches beneath rootView, not rootView itself, and returns null
            // when no view has the id.
            View bgTipNoPermission = ViewBindings.findChildViewById(rootView, id);
            if (bgTipNoPermission == null) {
                break missingId;
            }

            id = R.id.button_tip_no_permission;
            TextView buttonTipNoPermission = ViewBindings.findChildViewById(rootView, id);
            if (buttonTipNoPermission == null) {
                break missingId;
            }

            id = R.id.camera_picker;
            // findChildViewById is generic, so a view of another class under this id fails with
            // ClassCastException at this assignment rather than breaking out.
            CameraPicker cameraPicker = ViewBindings.findChildViewById(rootView, id);
            if (cameraPicker == null) {
                break missingId;
            }

            id = R.id.camera_preview;
            FrameLayout cameraPreview = ViewBindings.findChildViewById(rootView, id);
            if (cameraPreview == null) {
                break missingId;
            }

            id = R.id.fl_camera_control_bar;
            FrameLayout flCameraControlBar = ViewBindings.findChildViewById(rootView, id);
            if (flCameraControlBar == null) {
                break missingId;
            }

            id = R.id.group_tip_no_permission;
            // Group is a ConstraintLayout helper, but it is looked up and null-checked the same
            // way as the plain views.
            Group groupTipNoPermission = ViewBindings.findChildViewById(rootView, id);
            if (groupTipNoPermission == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_example;
            ImageView ivExample = ViewBindings.findChildViewById(rootView, id);
            if (ivExample == null) {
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

            id = R.id.iv_flash_hint_multi;
            ImageView ivFlashHintMulti = ViewBindings.findChildViewById(rootView, id);
            if (ivFlashHintMulti == null) {
                break missingId;
            }

            id = R.id.iv_flash_multi;
            ImageView ivFlashMulti = ViewBindings.findChildViewById(rootView, id);
            if (ivFlashMulti == null) {
                break missingId;
            }

            id = R.id.status_bar_replacer;
            View statusBarReplacer = ViewBindings.findChildViewById(rootView, id);
            if (statusBarReplacer == null) {
                break missingId;
            }

            id = R.id.text_tip_no_permission_message;
            TextView textTipNoPermissionMessage = ViewBindings.findChildViewById(rootView, id);
            if (textTipNoPermissionMessage == null) {
                break missingId;
            }

            id = R.id.text_tip_no_permission_title;
            TextView textTipNoPermissionTitle = ViewBindings.findChildViewById(rootView, id);
            if (textTipNoPermissionTitle == null) {
                break missingId;
            }

            id = R.id.tv_hint;
            TextView tvHint = ViewBindings.findChildViewById(rootView, id);
            if (tvHint == null) {
                break missingId;
            }

            id = R.id.tv_multi_check_style;
            TextView tvMultiCheckStyle = ViewBindings.findChildViewById(rootView, id);
            if (tvMultiCheckStyle == null) {
                break missingId;
            }

            // Reached only when every required lookup succeeded. baseline is passed through even
            // when it is null, and the cast requires the root to be a ConstraintLayout.
            return new OdinCheckActivityCheckcameraBinding((ConstraintLayout) rootView, baseline,
                    bgTipNoPermission, buttonTipNoPermission, cameraPicker, cameraPreview,
                    flCameraControlBar, groupTipNoPermission, ivBack, ivExample, ivFlash,
                    ivFlashHint, ivFlashHintMulti, ivFlashMulti, statusBarReplacer,
                    textTipNoPermissionMessage, textTipNoPermissionTitle, tvHint, tvMultiCheckStyle);
        }
        // Runs only after a break and converts the failing numeric id into its resource name for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        // The order of the lookups decides which id is reported when several are missing: with
        // both iv_back and tv_hint absent, the message names iv_back.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
