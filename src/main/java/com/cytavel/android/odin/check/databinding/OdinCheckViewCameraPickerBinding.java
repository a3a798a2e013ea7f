/*
 * Binds a layout whose views are inflated straight into a parent supplied by the caller, so the
 * parent itself becomes the binding's root. inflate attaches the layout's views to parent and then
 * runs bind on parent. bind finds the cover view and the ViewPager2 below it, or throws naming the
 * first missing id.
 */
package com.cytavel.android.odin.check.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.cytavel.android.odin.check.R;

public final class OdinCheckViewCameraPickerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View viewCover;

  @NonNull
  public final ViewPager2 viewPager;

  private OdinCheckViewCameraPickerBinding(@NonNull View rootView, @NonNull View viewCover,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.viewCover = viewCover;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static OdinCheckViewCameraPickerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly despite the annotation, so a null parent fails with a message naming it
    // rather than somewhere inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent, so calling this twice on the same parent adds
    // the layout's views to it a second time.
    inflater.inflate(R.layout.odin_check_view_camera_picker, parent);
    return bind(parent);
  }

  @NonNull
  public static OdinCheckViewCameraPickerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.view_cover;
      View viewCover = ViewBindings.findChildViewById(rootView, id);
      if (viewCover == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new OdinCheckViewCameraPickerBinding(rootView, viewCover, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
