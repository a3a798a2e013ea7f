/*
 * View binding for a layout whose root is a ConstraintLayout with no bound children. The binding
 * holds only that root, and the inflate overloads all end in bind.
 */
package com.cytavel.android.solar.next.webapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cytavel.android.solar.next.webapp.R;

public final class SolarNextWebappActivityGeneralshareBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    private SolarNextWebappActivityGeneralshareBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static SolarNextWebappActivityGeneralshareBinding inflate(@NonNull LayoutInflater inflater) {
        // The one-argument form never attaches, because it passes a null parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SolarNextWebappActivityGeneralshareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation always passes false for attaching so the binding controls attachment itself.
        // When attachToParent is true the parent must be non-null, or addView throws.
        View root = inflater.inflate(R.layout.solar_next_webapp_activity_generalshare, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SolarNextWebappActivityGeneralshareBinding bind(@NonNull View rootView) {
        if (rootView != null) {
            // The root is cast without checking, so a root of any other view type throws
            // ClassCastException.
            return new SolarNextWebappActivityGeneralshareBinding((ConstraintLayout) rootView);
        }
        throw new NullPointerException("rootView");
    }
}
