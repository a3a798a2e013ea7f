/*
 * Implements ViewBinding with no view fields; getRoot returns null, so callers get no root.
 */
package com.cytavel.android.odin.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class CustomBarcodeScannerBinding implements ViewBinding {

    @Override
    public final View getRoot() {
        return null;
    }
}
