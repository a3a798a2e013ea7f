/*
 * Builds a typed holder for the twenty-one child views of the
 * odin_check_activity_photowritingcamera layout and its ConstraintLayout root. The inflate
 * overloads create the view tree, and bind checks every required id in a fixed order. bind returns
 * a complete instance only when all ids are present; otherwise it throws NullPointerException
 * naming the first id that failed. No state is kept apart from the final view references, which
 * are set once in the private constructor and never reassigned.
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
import com.cytavel.android.odin.check.cameraui.PhotoWritingCameraPicker;
import com.cytavel.android.odin.check.photo.writing.ui.PhotoWritingCropView;

/**
 * Typed handles to the views of odin_check_activity_photowritingcamera; every field is non-null once bind returns.
 */
public final class OdinCheckActivityPhotowritingcameraBinding implements ViewBinding {
  /**
   * Private and returned unchanged by getRoot; it is the View passed to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bgTipNoPermission;

  @NonNull
  public final TextView buttonTipNoPermission;

  /**
   * Declared as PhotoWritingCameraPicker, so the view under R.id.camera_picker must be that class
   * or a subclass; any other class throws ClassCastException inside bind.
   */
  @NonNull
  public final PhotoWritingCameraPicker cameraPicker;

  @NonNull
  public final FrameLayout cameraPreview;

  /**
   * As with cameraPicker, the view under R.id.crop_view must be a PhotoWritingCropView for bind to
   * succeed.
   */
  @NonNull
  public final PhotoWritingCropView cropView;

  @NonNull
  public final FrameLayout flCameraControlBar;

  @NonNull
  public final FrameLayout flCameraLayout;

  /**
   * Typed as the ConstraintLayout Group helper. bind looks it up like any other child, so the
   * layout must give it the group_photo_crop id.
   */
  @NonNull
  public final Group groupPhotoCrop;

  @NonNull
  public final Group groupTipNoPermission;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivConfirm;

  @NonNull
  public final ImageView ivExample;

  @NonNull
  public final ImageView ivFlash;

  @NonNull
  public final ImageView ivFlashHint;

  @NonNull
  public final ImageView ivRetake;

  @NonNull
  public final ImageView ivRotation;

  @NonNull
  public final View statusBarReplacer;

  @NonNull
  public final TextView textTipNoPermissionMessage;

  @NonNull
  public final TextView textTipNoPermissionTitle;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvWritingWordSetting;

  /**
   * Only bind calls this private constructor, and every argument comes from a null-checked lookup.
   * Parameters of one type sit side by side (seven ImageView, five TextView, three FrameLayout),
   * so an argument passed in the wrong order here would compile unnoticed.
   */
  private OdinCheckActivityPhotowritingcameraBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bgTipNoPermission,
      @NonNull TextView buttonTipNoPermission,
      @NonNull PhotoWritingCameraPicker cameraPicker,
      @NonNull FrameLayout cameraPreview,
      @NonNull PhotoWritingCropView cropView,
      @NonNull FrameLayout flCameraControlBar,
      @NonNull FrameLayout flCameraLayout,
      @NonNull Group groupPhotoCrop,
      @NonNull Group groupTipNoPermission,
      @NonNull ImageView ivBack,
      @NonNull ImageView ivConfirm,
      @NonNull ImageView ivExample,
      @NonNull ImageView ivFlash,
      @NonNull ImageView ivFlashHint,
      @NonNull ImageView ivRetake,
      @NonNull ImageView ivRotation,
      @NonNull View statusBarReplacer,
      @NonNull TextView textTipNoPermissionMessage,
      @NonNull TextView textTipNoPermissionTitle,
      @NonNull TextView tvHint,
      @NonNull TextView tvWritingWordSetting) {
    this.rootView = rootView;
    this.bgTipNoPermission = bgTipNoPermission;
    this.buttonTipNoPermission = buttonTipNoPermission;
    this.cameraPicker = cameraPicker;
    this.cameraPreview = cameraPreview;
    this.cropView = cropView;
    this.flCameraControlBar = flCameraControlBar;
    this.flCameraLayout = flCameraLayout;
    this.groupPhotoCrop = groupPhotoCrop;
    this.groupTipNoPermission = groupTipNoPermission;
    this.ivBack = ivBack;
    this.ivConfirm = ivConfirm;
    this.ivExample = ivExample;
    this.ivFlash = ivFlash;
    this.ivFlashHint = ivFlashHint;
    this.ivRetake = ivRetake;
    this.ivRotation = ivRotation;
    this.statusBarReplacer = statusBarReplacer;
    this.textTipNoPermissionMessage = textTipNoPermissionMessage;
    this.textTipNoPermissionTitle = textTipNoPermissionTitle;
    this.tvHint = tvHint;
    this.tvWritingWordSetting = tvWritingWordSetting;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OdinCheckActivityPhotowritingcameraBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no container layout params and is not added to
    // any view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OdinCheckActivityPhotowritingcameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attachToParent is true. Passing parent still lets the inflater
    // build layout params for it, and attaching is left to the addView call below.
    View root = inflater.inflate(R.layout.odin_check_activity_photowritingcamera, parent, false);
    // With attachToParent true, parent must not be null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any addView. A layout missing a required id therefore throws here while the root
    // is already inside parent.
    return bind(root);
  }

  @NonNull
  public static OdinCheckActivityPhotowritingcameraBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // Each step records its id before the lookup, so a break leaves id on the failing one.
    // Example: if both iv_retake and tv_writing_word_setting are missing, the block exits at
    // iv_retake, because it is checked first, and only that id is reported.
    missingId: {
      id = R.id.bg_tip_no_permission;
      // findChildViewById returns a generic View subtype inferred from this variable. A view with
      // this id but of the wrong class throws ClassCastException here, not the missing-view
      // NullPointerException.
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
      PhotoWritingCameraPicker cameraPicker = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.fl_camera_layout;
      FrameLayout flCameraLayout = ViewBindings.findChildViewById(rootView, id);
      if (flCameraLayout == null) {
        break missingId;
      }

      id = R.id.group_photo_crop;
      Group groupPhotoCrop = ViewBindings.findChildViewById(rootView, id);
      if (groupPhotoCrop == null) {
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

      id = R.id.iv_confirm;
      ImageView ivConfirm = ViewBindings.findChildViewById(rootView, id);
      if (ivConfirm == null) {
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

      id = R.id.iv_retake;
      ImageView ivRetake = ViewBindings.findChildViewById(rootView, id);
      if (ivRetake == null) {
        break missingId;
      }

      id = R.id.iv_rotation;
      ImageView ivRotation = ViewBindings.findChildViewById(rootView, id);
      if (ivRotation == null) {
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

      id = R.id.tv_writing_word_setting;
      TextView tvWritingWordSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvWritingWordSetting == null) {
        break missingId;
      }

      // Reached only after all twenty-one lookups return non-null. The rootView cast throws
      // ClassCastException if the layout's root element is not a ConstraintLayout.
      return new OdinCheckActivityPhotowritingcameraBinding((ConstraintLayout) rootView, bgTipNoPermission, buttonTipNoPermission, cameraPicker, cameraPreview, cropView, flCameraControlBar, flCameraLayout, groupPhotoCrop, groupTipNoPermission, ivBack, ivConfirm, ivExample, ivFlash, ivFlashHint, ivRetake, ivRotation, statusBarReplacer, textTipNoPermissionMessage, textTipNoPermissionTitle, tvHint, tvWritingWordSetting);
    }
    // getResourceName converts the id into a package:type/entry string, giving a readable name
    // such as one ending in id/iv_retake.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is signalled by this exception rather than a null return, so callers never hold a
    // half-filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
