package com.vallenix.android.datastore

class CompactDataStore(name: String): BaseDataStore(name) {

    internal var importFinished: Boolean by importFinishedDelegate

    companion object {
        /**
         * The helper instance only builds the delegate; reads and writes go to the store of the
         * instance that owns the property.
         */
        private val importFinishedDelegate = CompactDataStore("compact_mmkv").bindToDelegateField(false, null, "V3.5.0")
    }
}
