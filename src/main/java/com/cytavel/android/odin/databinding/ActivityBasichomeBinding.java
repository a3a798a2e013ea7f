/*
 * Binds the views of the activity_basichome layout to typed fields so callers can use them without
 * repeated lookups. inflate builds the view tree and hands it to bind. bind fetches each required
 * child by ID in a fixed order and stops at the first one that is missing. bind is the only caller
 * of the constructor, and it calls it only after every lookup succeeds, so each public field is
 * set and non-null. getRoot returns the same LinearLayout that bind was given.
 */
package com.cytavel.android.odin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.cytavel.android.odin.R;
import com.cytavel.android.odin.ui.CheckableRelativeLayout;

/**
 * Holds the views of activity_basichome: the page pager above a bar of two checkable tabs, each with
 * a lottie icon and a label.
 */
public final class ActivityBasichomeBinding implements ViewBinding {
  /**
   * Root of the inflated tree; callers reach it only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager2 homeIndicatorViewpager;

  @NonNull
  public final CheckableRelativeLayout homeTab1;

  @NonNull
  public final TextView homeTab1Text;

  @NonNull
  public final CheckableRelativeLayout homeTab2;

  @NonNull
  public final TextView homeTab2Text;

  @NonNull
  public final LottieAnimationView homeTabLottieView1;

  @NonNull
  public final LottieAnimationView homeTabLottieView2;

  /**
   * Private, so instances come only from bind, which has already checked every argument.
   */
  private ActivityBasichomeBinding(@NonNull LinearLayout rootView,
      @NonNull ViewPager2 homeIndicatorViewpager, @NonNull CheckableRelativeLayout homeTab1,
      @NonNull TextView homeTab1Text, @NonNull CheckableRelativeLayout homeTab2,
      @NonNull TextView homeTab2Text,
      @NonNull LottieAnimationView homeTabLottieView1,
      @NonNull LottieAnimationView homeTabLottieView2) {
    this.rootView = rootView;
    this.homeIndicatorViewpager = homeIndicatorViewpager;
    this.homeTab1 = homeTab1;
    this.homeTab1Text = homeTab1Text;
    this.homeTab2 = homeTab2;
    this.homeTab2Text = homeTab2Text;
    this.homeTabLottieView1 = homeTabLottieView1;
    this.homeTabLottieView2 = homeTabLottieView2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Builds a detached tree, so the caller must add getRoot() to a parent itself.
   */
  @NonNull
  public static ActivityBasichomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater with attachToRoot false, so it only supplies layout params,
   * and addView does the attaching. When attachToParent is true, parent must be non-null because
   * addView is called on it.
   */
  @NonNull
  public static ActivityBasichomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_basichome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step stores the ID in id before its lookup, so a break out of the labeled block leaves id
   * naming the view that was not found. For example, if home_tab_2 is absent,
   * home_indicator_viewpager, home_tab_1 and home_tab_1_text are found, the fourth lookup breaks,
   * and the exception names home_tab_2; the later IDs are never checked.
   */
  @NonNull
  public static ActivityBasichomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.home_indicator_viewpager;
      ViewPager2 homeIndicatorViewpager = ViewBindings.findChildViewById(rootView, id);
      if (homeIndicatorViewpager == null) {
        break missingId;
      }

      id = R.id.home_tab_1;
      CheckableRelativeLayout homeTab1 = ViewBindings.findChildViewById(rootView, id);
      if (homeTab1 == null) {
        break missingId;
      }

      id = R.id.home_tab_1_text;
      TextView homeTab1Text = ViewBindings.findChildViewById(rootView, id);
      if (homeTab1Text == null) {
        break missingId;
      }

      id = R.id.home_tab_2;
      CheckableRelativeLayout homeTab2 = ViewBindings.findChildViewById(rootView, id);
      if (homeTab2 == null) {
        break missingId;
      }

      id = R.id.home_tab_2_text;
      TextView homeTab2Text = ViewBindings.findChildViewById(rootView, id);
      if (homeTab2Text == null) {
        break missingId;
      }

      id = R.id.home_tab_lottie_view_1;
      LottieAnimationView homeTabLottieView1 = ViewBindings.findChildViewById(rootView, id);
      if (homeTabLottieView1 == null) {
        break missingId;
      }

      id = R.id.home_tab_lottie_view_2;
      LottieAnimationView homeTabLottieView2 = ViewBindings.findChildViewById(rootView, id);
      if (homeTabLottieView2 == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new ActivityBasichomeBinding((LinearLayout) rootView, homeIndicatorViewpager, homeTab1,
          homeTab1Text, homeTab2, homeTab2Text, homeTabLottieView1,
          homeTabLottieView2);
    }
    // Reached only through a break; the resource name tells which ID the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
