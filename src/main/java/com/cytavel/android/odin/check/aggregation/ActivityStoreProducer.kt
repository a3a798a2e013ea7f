/*
 * Yields the host activity's ViewModelStore, so ViewModels created through it share the activity's
 * scope.
 */
package com.cytavel.android.odin.check.aggregation

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityStoreProducer(private val fragment: Fragment) : () -> ViewModelStore {
  override fun invoke() = fragment.requireActivity().viewModelStore
}
