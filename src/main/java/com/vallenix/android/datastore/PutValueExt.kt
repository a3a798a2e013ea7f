/*
 * Type-dispatched reads and writes against SharedPreferences, shared by both field delegates. The
 * class is matched against both its primitive and boxed forms, so either Java class selects the
 * same getter or putter.
 */
package com.vallenix.android.datastore

import android.content.SharedPreferences

/**
 * 根据类型获取对应值
 */
internal fun getPreferenceValue(preferences: SharedPreferences, clazz: Class<*>, key: String, default: Any?): Any? {
    return when {
        // default is cast with as, so the numeric and Boolean branches need a non-null default of
        // the matching type.
        clazz == Int::class.java || clazz == Int::class.javaObjectType -> {
            preferences.getInt(key, default as Int)
        }
        clazz == Float::class.java || clazz == Float::class.javaObjectType -> {
            preferences.getFloat(key, default as Float)
        }
        clazz == Long::class.java || clazz == Long::class.javaObjectType -> {
            preferences.getLong(key, default as Long)
        }
        clazz == Boolean::class.java || clazz == Boolean::class.javaObjectType -> {
            preferences.getBoolean(key, default as Boolean)
        }
        clazz == String::class.java -> {
            // Only String accepts a null default, and it may then return null.
            preferences.getString(key, default as? String)
        }
        else -> {
            // Unsupported classes read as null, which the delegates turn into their default.
            null
        }
    }
}

/**
 * 根据类型设置对应值
 */
internal fun putPreferenceValue(editor: SharedPreferences.Editor, clazz: Class<*>, key: String, value: Any) {
    // A class that matches no branch writes nothing, though callers still apply the editor.
    when {
        clazz == Int::class.java || clazz == Int::class.javaObjectType -> {
            editor.putInt(key, value as Int)
        }

        clazz == Float::class.java || clazz == Float::class.javaObjectType -> {
            editor.putFloat(key, value as Float)
        }

        clazz == Long::class.java || clazz == Long::class.javaObjectType -> {
            editor.putLong(key, value as Long)
        }

        clazz == Boolean::class.java || clazz == Boolean::class.javaObjectType -> {
            editor.putBoolean(key, value as Boolean)
        }

        clazz == String::class.java -> {
            editor.putString(key, value as String)
        }
    }
}
