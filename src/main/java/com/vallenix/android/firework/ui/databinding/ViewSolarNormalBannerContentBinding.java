/*
 * Implements ViewBinding with no bound views and a getRoot that always returns null.
 */
package com.vallenix.android.firework.ui.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class ViewSolarNormalBannerContentBinding implements ViewBinding {

  @Override
  public View getRoot() {
    return null;
  }

}
