/*
 * Builds a typed holder for the twenty child views of the odin_check_checkcamera_fragment layout
 * and its ConstraintLayout root. The inflate overloads create the view tree. bind then resolves
 * each required id in turn, starting with status_bar_replacer and ending with guide_close. It
 * returns an instance through the private constructor only when every lookup succeeds; otherwise
 * it throws NullPointerException with the resource name of the first missing id. All fields are
 * final and set once, so the holder never changes after bind.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytavel.android.odin.check.R;
import com.cytavel.android.odin.check.aggregation.MyLottieView;

/**
 * Typed handles to the views of odin_check_checkcamera_fragment; every field is non-null once
 * bind returns.
 */
public final class OdinCheckCheckcameraFragmentBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot; it is the View passed to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View statusBarReplacer;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView flashBtn;

  @NonNull
  public final ImageView ivExample;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final View checkBottomBarBg;

  @NonNull
  public final View translateViewForLeoScrollBar;

  @NonNull
  public final FrameLayout bottomBar;

  @NonNull
  public final FrameLayout flPictureList;

  @NonNull
  public final ImageView ivHistory;

  @NonNull
  public final FrameLayout flImagesIcon;

  @NonNull
  public final TextView tvToCheck;

  @NonNull
  public final View scaleAnimationTargetView;

  @NonNull
  public final ImageView scaleAnimationOriginView;

  @NonNull
  public final ImageView ivGuideBg;

  /**
   * Declared as MyLottieView, so the view under R.id.lottie_view must be that class or a subclass.
   * Any other class makes bind throw ClassCastException.
   */
  @NonNull
  public final MyLottieView lottieView;

  /**
   * Declared as LinearLayout, so bind also fails with ClassCastException if the layout uses
   * another container for bottom_guide_container.
   */
  @NonNull
  public final LinearLayout bottomGuideContainer;

  @NonNull
  public final TextView tvGuideTitle;

  @NonNull
  public final TextView tvGuideTry;

  @NonNull
  public final ImageView guideClose;

  /**
   * Only bind calls this private constructor. Many parameters share a type (seven ImageView, four
   * TextView, four View, three FrameLayout), and its argument list is long, so an argument passed
   * in the wrong order would compile and wire the wrong view into a field.
   */
  private OdinCheckCheckcameraFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull View statusBarReplacer,
      @NonNull ImageView ivBack,
      @NonNull ImageView flashBtn,
      @NonNull ImageView ivExample,
      @NonNull TextView tvHint,
      @NonNull View checkBottomBarBg,
      @NonNull View translateViewForLeoScrollBar,
      @NonNull FrameLayout bottomBar,
      @NonNull FrameLayout flPictureList,
      @NonNull ImageView ivHistory,
      @NonNull FrameLayout flImagesIcon,
      @NonNull TextView tvToCheck,
      @NonNull View scaleAnimationTargetView,
      @NonNull ImageView scaleAnimationOriginView,
      @NonNull ImageView ivGuideBg,
      @NonNull MyLottieView lottieView,
      @NonNull LinearLayout bottomGuideContainer,
      @NonNull TextView tvGuideTitle,
      @NonNull TextView tvGuideTry,
      @NonNull ImageView guideClose) {
    this.rootView = rootView;
    this.statusBarReplacer = statusBarReplacer;
    this.ivBack = ivBack;
    this.flashBtn = flashBtn;
    this.ivExample = ivExample;
    this.tvHint = tvHint;
    this.checkBottomBarBg = checkBottomBarBg;
    this.translateViewForLeoScrollBar = translateViewForLeoScrollBar;
    this.bottomBar = bottomBar;
    this.flPictureList = flPictureList;
    this.ivHistory = ivHistory;
    this.flImagesIcon = flImagesIcon;
    this.tvToCheck = tvToCheck;
    this.scaleAnimationTargetView = scaleAnimationTargetView;
    this.scaleAnimationOriginView = scaleAnimationOriginView;
    this.ivGuideBg = ivGuideBg;
    this.lottieView = lottieView;
    this.bottomGuideContainer = bottomGuideContainer;
    this.tvGuideTitle = tvGuideTitle;
    this.tvGuideTry = tvGuideTry;
    this.guideClose = guideClose;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OdinCheckCheckcameraFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root carries no container layout params
    // and is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OdinCheckCheckcameraFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed here. A non-null parent still lets the inflater build matching layout
    // params, and attaching happens through addView below.
    View root = inflater.inflate(R.layout.odin_check_checkcamera_fragment, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a required id is missing, the exception is thrown while the
    // root is already attached to parent.
    return bind(root);
  }

  @NonNull
  public static OdinCheckCheckcameraFragmentBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it holds the id that was not found.
    int id;
    // The checks follow the field order, not alphabetical order. Example: with both flash_btn and
    // guide_close missing, the block exits at flash_btn, because it is third in the sequence, and
    // only flash_btn is reported.
    missingId: {
      id = R.id.status_bar_replacer;
      // findChildViewById infers its return type from this assignment, so a view with this id but
      // of the wrong class throws ClassCastException here, not the missing-view error.
      View statusBarReplacer = ViewBindings.findChildViewById(rootView, id);
      if (statusBarReplacer == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.flash_btn;
      ImageView flashBtn = ViewBindings.findChildViewById(rootView, id);
      if (flashBtn == null) {
        break missingId;
      }

      id = R.id.iv_example;
      ImageView ivExample = ViewBindings.findChildViewById(rootView, id);
      if (ivExample == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.check_bottom_bar_bg;
      View checkBottomBarBg = ViewBindings.findChildViewById(rootView, id);
      if (checkBottomBarBg == null) {
        break missingId;
      }

      id = R.id.translate_view_for_leo_scroll_bar;
      View translateViewForLeoScrollBar = ViewBindings.findChildViewById(rootView, id);
      if (translateViewForLeoScrollBar == null) {
        break missingId;
      }

      id = R.id.bottom_bar;
      FrameLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.fl_picture_list;
      FrameLayout flPictureList = ViewBindings.findChildViewById(rootView, id);
      if (flPictureList == null) {
        break missingId;
      }

      id = R.id.iv_history;
      ImageView ivHistory = ViewBindings.findChildViewById(rootView, id);
      if (ivHistory == null) {
        break missingId;
      }

      id = R.id.fl_images_icon;
      FrameLayout flImagesIcon = ViewBindings.findChildViewById(rootView, id);
      if (flImagesIcon == null) {
        break missingId;
      }

      id = R.id.tv_to_check;
      TextView tvToCheck = ViewBindings.findChildViewById(rootView, id);
      if (tvToCheck == null) {
        break missingId;
      }

      id = R.id.scale_animation_target_view;
      View scaleAnimationTargetView = ViewBindings.findChildViewById(rootView, id);
      if (scaleAnimationTargetView == null) {
        break missingId;
      }

      id = R.id.scale_animation_origin_view;
      ImageView scaleAnimationOriginView = ViewBindings.findChildViewById(rootView, id);
      if (scaleAnimationOriginView == null) {
        break missingId;
      }

      id = R.id.iv_guide_bg;
      ImageView ivGuideBg = ViewBindings.findChildViewById(rootView, id);
      if (ivGuideBg == null) {
        break missingId;
      }

      id = R.id.lottie_view;
      MyLottieView lottieView = ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }

      id = R.id.bottom_guide_container;
      LinearLayout bottomGuideContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideContainer == null) {
        break missingId;
      }

      id = R.id.tv_guide_title;
      TextView tvGuideTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGuideTitle == null) {
        break missingId;
      }

      id = R.id.tv_guide_try;
      TextView tvGuideTry = ViewBindings.findChildViewById(rootView, id);
      if (tvGuideTry == null) {
        break missingId;
      }

      id = R.id.guide_close;
      ImageView guideClose = ViewBindings.findChildViewById(rootView, id);
      if (guideClose == null) {
        break missingId;
      }

      // Reached only after all twenty lookups return non-null. The cast throws ClassCastException
      // if the layout's root element is not a ConstraintLayout.
      return new OdinCheckCheckcameraFragmentBinding((ConstraintLayout) rootView, statusBarReplacer, ivBack, flashBtn, ivExample, tvHint, checkBottomBarBg, translateViewForLeoScrollBar, bottomBar, flPictureList, ivHistory, flImagesIcon, tvToCheck, scaleAnimationTargetView, scaleAnimationOriginView, ivGuideBg, lottieView, bottomGuideContainer, tvGuideTitle, tvGuideTry, guideClose);
    }
    // getResourceName converts the numeric id into its package:type/entry string, so the message
    // ends in a readable name such as id/flash_btn.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means no caller ever holds a binding with an unset view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
