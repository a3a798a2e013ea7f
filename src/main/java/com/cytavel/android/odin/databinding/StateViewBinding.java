/*
 * Holds typed references to six child views of a state layout. These form a loading group
 * (container, Lottie animation, text) and a result group (state image, state text, back image).
 * bind resolves them by id in that order and builds the binding only when all six are present.
 * Otherwise it throws a NullPointerException naming the first id it could not find.
 */
package com.cytavel.android.odin.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytavel.android.odin.R;
import com.cytavel.android.odin.ui.OdinLottieView;

public final class StateViewBinding implements ViewBinding {
  /**
   * Typed as plain View, unlike bindings that cast their root, so any view type can host this
   * layout.
   */
  public final View rootView;

  public final LinearLayout loadingLayout;

  public final OdinLottieView loadingAnimation;

  public final TextView tvLoadingText;

  public final ImageView ivState;

  public final TextView tvStateText;

  public final ImageView ivBack;

  public StateViewBinding(View rootView, LinearLayout loadingLayout,
      OdinLottieView loadingAnimation, TextView tvLoadingText, ImageView ivState,
      TextView tvStateText, ImageView ivBack) {
    this.rootView = rootView;
    this.loadingLayout = loadingLayout;
    this.loadingAnimation = loadingAnimation;
    this.tvLoadingText = tvLoadingText;
    this.ivState = ivState;
    this.tvStateText = tvStateText;
    this.ivBack = ivBack;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * OdinStateView inflates state_view into itself, so the root is the view passed in.
   */
  public static StateViewBinding bind(View rootView) {
    int id;
    // Each lookup overwrites id before searching, so when a break leaves this labelled block, id
    // is the one that failed; if iv_state is absent, id is R.id.iv_state and the back image is
    // never searched.
    missingId: {
      id = R.id.loading_layout;
      LinearLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.loading_animation;
      OdinLottieView loadingAnimation = ViewBindings.findChildViewById(rootView, id);
      if (loadingAnimation == null) {
        break missingId;
      }

      id = R.id.tv_loading_text;
      TextView tvLoadingText = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingText == null) {
        break missingId;
      }

      id = R.id.iv_state;
      ImageView ivState = ViewBindings.findChildViewById(rootView, id);
      if (ivState == null) {
        break missingId;
      }

      id = R.id.tv_state_text;
      TextView tvStateText = ViewBindings.findChildViewById(rootView, id);
      if (tvStateText == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }
      // rootView is stored without a cast, so no ClassCastException is possible here, unlike in
      // the quick-login binding.
      return new StateViewBinding(rootView, loadingLayout, loadingAnimation, tvLoadingText,
          ivState, tvStateText, ivBack);
    }
    // Converts the failing numeric id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
