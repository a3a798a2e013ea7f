/*
 * Binds the quick-login layout, whose root is a LinearLayout, to typed references for its close
 * image, agreements text and switch-account text. bind looks each child up by id in a fixed order
 * and builds the binding only if all three exist. Otherwise it throws, and getRoot hands back the
 * root that was passed to bind.
 */
package com.cytavel.android.odin.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytavel.android.odin.R;
import com.cytavel.android.odin.business.login.quick.view.FixedClickableSpanTextView;

public final class ActivityQuickLoginBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final ImageView closeImage;

  public final FixedClickableSpanTextView agreementsText;

  public final TextView switchAccountText;

  public ActivityQuickLoginBinding(LinearLayout rootView,
      ImageView closeImage, FixedClickableSpanTextView agreementsText,
      TextView switchAccountText) {
    this.rootView = rootView;
    this.closeImage = closeImage;
    this.agreementsText = agreementsText;
    this.switchAccountText = switchAccountText;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ActivityQuickLoginBinding bind(View rootView) {
    int id;
    // id always holds the id being looked up, so a break leaves it naming the first missing view;
    // if img_close exists but tv_agreements does not, id is R.id.tv_agreements at the throw.
    missingId: {
      id = R.id.img_close;
      ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.tv_agreements;
      FixedClickableSpanTextView agreementsText = ViewBindings.findChildViewById(rootView, id);
      if (agreementsText == null) {
        break missingId;
      }

      id = R.id.tv_switch_account;
      TextView switchAccountText = ViewBindings.findChildViewById(rootView, id);
      if (switchAccountText == null) {
        break missingId;
      }
      // The root is cast here, so a root that is not a LinearLayout throws ClassCastException.
      return new ActivityQuickLoginBinding((LinearLayout) rootView, closeImage, agreementsText,
          switchAccountText);
    }
    // The numeric id is turned into its resource name so the error says which view is missing;
    // later lookups never run, so at most one missing view is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
