/*
 * Binds the picture-writing example dialog layout, a FrameLayout root with an ImageView, a
 * TextView and a close view, to typed fields. It uses the same three ids as the polish example
 * binding but inflates its own layout resource, and each lookup is scoped to this root. Both
 * inflate overloads finish in bind, which stops at the first missing id and throws.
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

public final class OdinCheckDialogPictureWritingExampleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivCameraExample;

  @NonNull
  public final TextView tvCameraExample;

  @NonNull
  public final View viewClose;

  private OdinCheckDialogPictureWritingExampleBinding(@NonNull FrameLayout rootView,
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
  public static OdinCheckDialogPictureWritingExampleBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is neither attached nor given layout parameters
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OdinCheckDialogPictureWritingExampleBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated root. With attachToParent true, the parent must be non-null for the
    // addView below.
    View root = inflater.inflate(R.layout.odin_check_dialog_picture_writing_example, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OdinCheckDialogPictureWritingExampleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // If iv_camera_example and tv_camera_example are found but view_close is not, id ends as
    // R.id.view_close and the exception names it.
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

      // The root must be a FrameLayout for this cast; otherwise ClassCastException is thrown after
      // all three children were found.
      return new OdinCheckDialogPictureWritingExampleBinding((FrameLayout) rootView, ivCameraExample,
          tvCameraExample, viewClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
