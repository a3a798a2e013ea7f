/*
 * Binds fragment_simple_webview's two children, the state view and the web view, to fields.
 * inflate creates the tree and passes it to bind. bind verifies both IDs before the private
 * constructor runs, so a returned binding always holds non-null views.
 */
package com.cytavel.android.odin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bramenia.android.vgo.webapp.ui.view.BaseWebApp;
import com.cytavel.android.odin.R;
import com.cytavel.android.odin.sdk.ui.OdinStateView;

/**
 * Holds the views of fragment_simple_webview: the web view with the state view above it.
 */
public final class FragmentSimpleWebviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final OdinStateView stateView;

  @NonNull
  public final BaseWebApp webView;

  /**
   * Private; only bind calls it.
   */
  private FragmentSimpleWebviewBinding(@NonNull FrameLayout rootView,
      @NonNull OdinStateView stateView, @NonNull BaseWebApp webView) {
    this.rootView = rootView;
    this.stateView = stateView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSimpleWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToRoot false to the inflater keeps the parent for layout params only. When
   * attachToParent is true, parent must be non-null because addView is then called on it.
   */
  @NonNull
  public static FragmentSimpleWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_simple_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * state_view is checked first, so if both views are absent the exception names state_view. The
   * cast requires a FrameLayout root.
   */
  @NonNull
  public static FragmentSimpleWebviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.state_view;
      OdinStateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      id = R.id.web_view;
      BaseWebApp webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new FragmentSimpleWebviewBinding((FrameLayout) rootView, stateView, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
