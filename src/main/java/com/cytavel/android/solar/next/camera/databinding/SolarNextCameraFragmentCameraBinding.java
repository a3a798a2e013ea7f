/*
 * Inflates solar_next_camera_fragment_camera or wraps an existing view of it, then resolves five
 * children by id into fields. Both inflate overloads end in bind, which either returns a fully
 * filled binding or throws naming the first missing child, so no caller sees a partial one. The
 * root is private and reached only through getRoot.
 */
package com.cytavel.android.solar.next.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytavel.android.odin.check.camera.ui.CameraFocusView;
import com.cytavel.android.solar.next.camera.R;
import com.cytavel.android.solar.next.camera.ui.ShutterView;

/**
 * Typed handles to the views of solar_next_camera_fragment_camera; every field is non-null once
 * bind returns.
 */
public final class SolarNextCameraFragmentCameraBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View btnTakePicture;

  @NonNull
  public final CameraFocusView focusView;

  @NonNull
  public final ProgressBar ivFocusing;

  @NonNull
  public final FrameLayout preview;

  @NonNull
  public final ShutterView shutterView;

  /**
   * Private, so every instance passes through bind and its checks.
   */
  private SolarNextCameraFragmentCameraBinding(@NonNull FrameLayout rootView,
      @NonNull View btnTakePicture, @NonNull CameraFocusView focusView,
      @NonNull ProgressBar ivFocusing, @NonNull FrameLayout preview,
      @NonNull ShutterView shutterView) {
    this.rootView = rootView;
    this.btnTakePicture = btnTakePicture;
    this.focusView = focusView;
    this.ivFocusing = ivFocusing;
    this.preview = preview;
    this.shutterView = shutterView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SolarNextCameraFragmentCameraBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root's own layout_ attributes are not turned into LayoutParams, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SolarNextCameraFragmentCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false while still passing parent lets the parent generate
    // LayoutParams; the view is attached separately below.
    View root = inflater.inflate(R.layout.solar_next_camera_fragment_camera, parent, false);
    // attachToParent true needs a non-null parent, which addView dereferences; the root is added
    // before bind runs, so a missing child throws with the root already in the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SolarNextCameraFragmentCameraBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.btn_take_picture;
      // findChildViewById skips rootView itself and returns null for a root that is not a
      // ViewGroup.
      View btnTakePicture = ViewBindings.findChildViewById(rootView, id);
      if (btnTakePicture == null) {
        break missingId;
      }

      id = R.id.focus;
      CameraFocusView focusView = ViewBindings.findChildViewById(rootView, id);
      if (focusView == null) {
        break missingId;
      }

      id = R.id.iv_focusing;
      ProgressBar ivFocusing = ViewBindings.findChildViewById(rootView, id);
      if (ivFocusing == null) {
        break missingId;
      }

      id = R.id.preview;
      FrameLayout preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      id = R.id.shutter_view;
      ShutterView shutterView = ViewBindings.findChildViewById(rootView, id);
      if (shutterView == null) {
        break missingId;
      }

      // Every child was found; the cast requires the root to be a FrameLayout.
      return new SolarNextCameraFragmentCameraBinding((FrameLayout) rootView, btnTakePicture,
          focusView, ivFocusing, preview, shutterView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
