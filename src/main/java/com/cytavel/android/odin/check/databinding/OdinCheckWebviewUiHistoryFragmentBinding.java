/*
 * Binds the web-view history fragment layout. inflate builds the view tree and then calls bind,
 * which looks up the two required children by id and keeps them with the root. A missing child
 * ends binding with an exception that names its resource id, so a caller gets either every field
 * non-null or no binding at all.
 */
package com.cytavel.android.odin.check.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytavel.android.odin.check.R;
import com.bramenia.android.vgo.webapp.ui.view.BaseWebApp;

public final class OdinCheckWebviewUiHistoryFragmentBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final FrameLayout flStateViewContainer;

    @NonNull
    public final BaseWebApp webView;

    private OdinCheckWebviewUiHistoryFragmentBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout flStateViewContainer, @NonNull BaseWebApp webView) {
        this.rootView = rootView;
        this.flStateViewContainer = flStateViewContainer;
        this.webView = webView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OdinCheckWebviewUiHistoryFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OdinCheckWebviewUiHistoryFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated with attach set to false even when attachToParent is true. The
        // view is then added by hand below, so parent must be non-null in that case.
        View root = inflater.inflate(R.layout.odin_check_webview_ui_history_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OdinCheckWebviewUiHistoryFragmentBinding bind(@NonNull View rootView) {
        // The id of the first missing view is kept for the error message.
        int id;
        // The labeled block lets each failed lookup break to the shared error path while id still
        // holds the id that failed.
        missingId: {
            id = R.id.fl_state_view_container;
            FrameLayout flStateViewContainer = ViewBindings.findChildViewById(rootView, id);
            if (flStateViewContainer == null) {
                break missingId;
            }

            id = R.id.web_view;
            BaseWebApp webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a RelativeLayout; any other root type throws
            // ClassCastException here.
            return new OdinCheckWebviewUiHistoryFragmentBinding((RelativeLayout) rootView, flStateViewContainer, webView);
        }
        // getResourceName turns the numeric id back into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
