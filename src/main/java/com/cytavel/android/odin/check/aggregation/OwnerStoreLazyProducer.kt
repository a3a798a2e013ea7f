/*
 * Resolves a ViewModelStore from a lazily created owner, which is first initialized when invoke
 * runs.
 */
package com.cytavel.android.odin.check.aggregation

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class OwnerStoreLazyProducer(private val ownerDelegate: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
  override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
