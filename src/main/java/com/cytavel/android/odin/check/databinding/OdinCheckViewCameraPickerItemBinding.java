/*
 * Holds typed references to four views of the odin_check_view_camera_picker_item layout. The
 * inflate methods inflate the layout, add it to a parent by hand when asked, and pass the inflated
 * root to bind, which can also be called directly on an inflated root. bind keeps the root as a
 * plain View and throws NullPointerException naming the first of iv_tag, rl_container, tv and view
 * that it cannot find.
 */
package com.cytavel.android.odin.check.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytavel.android.odin.check.R;

public final class OdinCheckViewCameraPickerItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivTag;

  @NonNull
  public final RelativeLayout rlContainer;

  @NonNull
  public final TextView tv;

  @NonNull
  public final View view;

  private OdinCheckViewCameraPickerItemBinding(@NonNull View rootView, @NonNull ImageView ivTag,
      @NonNull RelativeLayout rlContainer, @NonNull TextView tv, @NonNull View view) {
    this.rootView = rootView;
    this.ivTag = ivTag;
    this.rlContainer = rlContainer;
    this.tv = tv;
    this.view = view;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root gets no layout params from a container and stays detached.
   */
  @NonNull
  public static OdinCheckViewCameraPickerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OdinCheckViewCameraPickerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the code below so that bind receives the inflated root, not the parent.
    // A null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.odin_check_view_camera_picker_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OdinCheckViewCameraPickerItemBinding bind(@NonNull View rootView) {
    int id;
    // The id variable tracks the lookup in progress so the throw after the block can name the
    // missing view. Views are checked in the same order as the fields.
    missingId: {
      id = R.id.iv_tag;
      ImageView ivTag = ViewBindings.findChildViewById(rootView, id);
      if (ivTag == null) {
        break missingId;
      }

      id = R.id.rl_container;
      RelativeLayout rlContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlContainer == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      return new OdinCheckViewCameraPickerItemBinding(rootView, ivTag, rlContainer, tv, view);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
