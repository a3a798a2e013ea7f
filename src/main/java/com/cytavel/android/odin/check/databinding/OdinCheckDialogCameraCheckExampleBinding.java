/*
 * Inflates the camera-check example dialog layout and wraps its root FrameLayout together with its
 * image, text and close views. Both inflate overloads go through bind, which looks up each child
 * by id and builds the binding only when all three are found.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytavel.android.odin.check.R;

/**
 * Binds odin_check_dialog_camera_check_example; all three child fields are non-null after bind,
 * or bind throws.
 */
public final class OdinCheckDialogCameraCheckExampleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivCameraExample;

  @NonNull
  public final TextView tvCameraExample;

  @NonNull
  public final View viewClose;

  private OdinCheckDialogCameraCheckExampleBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivCameraExample, @NonNull TextView tvCameraExample,
      @NonNull View viewClose) {
    this.rootView = rootView;
    this.ivCameraExample = ivCameraExample;
    this.tvCameraExample = tvCameraExample;
    this.viewClose = viewClose;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OdinCheckDialogCameraCheckExampleBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OdinCheckDialogCameraCheckExampleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the root's layout params come from parent, then adds
    // the view by hand; attachToParent true with a null parent throws a NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.odin_check_dialog_camera_check_example, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OdinCheckDialogCameraCheckExampleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.iv_camera_example;
      ImageView ivCameraExample = ViewBindings.findChildViewById(rootView, id);
      if (ivCameraExample == null) {
        break missingId;
      }

      id = R.id.tv_camera_example;
      TextView tvCameraExample = ViewBindings.findChildViewById(rootView, id);
      if (tvCameraExample == null) {
        break missingId;
      }

      id = R.id.view_close;
      View viewClose = ViewBindings.findChildViewById(rootView, id);
      if (viewClose == null) {
        break missingId;
      }

      // All three views were found; the cast assumes the layout's root is a FrameLayout, and any
      // other root type would throw ClassCastException here.
      return new OdinCheckDialogCameraCheckExampleBinding((FrameLayout) rootView, ivCameraExample,
          tvCameraExample, viewClose);
    }
    // Reached only by a break, so id holds the id of the missing view; for example, a layout
    // without view_close fails on that id after the first two lookups succeed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
