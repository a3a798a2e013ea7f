/*
 * Holds typed references to thirteen views looked up by id in the
 * odin_check_dialog_polish_result_loading layout, below a FrameLayout root. Callers get an
 * instance from one of the inflate methods, which inflate the layout and hand its root to bind, or
 * they call bind directly on a root that is already inflated. bind resolves the ids in a fixed
 * order. It either builds the instance with every field set or throws on the first id it cannot
 * find.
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

import org.libpag.PAGView;

public final class OdinCheckDialogPolishResultLoadingBinding implements ViewBinding {
  /**
   * bind casts the supplied root to FrameLayout, so a root of another type fails there with
   * ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flBottomContainer;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivStateViewBack;

  @NonNull
  public final FrameLayout llTitleBar;

  @NonNull
  public final PAGView pagViewLoading;

  @NonNull
  public final CheckStateView stateView;

  @NonNull
  public final RelativeLayout stateViewContainer;

  @NonNull
  public final View statusBarReplacer;

  @NonNull
  public final TextView tvBottomBack;

  @NonNull
  public final TextView tvFeedback;

  @NonNull
  public final TextView tvLoading;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private OdinCheckDialogPolishResultLoadingBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flBottomContainer, @NonNull ImageView ivBack,
      @NonNull ImageView ivBackground, @NonNull ImageView ivStateViewBack,
      @NonNull FrameLayout llTitleBar, @NonNull PAGView pagViewLoading,
      @NonNull CheckStateView stateView, @NonNull RelativeLayout stateViewContainer,
      @NonNull View statusBarReplacer, @NonNull TextView tvBottomBack, @NonNull TextView tvFeedback,
      @NonNull TextView tvLoading, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.flBottomContainer = flBottomContainer;
    this.ivBack = ivBack;
    this.ivBackground = ivBackground;
    this.ivStateViewBack = ivStateViewBack;
    this.llTitleBar = llTitleBar;
    this.pagViewLoading = pagViewLoading;
    this.stateView = stateView;
    this.stateViewContainer = stateViewContainer;
    this.statusBarReplacer = statusBarReplacer;
    this.tvBottomBack = tvBottomBack;
    this.tvFeedback = tvFeedback;
    this.tvLoading = tvLoading;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container and stays detached; the caller
   * has to add it somewhere itself.
   */
  @NonNull
  public static OdinCheckDialogPolishResultLoadingBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OdinCheckDialogPolishResultLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and parent only lets the root's layout attributes
    // become params that suit it. Attaching by hand below keeps the inflated root as the view
    // handed to bind, whereas an attaching inflate would return the parent instead.
    View root = inflater.inflate(R.layout.odin_check_dialog_polish_result_loading, parent, false);
    // If attachToParent is true and parent is null, addView throws NullPointerException, because
    // nothing checks parent first.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OdinCheckDialogPolishResultLoadingBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break out of the labeled block, the code below knows
    // which view was missing.
    int id;
    // Each step searches below rootView and breaks out on null, so the first absent view ends the
    // search. For example, with both iv_back and tv_title missing, the message names only iv_back.
    missingId: {
      id = R.id.fl_bottom_container;
      FrameLayout flBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (flBottomContainer == null) {
        break missingId;
      }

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

      id = R.id.pag_view_loading;
      PAGView pagViewLoading = ViewBindings.findChildViewById(rootView, id);
      if (pagViewLoading == null) {
        break missingId;
      }

      id = R.id.state_view;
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

      id = R.id.tv_loading;
      TextView tvLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvLoading == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new OdinCheckDialogPolishResultLoadingBinding((FrameLayout) rootView,
          flBottomContainer, ivBack, ivBackground, ivStateViewBack, llTitleBar, pagViewLoading,
          stateView, stateViewContainer, statusBarReplacer, tvBottomBack, tvFeedback, tvLoading,
          tvTitle);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is returned, so a root lacking any of these views fails here at bind time
    // rather than at the first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
