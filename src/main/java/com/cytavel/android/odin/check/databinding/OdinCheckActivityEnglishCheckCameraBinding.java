/*
 * Builds a typed holder for the fifteen child views of the
 * odin_check_activity_english_check_camera layout and its ConstraintLayout root. Both inflate
 * overloads end in bind. bind looks each view up by id in a fixed order. It either returns a fully
 * populated instance through the private constructor or throws NullPointerException naming the
 * first id it could not find. An instance holds nothing but final view references, so callers read
 * the fields directly after inflate or bind returns.
 */
package com.cytavel.android.odin.check.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytavel.android.odin.check.R;
import com.cytavel.android.odin.check.cameraui.CameraPicker;
import com.cytavel.android.odin.check.photo.writing.ui.PhotoWritingCropView;

/**
 * Typed handles to the views of odin_check_activity_english_check_camera; every field is non-null once bind returns.
 */
public final class OdinCheckActivityEnglishCheckCameraBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot; it is the same View object that was handed to
   * bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bgTipNoPermission;

  @NonNull
  public final TextView buttonTipNoPermission;

  /**
   * Declared as CameraPicker, so a view under R.id.camera_picker of another class makes the
   * assignment in bind fail with ClassCastException, not with the missing-view error.
   */
  @NonNull
  public final CameraPicker cameraPicker;

  @NonNull
  public final FrameLayout cameraPreview;

  @NonNull
  public final PhotoWritingCropView cropView;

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
  public final View statusBarReplacer;

  @NonNull
  public final TextView textTipNoPermissionMessage;

  @NonNull
  public final TextView textTipNoPermissionTitle;

  @NonNull
  public final TextView tvHint;

  /**
   * Private, so bind is the only way to build an instance. Many parameters share a type (four
   * TextView, four ImageView, two View), so arguments passed in the wrong order would still
   * compile and bind the wrong views.
   */
  private OdinCheckActivityEnglishCheckCameraBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bgTipNoPermission,
      @NonNull TextView buttonTipNoPermission,
      @NonNull CameraPicker cameraPicker,
      @NonNull FrameLayout cameraPreview,
      @NonNull PhotoWritingCropView cropView,
      @NonNull FrameLayout flCameraControlBar,
      @NonNull Group groupTipNoPermission,
      @NonNull ImageView ivBack,
      @NonNull ImageView ivExample,
      @NonNull ImageView ivFlash,
      @NonNull ImageView ivFlashHint,
      @NonNull View statusBarReplacer,
      @NonNull TextView textTipNoPermissionMessage,
      @NonNull TextView textTipNoPermissionTitle,
      @NonNull TextView tvHint) {
    this.rootView = rootView;
    this.bgTipNoPermission = bgTipNoPermission;
    this.buttonTipNoPermission = buttonTipNoPermission;
    this.cameraPicker = cameraPicker;
    this.cameraPreview = cameraPreview;
    this.cropView = cropView;
    this.flCameraControlBar = flCameraControlBar;
    this.groupTipNoPermission = groupTipNoPermission;
    this.ivBack = ivBack;
    this.ivExample = ivExample;
    this.ivFlash = ivFlash;
    this.ivFlashHint = ivFlashHint;
    this.statusBarReplacer = statusBarReplacer;
    this.textTipNoPermissionMessage = textTipNoPermissionMessage;
    this.textTipNoPermissionTitle = textTipNoPermissionTitle;
    this.tvHint = tvHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OdinCheckActivityEnglishCheckCameraBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and attachToParent false, so the root is inflated without layout params
    // from any container and is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OdinCheckActivityEnglishCheckCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, even when the caller wants attachment. A non-null
    // parent still lets the inflater build matching layout params, and the explicit addView below
    // does the attaching.
    View root = inflater.inflate(R.layout.odin_check_activity_english_check_camera, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on parent directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // addView has already run when attaching, so a layout that lacks a required id throws from
    // bind after the root is already inside parent.
    return bind(root);
  }

  @NonNull
  public static OdinCheckActivityEnglishCheckCameraBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // Each lookup stores its id before searching. When a break fires, id therefore still holds the
    // id that failed. Example: if iv_flash and tv_hint are both absent, the block stops at
    // iv_flash, and only iv_flash is reported.
    missingId: {
      id = R.id.bg_tip_no_permission;
      // findChildViewById's result type is inferred from the variable it is assigned to, so a view
      // that carries this id but has a different class throws ClassCastException at this line.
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
      PhotoWritingCropView cropView = ViewBindings.findChildViewById(rootView, id);
      if (cropView == null) {
        break missingId;
      }

      id = R.id.fl_camera_control_bar;
      FrameLayout flCameraControlBar = ViewBindings.findChildViewById(rootView, id);
      if (flCameraControlBar == null) {
        break missingId;
      }

      id = R.id.group_tip_no_permission;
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

      // Reached only when all fifteen lookups succeed. The cast throws ClassCastException if the
      // inflated root is not a ConstraintLayout.
      return new OdinCheckActivityEnglishCheckCameraBinding((ConstraintLayout) rootView, bgTipNoPermission, buttonTipNoPermission, cameraPicker, cameraPreview, cropView, flCameraControlBar, groupTipNoPermission, ivBack, ivExample, ivFlash, ivFlashHint, statusBarReplacer, textTipNoPermissionMessage, textTipNoPermissionTitle, tvHint);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message ends
    // in id/iv_flash rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so a caller never receives a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
