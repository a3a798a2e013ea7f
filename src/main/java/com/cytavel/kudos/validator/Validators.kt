@file:JvmName("Validators")

package com.cytavel.kudos.validator

import com.google.gson.JsonParseException

/**
 * Fails when the non-null field [name] got no value from the parsed data.
 */
fun validateField(name: String, status: Map<String, Boolean>) {
    if (status[name] != true) {
        throw JsonParseException("Missing non-null field '$name'.")
    }
}

/**
 * Fails when the collection or array in field [name] holds a null element; [type] names its kind
 * ("List", "Set", "Array") for the message.
 */
fun validateCollection(name: String, value: Any?, type: String) {
    val hasNull = when (value) {
        is Collection<*> -> value.any { it == null }
        is Array<*> -> value.any { it == null }
        else -> false
    }
    if (hasNull) {
        throw JsonParseException("Element of non-null $type field '$name' should be non-null.")
    }
}
