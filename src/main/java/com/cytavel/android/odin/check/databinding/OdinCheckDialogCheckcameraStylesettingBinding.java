/*
 * Wraps a dialog layout whose binding exposes only its FrameLayout root, with no child views
 * looked up. Both inflate overloads inflate that layout and pass the root to bind, which just
 * checks it for null and casts it.
 */
package com.cytavel.android.odin.check.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cytavel.android.odin.check.R;

public final class OdinCheckDialogCheckcameraStylesettingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private OdinCheckDialogCheckcameraStylesettingBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OdinCheckDialogCheckcameraStylesettingBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OdinCheckDialogCheckcameraStylesettingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent requires a non-null parent, because addView is then called on it.
    View root = inflater.inflate(R.layout.odin_check_dialog_checkcamera_stylesetting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OdinCheckDialogCheckcameraStylesettingBinding bind(@NonNull View rootView) {
    // Throws a NullPointerException with the message rootView instead of failing later. A root
    // that is not a FrameLayout still fails at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new OdinCheckDialogCheckcameraStylesettingBinding((FrameLayout) rootView);
  }
}
