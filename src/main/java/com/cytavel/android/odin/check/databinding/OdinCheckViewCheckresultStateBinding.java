/*
 * Binds a layout holding an ImageView, a SlideShineView and a TextView, inflated directly into a
 * parent supplied by the caller, with that parent serving as root. inflate attaches the layout's
 * views to the non-null parent and calls bind on it. bind looks each view up below the parent and
 * either builds the instance or throws naming the first missing id.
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

import com.cytavel.android.odin.check.R;
import com.cytavel.android.odin.check.ui.SlideShineView;

public final class OdinCheckViewCheckresultStateBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivState;

  @NonNull
  public final SlideShineView slideShineView;

  @NonNull
  public final TextView tvState;

  private OdinCheckViewCheckresultStateBinding(@NonNull View rootView, @NonNull ImageView ivState,
      @NonNull SlideShineView slideShineView, @NonNull TextView tvState) {
    this.rootView = rootView;
    this.ivState = ivState;
    this.slideShineView = slideShineView;
    this.tvState = tvState;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static OdinCheckViewCheckresultStateBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with a NullPointerException whose message is parent, before the inflater is used.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches to parent, so repeating the call on the same parent adds another set of these views
    // to it.
    inflater.inflate(R.layout.odin_check_view_checkresult_state, parent);
    return bind(parent);
  }

  @NonNull
  public static OdinCheckViewCheckresultStateBinding bind(@NonNull View rootView) {
    int id;
    // The order is iv_state, slide_shine_view, tv_state, and the exception reports the first one
    // not found.
    missingId: {
      id = R.id.iv_state;
      ImageView ivState = ViewBindings.findChildViewById(rootView, id);
      if (ivState == null) {
        break missingId;
      }

      id = R.id.slide_shine_view;
      SlideShineView slideShineView = ViewBindings.findChildViewById(rootView, id);
      if (slideShineView == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      return new OdinCheckViewCheckresultStateBinding(rootView, ivState, slideShineView, tvState);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
