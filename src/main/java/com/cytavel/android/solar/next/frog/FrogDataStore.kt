/*
 * Persists the last saved frog sequence id, default 0, in one named store. The companion property
 * reads and writes that single instance, so callers need no reference to it.
 */
package com.cytavel.android.solar.next.frog

import com.vallenix.android.datastore.BaseDataStore

internal class FrogDataStore(name: String) : BaseDataStore(name) {

  companion object{
    internal val instance = FrogDataStore("odin_frog_data_store")
    var frogSeqId: Long
      get() = instance.frogSeqId
      set(value) {
        instance.frogSeqId = value
      }
  }

  var frogSeqId: Long by bindDelegateField(Long::class.javaObjectType, 0L, null, "V1.0.0")

}
