/*
 * Holds typed references to three views of the odin_check_dialog_question_writing_example layout,
 * below a FrameLayout root. The inflate methods inflate the layout without letting the inflater
 * attach it, add it to a parent by hand when asked, and pass the inflated root to bind. bind looks
 * up each id in order and throws NullPointerException naming the first one it cannot find, so
 * every field of a built instance is set.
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

public final class OdinCheckDialogQuestionWritingExampleBinding implements ViewBinding {
  /**
   * bind casts the root to FrameLayout, so a layout whose top element is another type fails there.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivCameraExample;

  @NonNull
  public final TextView tvCameraExample;

  @NonNull
  public final View viewClose;

  private OdinCheckDialogQuestionWritingExampleBinding(@NonNull FrameLayout rootView,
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
  public static OdinCheckDialogQuestionWritingExampleBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OdinCheckDialogQuestionWritingExampleBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the inflated root, and parent only supplies layout
    // params. When attachToParent is true, a null parent makes parent.addView throw.
    View root = inflater.inflate(R.layout.odin_check_dialog_question_writing_example, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OdinCheckDialogQuestionWritingExampleBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is iv_camera_example, tv_camera_example, view_close, and only the first
    // missing one is named in the exception.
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

      return new OdinCheckDialogQuestionWritingExampleBinding((FrameLayout) rootView,
          ivCameraExample, tvCameraExample, viewClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
