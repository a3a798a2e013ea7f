/*
 * Binds the fragment's inflated root view to OdinCheckCheckcameraFragmentBinding. requireView
 * throws if it is called while the fragment has no view.
 */
package com.cytavel.android.odin.check.aggregation

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.cytavel.android.odin.check.databinding.OdinCheckCheckcameraFragmentBinding

class ViewBindingFactory : (Fragment) -> ViewBinding {
  override fun invoke(fragment: Fragment): ViewBinding {
    return OdinCheckCheckcameraFragmentBinding.bind(fragment.requireView())
  }
}
