/*
 * Binds a cropping layout with a CropImageView and two ImageViews, inflated straight into a parent
 * supplied by the caller that then acts as the root. inflate checks parent, attaches the layout's
 * views to it and runs bind on it. bind resolves the three ids in order and throws
 * NullPointerException naming the first missing one, so a returned binding has all three fields
 * set.
 */
package com.cytavel.android.odin.check.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.canhub.cropper.CropImageView;
import com.cytavel.android.odin.check.R;

public final class OdinCheckViewCheckstyleCropperBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CropImageView cropImageView;

  @NonNull
  public final ImageView ivConfirm;

  @NonNull
  public final ImageView ivRetake;

  private OdinCheckViewCheckstyleCropperBinding(@NonNull View rootView,
      @NonNull CropImageView cropImageView, @NonNull ImageView ivConfirm,
      @NonNull ImageView ivRetake) {
    this.rootView = rootView;
    this.cropImageView = cropImageView;
    this.ivConfirm = ivConfirm;
    this.ivRetake = ivRetake;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static OdinCheckViewCheckstyleCropperBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent up front with the message parent, since this binding has no root of
    // its own to fall back on.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.odin_check_view_checkstyle_cropper, parent);
    // getRoot on the result returns this same parent.
    return bind(parent);
  }

  @NonNull
  public static OdinCheckViewCheckstyleCropperBinding bind(@NonNull View rootView) {
    int id;
    // crop_image_view, iv_confirm and iv_retake are searched below rootView in this order.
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

      return new OdinCheckViewCheckstyleCropperBinding(rootView, cropImageView, ivConfirm, ivRetake);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
