/*
 * Implements ViewBinding without any fields; getRoot returns null rather than a view.
 */
package com.cytavel.android.odin.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class DialogCheckcameraStylesettingBinding implements ViewBinding {
  @Override
  public View getRoot() {
    return null;
  }
}
