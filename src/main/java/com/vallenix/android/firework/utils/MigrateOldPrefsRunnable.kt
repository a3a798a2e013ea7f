/*
 * Copies two JSON-encoded maps from SharedPreferences, per-plan last show times and per-plan show
 * counts, into the key-value table inside one transaction on the database being created. Each
 * preference key is removed before its JSON is parsed, so the old value is gone even when parsing
 * fails. A parse error gives null and skips that map; insert errors are logged inside putEntry and
 * do not stop the transaction.
 */
package com.vallenix.android.firework.utils

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.util.LruCache
import com.google.gson.reflect.TypeToken

class MigrateOldPrefsRunnable(
    private val database: SQLiteDatabase,
    private val context: Context,
    private val databaseHelper: FireworkUIDatabaseHelper.FireworkUIDatabase
) : Runnable {
    override fun run() {
        database.beginTransaction()
        try {
            val prefHelper = FireworkUIPrefHelper.getInstance(context)

            // 迁移每个计划的上次展示时间
            val lastShowTimesString = prefHelper.getPreferences()
                .getString("key.dialog.plan.last.show.time", "")

            // apply() writes the removal asynchronously, and the removal is not undone if the
            // database transaction later rolls back.
            prefHelper.getPreferences().edit()
                .remove("key.dialog.plan.last.show.time").apply()

            val lastShowTimes = try {
                prefHelper.gson.value.fromJson<LruCache<Int, Long>>(
                    lastShowTimesString,
                    object : TypeToken<LruCache<Int, Long>>() {}.type
                )
            } catch (e: Throwable) {
                null
            }

            // Each entry becomes a row keyed by the prefix plus the plan id, so 7→5000 is stored
            // as "5000" under "key.dialog.last.show.time.with.plan.id7"; a null value is stored as
            // "0".
            lastShowTimes
                ?.snapshot()
                ?.forEach {
                    FireworkUIDatabaseHelper.FireworkUIDatabase.putEntry(
                        database,
                        "key.dialog.last.show.time.with.plan.id" + it.key,
                        (it.value ?: 0L).toString()
                    )
                }

            // 迁移每个计划的展示次数
            val planShowTimesString = prefHelper.getPreferences()
                .getString("key.dialog.plan.show.times", "")

            prefHelper.getPreferences().edit()
                .remove("key.dialog.plan.show.times").apply()

            val planShowTimes = try {
                prefHelper.gson.value.fromJson<LruCache<Int, Int>>(
                    planShowTimesString,
                    object : TypeToken<LruCache<Int, Int>>() {}.type
                )
            } catch (e: Throwable) {
                null
            }

            // These rows use the key format that getPlanShowTimes reads, so 7→3 becomes "3" under
            // "key.dialog.show.times.with.plan.id7".
            planShowTimes
                ?.snapshot()
                ?.forEach {
                    FireworkUIDatabaseHelper.FireworkUIDatabase.putEntry(
                        database,
                        "key.dialog.show.times.with.plan.id${it.key}",
                        "${it.value ?: 0}"
                    )
                }

            database.setTransactionSuccessful()
        } catch (e: Throwable) {
        } finally {
            // endTransaction commits only if setTransactionSuccessful was reached; otherwise it
            // rolls back every row inserted above.
            try {
                // Errors are swallowed so nothing escapes into the database's onCreate.
                database.endTransaction()
            } catch (e: Throwable) {
            }
        }
    }
}
