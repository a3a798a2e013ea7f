/*
 * Gives UserInfoDataStore string properties that are stored encrypted, wrapping the store's own
 * bound field delegate.
 */
@file:JvmName("DataStoreUtilsKt")

package unnamed

import com.vallenix.android.datastore.BaseDataStore
import com.cytavel.android.odin.datastore.UserInfoDataStore
import kotlin.properties.ReadWriteProperty

fun UserInfoDataStore.encryptedString(): ReadWriteProperty<BaseDataStore, String> =
    EncryptedStringFieldDelegate("", bindToDelegateField(String::class, "", null, "V1.0.0"))
