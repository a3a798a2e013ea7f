/*
 * Wraps a layout whose root is a RelativeLayout holding a banner image and a close view. The
 * static bind method finds both children under a given root and builds the binding. The root is
 * stored twice, as rootView and as container, and getRoot returns it.
 */
package com.vallenix.android.firework.ui.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallenix.android.firework.ui.R;

public final class ViewFireworkFloatViewBinding implements ViewBinding {

  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ImageView bannerImage;

  @NonNull
  public final View closeView;

  public ViewFireworkFloatViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout container, @NonNull ImageView bannerImage,
      @NonNull View closeView) {
    this.rootView = rootView;
    this.container = container;
    this.bannerImage = bannerImage;
    this.closeView = closeView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Throws ClassCastException if the root is not a RelativeLayout. Throws NullPointerException
   * with the resource name if either child id is not found.
   */
  @NonNull
  public static ViewFireworkFloatViewBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block while id still holds the id that was not
    // found, so the code after the block can name it in the error.
    missingId: {
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.sdv_float_view_banner_image;
      ImageView bannerImage = ViewBindings.findChildViewById(rootView, id);
      if (bannerImage == null) {
        break missingId;
      }

      id = R.id.v_float_view_close;
      View closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      return new ViewFireworkFloatViewBinding((RelativeLayout) rootView, container, bannerImage,
          closeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
