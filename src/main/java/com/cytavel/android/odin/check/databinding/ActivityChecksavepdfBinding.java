/*
 * Binds the PDF-saving screen to typed fields. inflate builds the tree from
 * R.layout.odin_check_activity_checksavepdf, and bind resolves nine children by id in the same
 * order as the constructor parameters. A returned instance has every field set. If any child is
 * absent, bind throws an exception naming that id instead.
 */
package com.cytavel.android.odin.check.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.barteksc.pdfviewer.PDFView;
import com.cytavel.android.odin.check.R;
import com.cytavel.android.odin.check.ui.CheckStateView;

/**
 * Typed references to the views of R.layout.odin_check_activity_checksavepdf, including the PDFView from the
 * pdfviewer library. All nine child views are required.
 */
public final class ActivityChecksavepdfBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the supplied root to this type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flBottomBar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final FrameLayout llTitleBar;

  @NonNull
  public final FrameLayout loadingView;

  /**
   * Found like the other views, so the layout must declare pdf_view on a view of the library's
   * PDFView class or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final PDFView pdfView;

  @NonNull
  public final CheckStateView stateView;

  @NonNull
  public final View statusBarReplacer;

  @NonNull
  public final TextView tvReload;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, after confirming each view exists. The three FrameLayout parameters are
   * positional, so their order must match the call in bind.
   */
  private ActivityChecksavepdfBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flBottomBar, @NonNull ImageView ivBack,
      @NonNull FrameLayout llTitleBar, @NonNull FrameLayout loadingView,
      @NonNull PDFView pdfView, @NonNull CheckStateView stateView,
      @NonNull View statusBarReplacer, @NonNull TextView tvReload, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.flBottomBar = flBottomBar;
    this.ivBack = ivBack;
    this.llTitleBar = llTitleBar;
    this.loadingView = loadingView;
    this.pdfView = pdfView;
    this.stateView = stateView;
    this.statusBarReplacer = statusBarReplacer;
    this.tvReload = tvReload;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChecksavepdfBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChecksavepdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the method returns the new root rather than the parent.
    View root = inflater.inflate(R.layout.odin_check_activity_checksavepdf, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChecksavepdfBinding bind(@NonNull View rootView) {
    int id;
    // A break out of this block skips the constructor call and leads to the exception, while id
    // keeps the value set for the lookup that failed.
    missingId: {
      id = R.id.fl_bottom_bar;
      FrameLayout flBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (flBottomBar == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_title_bar;
      FrameLayout llTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (llTitleBar == null) {
        break missingId;
      }

      id = R.id.loading_view;
      FrameLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.pdf_view;
      PDFView pdfView = ViewBindings.findChildViewById(rootView, id);
      if (pdfView == null) {
        break missingId;
      }

      id = R.id.state_view;
      CheckStateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      id = R.id.status_bar_replacer;
      View statusBarReplacer = ViewBindings.findChildViewById(rootView, id);
      if (statusBarReplacer == null) {
        break missingId;
      }

      id = R.id.tv_reload;
      TextView tvReload = ViewBindings.findChildViewById(rootView, id);
      if (tvReload == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a ConstraintLayout.
      return new ActivityChecksavepdfBinding((ConstraintLayout) rootView, flBottomBar, ivBack,
          llTitleBar, loadingView, pdfView, stateView, statusBarReplacer, tvReload, tvTitle);
    }
    // For example, if pdf_view is absent, the four earlier lookups pass and the break happens with
    // id equal to R.id.pdf_view. The message then reports that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
