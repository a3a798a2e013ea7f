/*
 * Forwards to the wrapped owner producer and calls it again on every invoke.
 */
package com.cytavel.android.odin.check.aggregation

import androidx.lifecycle.ViewModelStoreOwner

class OwnerStoreProducer(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner {
  override fun invoke() = ownerProducer()
}
