/*
 * Binds the views of the batch check result layout by ID and exposes them as final fields. inflate
 * inflates the layout, adds the root to the parent itself when asked, and hands the root to bind.
 * bind looks the IDs up one after another, stops at the first one it cannot find, and throws with
 * that ID's resource name. The root must be a ConstraintLayout, since bind casts it.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytavel.android.odin.check.R;
import com.cytavel.android.odin.check.ui.CheckResultImageView;
import com.cytavel.android.odin.check.ui.CheckResultInnerLoadingView;
import com.cytavel.android.odin.check.ui.CheckStateView;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Holds the views of odin_check_activity_batchcheckresult. Every field is required, so binding fails if any
 * of them is absent.
 */
public final class ActivityBatchcheckresultBinding implements ViewBinding {
  /**
   * The view passed to bind, not looked up by ID; it is the inflated layout root when the binding
   * comes from inflate.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckResultImageView checkImage;

  @NonNull
  public final CheckResultInnerLoadingView checkInnerLoading;

  @NonNull
  public final FrameLayout flBottomLeft;

  @NonNull
  public final FrameLayout flBottomRight;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBottomLabelLeft;

  @NonNull
  public final ImageView ivBottomLabelRight;

  @NonNull
  public final ImageView ivLevel;

  @NonNull
  public final ImageView ivSave;

  @NonNull
  public final FrameLayout layoutBottomSheet;

  @NonNull
  public final CoordinatorLayout layoutCoordinator;

  @NonNull
  public final FrameLayout llBottomBar;

  @NonNull
  public final FrameLayout llTitleBar;

  @NonNull
  public final MagicIndicator magicIndicator;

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
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ActivityBatchcheckresultBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckResultImageView checkImage, @NonNull CheckResultInnerLoadingView checkInnerLoading,
      @NonNull FrameLayout flBottomLeft, @NonNull FrameLayout flBottomRight, @NonNull ImageView ivBack,
      @NonNull ImageView ivBottomLabelLeft, @NonNull ImageView ivBottomLabelRight,
      @NonNull ImageView ivLevel, @NonNull ImageView ivSave, @NonNull FrameLayout layoutBottomSheet,
      @NonNull CoordinatorLayout layoutCoordinator, @NonNull FrameLayout llBottomBar,
      @NonNull FrameLayout llTitleBar, @NonNull MagicIndicator magicIndicator,
      @NonNull CheckStateView stateView, @NonNull View statusBarReplacer,
      @NonNull TextView tvBottomRight, @NonNull TextView tvFeedback, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.checkImage = checkImage;
    this.checkInnerLoading = checkInnerLoading;
    this.flBottomLeft = flBottomLeft;
    this.flBottomRight = flBottomRight;
    this.ivBack = ivBack;
    this.ivBottomLabelLeft = ivBottomLabelLeft;
    this.ivBottomLabelRight = ivBottomLabelRight;
    this.ivLevel = ivLevel;
    this.ivSave = ivSave;
    this.layoutBottomSheet = layoutBottomSheet;
    this.layoutCoordinator = layoutCoordinator;
    this.llBottomBar = llBottomBar;
    this.llTitleBar = llTitleBar;
    this.magicIndicator = magicIndicator;
    this.stateView = stateView;
    this.statusBarReplacer = statusBarReplacer;
    this.tvBottomRight = tvBottomRight;
    this.tvFeedback = tvFeedback;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the root given to bind, which is what an activity or parent should display.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the layout root's XML layout params are not resolved against any parent, and
   * nothing is attached.
   */
  @NonNull
  public static ActivityBatchcheckresultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBatchcheckresultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, because it would then return the parent instead of
    // the layout root that bind needs; parent only supplies layout params here.
    View root = inflater.inflate(R.layout.odin_check_activity_batchcheckresult, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true; with null, this throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBatchcheckresultBinding bind(@NonNull View rootView) {
    // Holds the last ID tried, so that after a break the exception can name the view that was not
    // found.
    int id;
    // Each failed lookup breaks out of this labelled block, skipping the return and reaching the
    // throw below; the return runs only when every lookup succeeds.
    missingId: {
      id = R.id.check_image;
      // findChildViewById searches the root's descendants and returns null when no view has the
      // ID. A view with the ID but of another class fails the assignment with a ClassCastException
      // instead.
      CheckResultImageView checkImage = ViewBindings.findChildViewById(rootView, id);
      if (checkImage == null) {
        break missingId;
      }

      id = R.id.check_inner_loading;
      CheckResultInnerLoadingView checkInnerLoading = ViewBindings.findChildViewById(rootView, id);
      if (checkInnerLoading == null) {
        break missingId;
      }

      id = R.id.fl_bottom_left;
      FrameLayout flBottomLeft = ViewBindings.findChildViewById(rootView, id);
      if (flBottomLeft == null) {
        break missingId;
      }

      id = R.id.fl_bottom_right;
      FrameLayout flBottomRight = ViewBindings.findChildViewById(rootView, id);
      if (flBottomRight == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_bottom_label_left;
      ImageView ivBottomLabelLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivBottomLabelLeft == null) {
        break missingId;
      }

      id = R.id.iv_bottom_label_right;
      ImageView ivBottomLabelRight = ViewBindings.findChildViewById(rootView, id);
      if (ivBottomLabelRight == null) {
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
      FrameLayout llBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (llBottomBar == null) {
        break missingId;
      }

      id = R.id.ll_title_bar;
      FrameLayout llTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (llTitleBar == null) {
        break missingId;
      }

      id = R.id.magic_indicator;
      MagicIndicator magicIndicator = ViewBindings.findChildViewById(rootView, id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.state_view;
      CheckStateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      id = R.id.status_bar_replacer;
      // Typed as a plain View, so any view class with this ID is accepted.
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

      // The cast requires the view given to bind to be a ConstraintLayout; any other root type
      // throws a ClassCastException here.
      return new ActivityBatchcheckresultBinding((ConstraintLayout) rootView, checkImage,
          checkInnerLoading, flBottomLeft, flBottomRight, ivBack, ivBottomLabelLeft,
          ivBottomLabelRight, ivLevel, ivSave, layoutBottomSheet, layoutCoordinator, llBottomBar,
          llTitleBar, magicIndicator, stateView, statusBarReplacer, tvBottomRight, tvFeedback,
          tvTitle);
    }
    // getResourceName gives the ID in package:type/entry form, which makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers get an unchecked exception that names the first absent ID in lookup order, not all
    // of them.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
