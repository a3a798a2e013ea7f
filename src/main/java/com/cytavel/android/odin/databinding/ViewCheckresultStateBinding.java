/*
 * Binds an inflated result-state layout to its icon, SlideShineView and text children. The static
 * bind method looks each one up by id under the given root. It builds the binding only when all
 * three are found and throws otherwise, so a caller never gets a partly filled binding.
 */
package com.cytavel.android.odin.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytavel.android.odin.check.R;
import com.cytavel.android.odin.check.ui.SlideShineView;

public final class ViewCheckresultStateBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView stateIcon;

  @NonNull
  public final SlideShineView slideShineView;

  @NonNull
  public final TextView stateText;

  public ViewCheckresultStateBinding(@NonNull View rootView, @NonNull ImageView stateIcon,
      @NonNull SlideShineView slideShineView, @NonNull TextView stateText) {
    this.rootView = rootView;
    this.stateIcon = stateIcon;
    this.slideShineView = slideShineView;
    this.stateText = stateText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCheckresultStateBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // The id is assigned before each lookup, so breaking out of this labelled block leaves it
    // holding the child that was not found. For example, if iv_state and slide_shine_view exist
    // but tv_state does not, the message names tv_state.
    missingId: {
      id = R.id.iv_state;
      ImageView stateIcon = ViewBindings.findChildViewById(rootView, id);
      if (stateIcon == null) {
        break missingId;
      }

      id = R.id.slide_shine_view;
      SlideShineView slideShineView = ViewBindings.findChildViewById(rootView, id);
      if (slideShineView == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView stateText = ViewBindings.findChildViewById(rootView, id);
      if (stateText == null) {
        break missingId;
      }

      return new ViewCheckresultStateBinding(rootView, stateIcon, slideShineView, stateText);
    }
    // Control reaches here only through a break, so id is always one of the three ids above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
