/*
 * Throws NullPointerException for null or invalid data; nullOrValid passes null through but still
 * rejects invalid values.
 */
package com.bramenia.android.vgo.data

fun <T: BaseData> T?.notNullAndValid(): T{
    if (this == null || !isValid()) {
        throw NullPointerException()
    }
    return this
}

fun <T: BaseData> T?.nullOrValid(): T?{
    return this?.also {
        if (!isValid()) {
            throw NullPointerException()
        }
    }
}
