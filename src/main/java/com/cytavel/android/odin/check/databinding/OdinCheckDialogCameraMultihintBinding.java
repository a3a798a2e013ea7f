/*
 * Wraps one inflated dialog layout, a FrameLayout holding two ImageViews and a TextView, and hands
 * out typed references to those children. Callers can inflate the layout through either inflate
 * overload, or pass a root that is already inflated to bind. Both routes end in bind, which looks
 * each child up by id and builds the instance only when all three are found. The references are
 * final and set once, so a binding always points at the views of the root it was built from.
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

public final class OdinCheckDialogCameraMultihintBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivCameraMultiHint;

  @NonNull
  public final ImageView ivCameraMultiHint3;

  @NonNull
  public final TextView tvStyle;

  private OdinCheckDialogCameraMultihintBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivCameraMultiHint, @NonNull ImageView ivCameraMultiHint3,
      @NonNull TextView tvStyle) {
    this.rootView = rootView;
    this.ivCameraMultiHint = ivCameraMultiHint;
    this.ivCameraMultiHint3 = ivCameraMultiHint3;
    this.tvStyle = tvStyle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OdinCheckDialogCameraMultihintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OdinCheckDialogCameraMultihintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false, so the parent only supplies layout parameters. Attaching
    // is done by the explicit addView below, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.odin_check_dialog_camera_multihint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OdinCheckDialogCameraMultihintBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // For example, if iv_camera_multi_hint is found but iv_camera_multi_hint3 is not, id still
    // holds R.id.iv_camera_multi_hint3 at the break, so the exception names that view.
    missingId: {
      id = R.id.iv_camera_multi_hint;
      ImageView ivCameraMultiHint = ViewBindings.findChildViewById(rootView, id);
      if (ivCameraMultiHint == null) {
        break missingId;
      }

      id = R.id.iv_camera_multi_hint3;
      ImageView ivCameraMultiHint3 = ViewBindings.findChildViewById(rootView, id);
      if (ivCameraMultiHint3 == null) {
        break missingId;
      }

      id = R.id.tv_style;
      TextView tvStyle = ViewBindings.findChildViewById(rootView, id);
      if (tvStyle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; any other root type fails here
      // with a ClassCastException.
      return new OdinCheckDialogCameraMultihintBinding((FrameLayout) rootView, ivCameraMultiHint,
          ivCameraMultiHint3, tvStyle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
