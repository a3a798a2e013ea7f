/*
 * Binds a cropping layout with a CropImageView, three ImageViews and a hint TextView, inflated
 * directly into a parent supplied by the caller that becomes the binding's root. inflate rejects a
 * null parent, attaches the layout's views to it and calls bind on the parent. bind looks up the
 * five ids in order and throws NullPointerException naming the first one absent. It therefore
 * either returns a binding with every field set or returns nothing.
 */
package com.cytavel.android.odin.check.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.canhub.cropper.CropImageView;
import com.cytavel.android.odin.check.R;

public final class OdinCheckViewPhotowritingCropperBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CropImageView cropImageView;

  @NonNull
  public final ImageView ivConfirm;

  @NonNull
  public final ImageView ivRetake;

  @NonNull
  public final ImageView ivRotation;

  @NonNull
  public final TextView tvHint;

  private OdinCheckViewPhotowritingCropperBinding(@NonNull View rootView,
      @NonNull CropImageView cropImageView, @NonNull ImageView ivConfirm,
      @NonNull ImageView ivRetake, @NonNull ImageView ivRotation, @NonNull TextView tvHint) {
    this.rootView = rootView;
    this.cropImageView = cropImageView;
    this.ivConfirm = ivConfirm;
    this.ivRetake = ivRetake;
    this.ivRotation = ivRotation;
    this.tvHint = tvHint;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static OdinCheckViewPhotowritingCropperBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Null is rejected here with the message parent, before inflation, because the parent is
    // needed both as the attach target and as the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent and returns it. Its result goes unused because
    // bind is handed parent directly.
    inflater.inflate(R.layout.odin_check_view_photowriting_cropper, parent);
    return bind(parent);
  }

  @NonNull
  public static OdinCheckViewPhotowritingCropperBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is crop_image_view, iv_confirm, iv_retake, iv_rotation, tv_hint. If
    // iv_retake and tv_hint are both absent, only iv_retake is named.
    missingId: {
      id = R.id.crop_image_view;
      CropImageView cropImageView = ViewBindings.findChildViewById(rootView, id);
      if (cropImageView == null) {
        break missingId;
      }

      id = R.id.iv_confirm;
      ImageView ivConfirm = ViewBindings.findChildViewById(rootView, id);
      if (ivConfirm == null) {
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

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      return new OdinCheckViewPhotowritingCropperBinding(rootView, cropImageView, ivConfirm,
          ivRetake, ivRotation, tvHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
