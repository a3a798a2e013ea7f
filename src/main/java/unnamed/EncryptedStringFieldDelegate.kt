/*
 * Wraps a raw string delegate so that writes store an encrypted form and reads return the
 * decrypted text.
 */
package unnamed

import com.vallenix.android.datastore.BaseDataStore
import com.cytavel.android.odin.utils.PrivacyInfoMaskHelper
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

internal class EncryptedStringFieldDelegate<in T : BaseDataStore>(
    val defaultValue: String,
    val rawDelegate: ReadWriteProperty<T, String>,
) : ReadWriteProperty<T, String> {

    override fun getValue(thisRef: T, property: KProperty<*>): String {
        val encryptValue = rawDelegate.getValue(thisRef, property)
        // An empty stored value returns the default without trying to decrypt.
        if (encryptValue.isEmpty()) return defaultValue
        val value = PrivacyInfoMaskHelper.decrypt(encryptValue)
        if (value == null) { //已存储的值未加密，加密后写回
            // If decryption fails, the value is taken as plain text and returned as it is, and its
            // encrypted form replaces it so the next read decrypts it.
            rawDelegate.setValue(thisRef, property, PrivacyInfoMaskHelper.encrypt(encryptValue))
            return encryptValue
        }
        return value
    }

    override fun setValue(thisRef: T, property: KProperty<*>, value: String) {
        // An empty value is stored unencrypted, so later reads of it return the default.
        val encrypt = if (value.isEmpty()) value else PrivacyInfoMaskHelper.encrypt(value)
        rawDelegate.setValue(thisRef, property, encrypt)
    }

}
