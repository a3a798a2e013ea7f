/*
 * Gson adapter factory that wraps the next matching adapter: writes pass straight through, and
 * after each read a KudosValidator result gets a map from each instance field name to whether that
 * field is non-null. The map covers the class and all its superclasses up to Any, skipping static
 * and transient fields.
 */
package com.cytavel.kudos.gson.adapter

import com.cytavel.kudos.validator.KudosValidator
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import java.lang.reflect.Field
import java.lang.reflect.Modifier

/**
 * Named by @JsonAdapter on @Kudos classes: reads and writes like Gson's reflective adapter, then
 * lets a [KudosValidator] check that its non-null fields were filled.
 */
class KudosReflectiveTypeAdapterFactory : TypeAdapterFactory {

    override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T> {
        // getDelegateAdapter skips this factory, so the wrapper does not find itself again and
        // recurse.
        val delegate = gson.getDelegateAdapter(this, type)
        return object : TypeAdapter<T>() {
            override fun write(out: JsonWriter, value: T?) {
                delegate.write(out, value)
            }

            override fun read(reader: JsonReader): T? {
                val value = delegate.read(reader)
                // A JSON null reads as null, which is no KudosValidator, so it is returned
                // unchecked.
                if (value is KudosValidator) {
                    value.validate(fieldStatus(value))
                }
                return value
            }
        }
    }

    private fun fieldStatus(value: Any): Map<String, Boolean> {
        val status = HashMap<String, Boolean>()
        var clazz: Class<*>? = value.javaClass
        while (clazz != null && clazz != Any::class.java) {
            for (field: Field in clazz.declaredFields) {
                // Classes are walked from the most derived upward, so when a subclass field hides
                // a superclass field of the same name, the subclass field's status is kept.
                if (Modifier.isStatic(field.modifiers) || Modifier.isTransient(field.modifiers) ||
                    status.containsKey(field.name)
                ) {
                    continue
                }
                field.isAccessible = true
                status[field.name] = field.get(value) != null
            }
            clazz = clazz.superclass
        }
        return status
    }
}
