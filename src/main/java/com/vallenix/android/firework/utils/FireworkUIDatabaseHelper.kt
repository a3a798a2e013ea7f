/*
 * Keeps string values under string keys in a one-table SQLite database and hands out one shared
 * helper. Reads return null when the key is absent or the query fails. Writes replace any row with
 * the same key, so a repeated put acts as an update. The table is created on the first open, and
 * in that same step the old SharedPreferences data is copied in through MigrateOldPrefsRunnable
 * using the open handle, before any read or write here sees the table.
 */
package com.vallenix.android.firework.utils

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.vallenix.android.solar.log.L

private const val DATABASE_NAME = "firework_ui.db"

private const val TABLE_FIREWORK_MAP = "TABLE_FIREWORK_MAP"

private const val KEY_KEY = "_key"

private const val KEY_VALUE = "_value"

class FireworkUIDatabaseHelper(context: Context) {
    companion object {
        @Volatile
        private var instance: FireworkUIDatabaseHelper? = null

        /**
         * Double-checked locking: the volatile field is read without the lock, then checked again
         * inside it so only one helper is built. Contexts passed in later calls are ignored.
         */
        fun getInstance(context: Context): FireworkUIDatabaseHelper {
            return instance ?: synchronized(FireworkUIDatabaseHelper::class.java) {
                instance ?: FireworkUIDatabaseHelper(context).also { instance = it }
            }
        }
    }

    /**
     * SQLiteOpenHelper opens lazily, so onCreate and the migration run on the first
     * readableDatabase or writableDatabase access, not here.
     */
    private val database = FireworkUIDatabase(context.applicationContext)

    fun getValue(key: String): String? {
        var cursor: Cursor? = null

        var value: String? = null

        try {
            cursor = database.readableDatabase.query(
                TABLE_FIREWORK_MAP,
                arrayOf(KEY_VALUE),
                "$KEY_KEY=?",
                arrayOf(key),
                null,
                null,
                null
            )
            // _key is the primary key, so at most one row matches; an empty cursor leaves value
            // null.
            if (cursor.moveToNext()) {
                value = cursor.getString(0)
            }
        } catch (e: Exception) {
            L.error("/debug/FireworkUIDatabaseHelper/getError", e.message)
        } finally {
            cursor?.close()
        }

        return value
    }

    fun getPlanShowTimes(planId: String): Int {
        // Builds the same key the migration writes, so planId "7" reads
        // "key.dialog.show.times.with.plan.id7"; a missing key gives 0.
        return getValue("key.dialog.show.times.with.plan.id" + planId)?.toInt() ?: 0
    }

    fun putValue(key: String, value: String) {
        val values = ContentValues(2)
        values.put(KEY_KEY, key)
        values.put(KEY_VALUE, value)

        try {
            database.writableDatabase.insertWithOnConflict(
                TABLE_FIREWORK_MAP,
                null,
                values,
                SQLiteDatabase.CONFLICT_REPLACE
            )
        } catch (e: Exception) {
            L.error("/debug/FireworkUIDatabaseHelper/putError", e.message)
        }
    }

    class FireworkUIDatabase(private val context: Context) :
        SQLiteOpenHelper(context, DATABASE_NAME, null, 1) {

        companion object {
            /**
             * Takes the database as a parameter because it is called from onCreate, where asking
             * the helper for writableDatabase again would fail as a recursive open.
             */
            fun putEntry(database: SQLiteDatabase, key: String, value: String) {
                val values = ContentValues(2)
                values.put(KEY_KEY, key)
                values.put(KEY_VALUE, value)

                try {
                    database.insertWithOnConflict(
                        TABLE_FIREWORK_MAP,
                        null,
                        values,
                        SQLiteDatabase.CONFLICT_REPLACE
                    )
                } catch (e: Exception) {
                    L.error("/debug/FireworkUIDatabase/putError2", e.message)
                }
            }
        }

        override fun onCreate(database: SQLiteDatabase) {
            database.execSQL("CREATE TABLE $TABLE_FIREWORK_MAP ($KEY_KEY VARCHAR PRIMARY KEY, $KEY_VALUE TEXT)")

            // When the table is first created, the old preference data is copied over before
            // the database is handed out.
            MigrateOldPrefsRunnable(database, context, this).run()
        }

        override fun onUpgrade(database: SQLiteDatabase, oldVersion: Int, newVersion: Int) {

        }
    }
}
