/*
 * Binds an avatar crop layout's crop image and its cancel and confirm texts to fields. Only bind
 * is offered, so the caller inflates the layout and passes in its root.
 */
package com.cytavel.android.odin.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytavel.android.odin.R;
import com.cytavel.android.odin.business.mypage.ui.CropImageView;

public final class ActivityMyinfoAvatarcropBinding implements ViewBinding {
  public final RelativeLayout rootView;

  public final CropImageView cropImage;

  public final TextView textCancel;

  public final TextView textConfirm;

  /**
   * Public and unchecked; bind is the path that guarantees each view is non-null.
   */
  public ActivityMyinfoAvatarcropBinding(RelativeLayout rootView, CropImageView cropImage,
      TextView textCancel, TextView textConfirm) {
    this.rootView = rootView;
    this.cropImage = cropImage;
    this.textCancel = textCancel;
    this.textConfirm = textConfirm;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * Looks up crop_image, text_cancel and text_confirm in that order, setting id before each. The
   * first one missing is named in the NullPointerException. The cast requires a RelativeLayout
   * root.
   */
  public static ActivityMyinfoAvatarcropBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.crop_image;
      CropImageView cropImage = ViewBindings.findChildViewById(rootView, id);
      if (cropImage == null) {
        break missingId;
      }

      id = R.id.text_cancel;
      TextView textCancel = ViewBindings.findChildViewById(rootView, id);
      if (textCancel == null) {
        break missingId;
      }

      id = R.id.text_confirm;
      TextView textConfirm = ViewBindings.findChildViewById(rootView, id);
      if (textConfirm == null) {
        break missingId;
      }
      return new ActivityMyinfoAvatarcropBinding((RelativeLayout) rootView, cropImage, textCancel,
          textConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
