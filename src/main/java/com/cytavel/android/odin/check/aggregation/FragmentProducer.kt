/*
 * Wraps a fixed fragment as a producer that returns it unchanged.
 */
package com.cytavel.android.odin.check.aggregation

import androidx.fragment.app.Fragment

class FragmentProducer(private val fragment: Fragment) : () -> Fragment {
  override fun invoke() = fragment
}
