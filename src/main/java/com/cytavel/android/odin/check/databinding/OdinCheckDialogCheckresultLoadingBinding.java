/*
 * Binds the loading dialog layout: a FrameLayout root with back and background ImageViews, a
 * PAGView from org.libpag and a TextView. Either inflate overload inflates the layout and hands
 * the root to bind. bind finds the four children by id in the order back, background, PAG view,
 * text, and builds the binding only if every one is present. The public final fields then give
 * direct access to those views for as long as the binding is kept.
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

import org.libpag.PAGView;

public final class OdinCheckDialogCheckresultLoadingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final PAGView pagViewLoading;

  @NonNull
  public final TextView tvLoading;

  private OdinCheckDialogCheckresultLoadingBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivBack, @NonNull ImageView ivBackground,
      @NonNull PAGView pagViewLoading, @NonNull TextView tvLoading) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivBackground = ivBackground;
    this.pagViewLoading = pagViewLoading;
    this.tvLoading = tvLoading;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OdinCheckDialogCheckresultLoadingBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OdinCheckDialogCheckresultLoadingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout parameters here. The root is attached by the
    // addView call below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.odin_check_dialog_checkresult_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OdinCheckDialogCheckresultLoadingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_background;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.pag_view_loading;
      // The generic lookup is cast to PAGView at this assignment. A view of another class under
      // pag_view_loading therefore throws ClassCastException instead of returning null.
      PAGView pagViewLoading = ViewBindings.findChildViewById(rootView, id);
      if (pagViewLoading == null) {
        break missingId;
      }

      id = R.id.tv_loading;
      TextView tvLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvLoading == null) {
        break missingId;
      }

      // For example, a layout missing only tv_loading passes the first three checks and breaks out
      // with id set to R.id.tv_loading, never reaching this constructor.
      return new OdinCheckDialogCheckresultLoadingBinding((FrameLayout) rootView, ivBack,
          ivBackground, pagViewLoading, tvLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
