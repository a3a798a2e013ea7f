/*
 * Holds typed references to the views of the loading dialog layout: a LinearLayout root, a Lottie
 * animation view and a text label. Both inflate overloads end in bind. Bind looks up each child by
 * id and either builds the binding or throws.
 */
package com.cytavel.android.odin.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytavel.android.odin.sdk.R;
import com.cytavel.android.odin.sdk.ui.OdinLottieView;

/**
 * Binds odin_check_sdk_dialog_loading: the loading animation and its label.
 */
public final class OdinCheckSdkDialogLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final OdinLottieView lottieView;

  @NonNull
  public final TextView tvLoading;

  private OdinCheckSdkDialogLoadingBinding(@NonNull LinearLayout rootView,
      @NonNull OdinLottieView lottieView, @NonNull TextView tvLoading) {
    this.rootView = rootView;
    this.lottieView = lottieView;
    this.tvLoading = tvLoading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OdinCheckSdkDialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OdinCheckSdkDialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; the view is added to the parent by hand. As a result, bind
    // receives the layout's own root rather than the parent that inflate returns when attaching.
    View root = inflater.inflate(R.layout.odin_check_sdk_dialog_loading, parent, false);
    // A null parent with attachToParent true fails with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OdinCheckSdkDialogLoadingBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to the view it was looking
    // for. For example, if lottie_view is found but tv_loading is not, the message names
    // tv_loading.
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

      // The cast requires the layout root to be a LinearLayout; any other root throws
      // ClassCastException.
      return new OdinCheckSdkDialogLoadingBinding((LinearLayout) rootView, lottieView, tvLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
