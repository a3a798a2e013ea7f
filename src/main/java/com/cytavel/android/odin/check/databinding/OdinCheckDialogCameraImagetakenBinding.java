/*
 * Binds the image-taken dialog layout to a typed holder. Both inflate overloads build the layout
 * without attaching it, optionally add it to the given parent, and pass the root to bind. Bind
 * looks up the single ImageView child by id and wraps it with the root, which it casts to
 * FrameLayout.
 */
package com.cytavel.android.odin.check.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytavel.android.odin.check.R;

/**
 * Typed handles to the views of odin_check_dialog_camera_imagetaken; every field is non-null once
 * bind returns.
 */
public final class OdinCheckDialogCameraImagetakenBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivImageTaken;

  private OdinCheckDialogCameraImagetakenBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivImageTaken) {
    this.rootView = rootView;
    this.ivImageTaken = ivImageTaken;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OdinCheckDialogCameraImagetakenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OdinCheckDialogCameraImagetakenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the layout's own root rather than the parent, which
    // bind needs.
    View root = inflater.inflate(R.layout.odin_check_dialog_camera_imagetaken, parent, false);
    if (attachToParent) {
      // If attachToParent is true while parent is null, this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OdinCheckDialogCameraImagetakenBinding bind(@NonNull View rootView) {
    int id = R.id.iv_image_taken;
    ImageView ivImageTaken = ViewBindings.findChildViewById(rootView, id);
    if (ivImageTaken == null) {
      // The numeric id is turned into its resource name so the exception says which view is
      // missing.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // A root that is not a FrameLayout fails this cast with ClassCastException.
    return new OdinCheckDialogCameraImagetakenBinding((FrameLayout) rootView, ivImageTaken);
  }
}
