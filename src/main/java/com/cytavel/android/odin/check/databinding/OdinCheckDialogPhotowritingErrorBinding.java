/*
 * Binds the photo-writing error dialog layout. Its FrameLayout root holds a title bar, a
 * CheckStateView inside a RelativeLayout container, a status bar placeholder view, a bottom
 * container, and back, feedback and title texts. Both inflate overloads inflate the layout and
 * route through bind, which resolves the nine children by id one after another. The binding is
 * constructed only when all nine are present. The first absent id stops the lookups and becomes
 * the message of a NullPointerException, so later ids are not checked. Every field is final and
 * set once in the private constructor.
 */
package com.cytavel.android.odin.check.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytavel.android.odin.check.R;
import com.cytavel.android.odin.check.ui.CheckStateView;

public final class OdinCheckDialogPhotowritingErrorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flBottomContainer;

  @NonNull
  public final ImageView ivStateViewBack;

  /**
   * Declared as a FrameLayout, so the view under ll_title_bar must be a FrameLayout, or the lookup
   * fails with ClassCastException.
   */
  @NonNull
  public final FrameLayout llTitleBar;

  @NonNull
  public final CheckStateView stateView;

  @NonNull
  public final RelativeLayout stateViewContainer;

  /**
   * Bound as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View statusBarReplacer;

  @NonNull
  public final TextView tvBottomBack;

  @NonNull
  public final TextView tvFeedback;

  @NonNull
  public final TextView tvTitle;

  private OdinCheckDialogPhotowritingErrorBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flBottomContainer, @NonNull ImageView ivStateViewBack,
      @NonNull FrameLayout llTitleBar, @NonNull CheckStateView stateView,
      @NonNull RelativeLayout stateViewContainer, @NonNull View statusBarReplacer,
      @NonNull TextView tvBottomBack, @NonNull TextView tvFeedback, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.flBottomContainer = flBottomContainer;
    this.ivStateViewBack = ivStateViewBack;
    this.llTitleBar = llTitleBar;
    this.stateView = stateView;
    this.stateViewContainer = stateViewContainer;
    this.statusBarReplacer = statusBarReplacer;
    this.tvBottomBack = tvBottomBack;
    this.tvFeedback = tvFeedback;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OdinCheckDialogPhotowritingErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OdinCheckDialogPhotowritingErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies only layout parameters. Attaching happens through addView
    // below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.odin_check_dialog_photowriting_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OdinCheckDialogPhotowritingErrorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // Lookups run in the order listed, so a layout missing both tv_feedback and tv_title reports
    // tv_feedback, the earlier of the two.
    missingId: {
      id = R.id.fl_bottom_container;
      FrameLayout flBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (flBottomContainer == null) {
        break missingId;
      }

      id = R.id.iv_state_view_back;
      ImageView ivStateViewBack = ViewBindings.findChildViewById(rootView, id);
      if (ivStateViewBack == null) {
        break missingId;
      }

      id = R.id.ll_title_bar;
      FrameLayout llTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (llTitleBar == null) {
        break missingId;
      }

      id = R.id.state_view;
      // The assignment casts the found view to CheckStateView, so a view of another class under
      // state_view throws ClassCastException here instead of breaking out.
      CheckStateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      id = R.id.state_view_container;
      RelativeLayout stateViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (stateViewContainer == null) {
        break missingId;
      }

      id = R.id.status_bar_replacer;
      View statusBarReplacer = ViewBindings.findChildViewById(rootView, id);
      if (statusBarReplacer == null) {
        break missingId;
      }

      id = R.id.tv_bottom_back;
      TextView tvBottomBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomBack == null) {
        break missingId;
      }

      id = R.id.tv_feedback;
      TextView tvFeedback = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedback == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, and the nine child references are passed in the same
      // order as the constructor's parameters.
      return new OdinCheckDialogPhotowritingErrorBinding((FrameLayout) rootView,
          flBottomContainer, ivStateViewBack, llTitleBar, stateView, stateViewContainer,
          statusBarReplacer, tvBottomBack, tvFeedback, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
