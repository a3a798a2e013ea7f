/*
 * Binds a layout holding a PAGView and a TextView, whose views are inflated directly into a parent
 * supplied by the caller; that parent then serves as the root. inflate requires a non-null parent,
 * attaches the layout to it and binds the parent. bind must find both views below the parent or it
 * throws naming the missing id.
 */
package com.cytavel.android.odin.check.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytavel.android.odin.check.R;

import org.libpag.PAGView;

public final class OdinCheckViewCheckresultInnerLoadingBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final PAGView pagView;

  @NonNull
  public final TextView tvState;

  private OdinCheckViewCheckresultInnerLoadingBinding(@NonNull View rootView,
      @NonNull PAGView pagView, @NonNull TextView tvState) {
    this.rootView = rootView;
    this.pagView = pagView;
    this.tvState = tvState;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static OdinCheckViewCheckresultInnerLoadingBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The explicit check makes a null parent fail with a NullPointerException naming parent before
    // anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.odin_check_view_checkresult_inner_loading, parent);
    // The parent, not a separately inflated view, is what bind records as root and what getRoot
    // returns.
    return bind(parent);
  }

  @NonNull
  public static OdinCheckViewCheckresultInnerLoadingBinding bind(@NonNull View rootView) {
    int id;
    // pag_view is checked before tv_state, so if both are absent only pag_view is named.
    missingId: {
      id = R.id.pag_view;
      PAGView pagView = ViewBindings.findChildViewById(rootView, id);
      if (pagView == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      return new OdinCheckViewCheckresultInnerLoadingBinding(rootView, pagView, tvState);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
