/*
 * Holds the views of the taken-image dialog: a FrameLayout root and the ImageView inside it. Both
 * are passed in through the constructor, and getRoot returns that FrameLayout.
 */
package com.cytavel.android.odin.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogCameraImagetakenBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView takenImage;

  public DialogCameraImagetakenBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView takenImage) {
    this.rootView = rootView;
    this.takenImage = takenImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
