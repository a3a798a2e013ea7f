/*
 * Binds the loading dialog layout's lottie view and text label to fields. The caller inflates the
 * layout and passes its root to bind.
 */
package com.cytavel.android.odin.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytavel.android.odin.R;
import com.cytavel.android.odin.ui.OdinLottieView;

public final class DialogLoadingBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final OdinLottieView lottieView;

  public final TextView tvLoading;

  /**
   * Public and unchecked; bind is where both views are verified non-null.
   */
  public DialogLoadingBinding(LinearLayout rootView, OdinLottieView lottieView, TextView tvLoading) {
    this.rootView = rootView;
    this.lottieView = lottieView;
    this.tvLoading = tvLoading;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * lottie_view is checked before tv_loading, so if both are missing the exception names
   * lottie_view. The cast requires a LinearLayout root.
   */
  public static DialogLoadingBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.lottie_view;
      OdinLottieView lottieView = ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }

      id = R.id.tv_loading;
      TextView tvLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvLoading == null) {
        break missingId;
      }
      return new DialogLoadingBinding((LinearLayout) rootView, lottieView, tvLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
