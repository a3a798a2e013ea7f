/*
 * Opens the MMKV store whose ID is storeName each time it is invoked.
 */
package com.bramenia.kmp.appconfig

import com.tencent.mmkv.MMKV

private class MmkvStoreInitializer(val storeName: String) : () -> MMKV? {
    override fun invoke(): MMKV? {
        return MMKV.mmkvWithID(storeName)
    }
}
