/*
 * Yields the host activity's default ViewModel factory, read through requireActivity on each call.
 */
package com.cytavel.android.odin.check.aggregation

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityFactoryProducer(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
  override fun invoke() = fragment.requireActivity().defaultViewModelProviderFactory
}
