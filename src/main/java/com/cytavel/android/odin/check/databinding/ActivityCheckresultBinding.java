/*
 * Binds the check-result screen to typed fields by the same inflate-then-bind path. inflate
 * creates the tree from R.layout.odin_check_activity_checkresult without attaching it, optionally
 * adds it to the parent, and passes the root to bind. bind looks up twenty child views one after
 * another, and all of them must be present for an instance to be returned. The first missing one
 * stops the walk and is reported by name. Besides framework and androidx views, the image,
 * inner-loading and state fields use classes from the project's ui package.
 */
package com.cytavel.android.odin.check.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytavel.android.odin.check.R;
import com.cytavel.android.odin.check.ui.CheckResultImageView;
import com.cytavel.android.odin.check.ui.CheckResultInnerLoadingView;
import com.cytavel.android.odin.check.ui.CheckStateView;

/**
 * Typed references to the views of R.layout.odin_check_activity_checkresult. Both title bars, llTitleBar and
 * llTitleBarImmerse, and both back controls must exist for bind to succeed.
 */
public final class ActivityCheckresultBinding implements ViewBinding {
  /**
   * Reachable only through getRoot; it is not exposed under any other name.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckResultImageView checkImage;

  @NonNull
  public final CheckResultInnerLoadingView checkInnerLoading;

  @NonNull
  public final FrameLayout flBottomRight;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBackImmerse;

  @NonNull
  public final ImageView ivBottomLabelRight;

  @NonNull
  public final ImageView ivFeedbackImmerse;

  @NonNull
  public final ImageView ivLevel;

  @NonNull
  public final ImageView ivSave;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final FrameLayout layoutBottomSheet;

  @NonNull
  public final CoordinatorLayout layoutCoordinator;

  @NonNull
  public final LinearLayout llBottomBar;

  /**
   * A FrameLayout, as is llTitleBarImmerse; llBottomBar is the only LinearLayout among the fields.
   */
  @NonNull
  public final FrameLayout llTitleBar;

  @NonNull
  public final FrameLayout llTitleBarImmerse;

  @NonNull
  public final CheckStateView stateView;

  @NonNull
  public final View statusBarReplacer;

  @NonNull
  public final TextView tvBottomRight;

  @NonNull
  public final TextView tvFeedback;

  @NonNull
  public final TextView tvTitle;

  /**
   * Argument order must match the call in bind. Many parameters share a type (seven ImageViews,
   * four FrameLayouts, three TextViews), so a swap would compile and bind the wrong view to a
   * field.
   */
  private ActivityCheckresultBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckResultImageView checkImage,
      @NonNull CheckResultInnerLoadingView checkInnerLoading,
      @NonNull FrameLayout flBottomRight, @NonNull ImageView ivBack,
      @NonNull ImageView ivBackImmerse, @NonNull ImageView ivBottomLabelRight,
      @NonNull ImageView ivFeedbackImmerse, @NonNull ImageView ivLevel, @NonNull ImageView ivSave,
      @NonNull ImageView ivShare, @NonNull FrameLayout layoutBottomSheet,
      @NonNull CoordinatorLayout layoutCoordinator, @NonNull LinearLayout llBottomBar,
      @NonNull FrameLayout llTitleBar, @NonNull FrameLayout llTitleBarImmerse,
      @NonNull CheckStateView stateView, @NonNull View statusBarReplacer,
      @NonNull TextView tvBottomRight, @NonNull TextView tvFeedback, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.checkImage = checkImage;
    this.checkInnerLoading = checkInnerLoading;
    this.flBottomRight = flBottomRight;
    this.ivBack = ivBack;
    this.ivBackImmerse = ivBackImmerse;
    this.ivBottomLabelRight = ivBottomLabelRight;
    this.ivFeedbackImmerse = ivFeedbackImmerse;
    this.ivLevel = ivLevel;
    this.ivSave = ivSave;
    this.ivShare = ivShare;
    this.layoutBottomSheet = layoutBottomSheet;
    this.layoutCoordinator = layoutCoordinator;
    this.llBottomBar = llBottomBar;
    this.llTitleBar = llTitleBar;
    this.llTitleBarImmerse = llTitleBarImmerse;
    this.stateView = stateView;
    this.statusBarReplacer = statusBarReplacer;
    this.tvBottomRight = tvBottomRight;
    this.tvFeedback = tvFeedback;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCheckresultBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root receives no container layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCheckresultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the inflated root rather than the parent. bind
    // then needs that root to cast it to ConstraintLayout.
    View root = inflater.inflate(R.layout.odin_check_activity_checkresult, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCheckresultBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; it is read after the block only when a lookup has
    // returned null.
    int id;
    // Every null check breaks out of this block to the error path. The return inside is reached
    // only after all twenty lookups succeed.
    missingId: {
      id = R.id.check_image;
      // The view type is taken from this declaration, so a view found under check_image that is
      // not a CheckResultImageView raises ClassCastException instead of being reported as missing.
      CheckResultImageView checkImage = ViewBindings.findChildViewById(rootView, id);
      if (checkImage == null) {
        break missingId;
      }

      id = R.id.check_inner_loading;
      CheckResultInnerLoadingView checkInnerLoading = ViewBindings.findChildViewById(rootView, id);
      if (checkInnerLoading == null) {
        break missingId;
      }

      id = R.id.fl_bottom_right;
      FrameLayout flBottomRight = ViewBindings.findChildViewById(rootView, id);
      if (flBottomRight == null) {
        break missingId;
      }

      // iv_back and status_bar_replacer are also looked up by the other two bindings. Each lookup
      // searches only under the rootView passed in, so the same id in another layout does not
      // satisfy it.
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_back_immerse;
      ImageView ivBackImmerse = ViewBindings.findChildViewById(rootView, id);
      if (ivBackImmerse == null) {
        break missingId;
      }

      id = R.id.iv_bottom_label_right;
      ImageView ivBottomLabelRight = ViewBindings.findChildViewById(rootView, id);
      if (ivBottomLabelRight == null) {
        break missingId;
      }

      id = R.id.iv_feedback_immerse;
      ImageView ivFeedbackImmerse = ViewBindings.findChildViewById(rootView, id);
      if (ivFeedbackImmerse == null) {
        break missingId;
      }

      id = R.id.iv_level;
      ImageView ivLevel = ViewBindings.findChildViewById(rootView, id);
      if (ivLevel == null) {
        break missingId;
      }

      id = R.id.iv_save;
      ImageView ivSave = ViewBindings.findChildViewById(rootView, id);
      if (ivSave == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.layout_bottom_sheet;
      FrameLayout layoutBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomSheet == null) {
        break missingId;
      }

      id = R.id.layout_coordinator;
      CoordinatorLayout layoutCoordinator = ViewBindings.findChildViewById(rootView, id);
      if (layoutCoordinator == null) {
        break missingId;
      }

      id = R.id.ll_bottom_bar;
      LinearLayout llBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (llBottomBar == null) {
        break missingId;
      }

      id = R.id.ll_title_bar;
      FrameLayout llTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (llTitleBar == null) {
        break missingId;
      }

      id = R.id.ll_title_bar_immerse;
      FrameLayout llTitleBarImmerse = ViewBindings.findChildViewById(rootView, id);
      if (llTitleBarImmerse == null) {
        break missingId;
      }

      id = R.id.state_view;
      CheckStateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      id = R.id.status_bar_replacer;
      View statusBarReplacer = ViewBindings.findChildViewById(rootView, id);
      if (statusBarReplacer == null) {
        break missingId;
      }

      id = R.id.tv_bottom_right;
      TextView tvBottomRight = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomRight == null) {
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

      // Fails with ClassCastException if the root is not a ConstraintLayout, even when every child
      // was found.
      return new ActivityCheckresultBinding((ConstraintLayout) rootView, checkImage,
          checkInnerLoading, flBottomRight, ivBack, ivBackImmerse, ivBottomLabelRight,
          ivFeedbackImmerse, ivLevel, ivSave, ivShare, layoutBottomSheet, layoutCoordinator,
          llBottomBar, llTitleBar, llTitleBarImmerse, stateView, statusBarReplacer, tvBottomRight,
          tvFeedback, tvTitle);
    }
    // id is assigned just before each lookup, so the reported name is the first absent one in
    // lookup order. For example, with check_image and check_inner_loading present but
    // fl_bottom_right absent, the message names fl_bottom_right, and none of the later views are
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    // Raised as NullPointerException, not as a type specific to bindings, so callers catching it
    // cannot tell it apart by type from other null failures.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
