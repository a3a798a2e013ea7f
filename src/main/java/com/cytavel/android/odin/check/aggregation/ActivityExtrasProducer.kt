/*
 * Supplies ViewModel CreationExtras, preferring the optional producer's non-null result and
 * otherwise falling back to the host activity's default extras.
 */
package com.cytavel.android.odin.check.aggregation

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityExtrasProducer(
  private val extrasProducer: (() -> CreationExtras?)?,
  private val fragment: Fragment
) : () -> CreationExtras {
  override fun invoke(): CreationExtras {
    val extras = extrasProducer?.invoke()
    if (extras != null) {
      return extras
    }
    // requireActivity throws IllegalStateException if the fragment is not attached.
    return fragment.requireActivity().defaultViewModelCreationExtras
  }
}
