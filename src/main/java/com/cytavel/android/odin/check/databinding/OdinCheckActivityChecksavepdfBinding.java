/*
 * Holds typed references to the nine required child views of the layout
 * R.layout.odin_check_activity_checksavepdf, among them a PdfView and a CheckStateView. inflate
 * builds that layout and passes its root to bind. bind looks up each child by id in a fixed order
 * and throws a NullPointerException naming the first absent id; otherwise it builds the binding
 * through the private constructor. Every public field of a returned instance is therefore
 * non-null, and getRoot returns the bound ConstraintLayout.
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

import com.cytavel.android.odin.check.R;
import com.cytavel.android.odin.check.ui.CheckStateView;
import com.cytavel.android.vgo.pdf.view.PdfView;

public final class OdinCheckActivityChecksavepdfBinding implements ViewBinding {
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
     * pdfView's class comes from the com.cytavel.android.vgo.pdf.view package, so the view under
     * pdf_view must be of that class or bind fails with ClassCastException.
     */
    @NonNull
    public final PdfView pdfView;

    @NonNull
    public final CheckStateView stateView;

    @NonNull
    public final View statusBarReplacer;

    @NonNull
    public final TextView tvReload;

    @NonNull
    public final TextView tvTitle;

    /**
     * Only bind calls this, after checking each argument, so the constructor does no checks of its
     * own.
     */
    private OdinCheckActivityChecksavepdfBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout flBottomBar, @NonNull ImageView ivBack,
            @NonNull FrameLayout llTitleBar, @NonNull FrameLayout loadingView,
            @NonNull PdfView pdfView, @NonNull CheckStateView stateView,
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
    public static OdinCheckActivityChecksavepdfBinding inflate(
            @NonNull LayoutInflater inflater) {
        // With a null parent and no attachment, the root is created without parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OdinCheckActivityChecksavepdfBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater gets parent only to resolve layout params; attachment is forced off here so
        // that the returned view is the layout root that bind expects.
        View root = inflater.inflate(R.layout.odin_check_activity_checksavepdf, parent, false);
        // If attachToParent is true and parent is null, the addView call throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OdinCheckActivityChecksavepdfBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing one breaks out with its id.
        int id;
        // A break leaves this block with id set to the failed lookup; a normal pass ends in the
        // return and never reaches the code after the block.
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
            // As with each lookup, the variable type fixes the expected class: a view found under
            // this id that is not a PdfView fails with a cast exception rather than a null.
            PdfView pdfView = ViewBindings.findChildViewById(rootView, id);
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

            // Reached only when all nine lookups succeed; the arguments must stay in constructor
            // order, as several share the FrameLayout or TextView type and a swap would still
            // compile.
            return new OdinCheckActivityChecksavepdfBinding((ConstraintLayout) rootView, flBottomBar,
                    ivBack, llTitleBar, loadingView, pdfView, stateView, statusBarReplacer,
                    tvReload, tvTitle);
        }
        // For example, if fl_bottom_bar, iv_back and ll_title_bar are found but loading_view is
        // not, id is R.id.loading_view here and the message carries its package:id/loading_view
        // name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
