/*
 * View binding placeholder whose getRoot returns null, so callers receive no root view from it.
 */
package com.cytavel.android.odin.sdk.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class OdinCheckSdkViewToastBinding implements ViewBinding {

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return null;
    }
}
