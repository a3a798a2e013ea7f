/*
 * Binds the cropper layout to its CropImageView and its confirm and retake image views. The static
 * bind method finds each child by id under the given root and returns a binding only when all
 * three exist. Otherwise it throws, so a returned binding always has every field set.
 */
package com.cytavel.android.odin.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.canhub.cropper.CropImageView;
import com.cytavel.android.odin.check.R;

public final class ViewCheckstyleCropperBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final CropImageView cropImageView;

  @NonNull
  public final ImageView confirmButton;

  @NonNull
  public final ImageView retakeButton;

  public ViewCheckstyleCropperBinding(@NonNull View rootView,
      @NonNull CropImageView cropImageView, @NonNull ImageView confirmButton,
      @NonNull ImageView retakeButton) {
    this.rootView = rootView;
    this.cropImageView = cropImageView;
    this.confirmButton = confirmButton;
    this.retakeButton = retakeButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCheckstyleCropperBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Each lookup first stores its id, so a break leaves id naming the missing child. For example,
    // if crop_image_view is found but iv_confirm is absent, the lookup stops there and iv_retake
    // is never searched.
    missingId: {
      id = R.id.crop_image_view;
      CropImageView cropImageView = ViewBindings.findChildViewById(rootView, id);
      if (cropImageView == null) {
        break missingId;
      }

      id = R.id.iv_confirm;
      ImageView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.iv_retake;
      ImageView retakeButton = ViewBindings.findChildViewById(rootView, id);
      if (retakeButton == null) {
        break missingId;
      }

      return new ViewCheckstyleCropperBinding(rootView, cropImageView, confirmButton, retakeButton);
    }
    // Reached only by a break, so id holds the first id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
