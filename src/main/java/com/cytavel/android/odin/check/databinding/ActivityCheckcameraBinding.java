/*
 * Binds the camera-check screen to typed fields. inflate builds the view tree from
 * R.layout.odin_check_activity_checkcamera and hands the root to bind. bind looks up each required
 * child by id and either returns a fully populated instance or throws. The constructor is private,
 * so bind is the only way to get an instance. Instances share no state, so each call gives a
 * separate binding over whichever view tree it was given.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytavel.android.odin.check.R;
import com.cytavel.android.odin.check.cameraui.CameraPicker;

/**
 * Holds typed references to the views with ids in R.layout.odin_check_activity_checkcamera, so callers need
 * no repeated findViewById calls. Every field is non-null once an instance exists, because bind
 * refuses to build one while any listed id is absent.
 */
public final class ActivityCheckcameraBinding implements ViewBinding {
  /**
   * Kept private and typed as ConstraintLayout; callers reach it only through getRoot, which meets
   * the ViewBinding contract.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CameraPicker cameraPicker;

  @NonNull
  public final FrameLayout cameraPreview;

  @NonNull
  public final FrameLayout flCameraControlBar;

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
  public final TextView tvHint;

  @NonNull
  public final TextView tvMultiCheckStyle;

  /**
   * Private so that every instance comes from bind, which has already checked that each argument
   * is non-null. Parameter order must match the call in bind, because same-typed arguments swapped
   * by mistake would still compile.
   */
  private ActivityCheckcameraBinding(@NonNull ConstraintLayout rootView,
      @NonNull CameraPicker cameraPicker, @NonNull FrameLayout cameraPreview,
      @NonNull FrameLayout flCameraControlBar, @NonNull ImageView ivBack,
      @NonNull ImageView ivExample, @NonNull ImageView ivFlash, @NonNull ImageView ivFlashHint,
      @NonNull ImageView ivFlashHintMulti, @NonNull ImageView ivFlashMulti,
      @NonNull View statusBarReplacer, @NonNull TextView tvHint,
      @NonNull TextView tvMultiCheckStyle) {
    this.rootView = rootView;
    this.cameraPicker = cameraPicker;
    this.cameraPreview = cameraPreview;
    this.flCameraControlBar = flCameraControlBar;
    this.ivBack = ivBack;
    this.ivExample = ivExample;
    this.ivFlash = ivFlash;
    this.ivFlashHint = ivFlashHint;
    this.ivFlashHintMulti = ivFlashHintMulti;
    this.ivFlashMulti = ivFlashMulti;
    this.statusBarReplacer = statusBarReplacer;
    this.tvHint = tvHint;
    this.tvMultiCheckStyle = tvMultiCheckStyle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCheckcameraBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCheckcameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given, so the parent only supplies layout
    // params. Attaching happens separately below, so the returned view is the inflated root rather
    // than the parent.
    View root = inflater.inflate(R.layout.odin_check_activity_checkcamera, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; a null parent here ends in
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCheckcameraBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, when a lookup fails and the block is left, it still holds
    // the id that was missing.
    int id;
    // A break out of this labeled block skips the return and falls through to the exception below.
    // Only a full run of all twelve lookups reaches the constructor.
    missingId: {
      id = R.id.camera_picker;
      // The result type is inferred from the declared variable, so a view with this id but of
      // another class fails with ClassCastException rather than being reported as missing.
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

      // The root must itself be a ConstraintLayout; any other root type fails this cast with
      // ClassCastException after all lookups have passed.
      return new ActivityCheckcameraBinding((ConstraintLayout) rootView, cameraPicker, cameraPreview,
          flCameraControlBar, ivBack, ivExample, ivFlash, ivFlashHint, ivFlashHintMulti,
          ivFlashMulti, statusBarReplacer, tvHint, tvMultiCheckStyle);
    }
    // getResourceName gives the id's full package:type/entry name, so the message names the first
    // absent view in lookup order. For example, with camera_picker present and camera_preview
    // absent, id still holds R.id.camera_preview and that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so callers that want to catch a missing-view failure must
    // catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
