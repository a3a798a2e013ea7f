/*
 * Stores data packets as rows in an SQLite table and hands them back in batches bounded by byte
 * size. Each operation runs on the IO dispatcher and holds a reference on the database while a
 * transaction is open. SQL failures are logged and turned into false or an empty result. A caller
 * peeks a batch, which returns a packet plus a token of row ids, and later deletes by that token.
 * put adds one row per packet part, and cleanOutdatedData removes rows by age.
 */
package com.bramenia.android.frog.persistence

import android.content.ContentValues
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase

import com.bramenia.android.frog.model.FrogPacket
import com.bramenia.android.frog.utils.FrogDebugLogger

import java.io.IOException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class StorageImpl : Storage {

    companion object

    /**
     * Must be assigned before the first call to any method here, because every operation reads it.
     */
    private lateinit var database: SQLiteDatabase

    /**
     * ids are the _ID values of the rows one peek returned, in the same order as the packet's
     * parts; they are null when the peek failed.
     */
    class PeekTokenImpl(val ids: List<Long>?) : Storage.PeekToken

    /**
     * Deletes every row whose timestamp is strictly earlier than the cutoff, in one transaction,
     * and returns true even when no row matched.
     */
    override suspend fun cleanOutdatedData(dateBeforeInMillis: Long): Boolean {
        return withContext(Dispatchers.IO) {
            try {
                database.apply {
                    // The matching release sits in the finally block, so the reference is dropped
                    // even when delete throws.
                    acquireReference()
                    beginTransaction()
                    try {
                    delete(
                            DataTableHelper.TABLE_NAME,
                            "${DataTableHelper.Columns.TIMESTAMP} < ?",
                            arrayOf(dateBeforeInMillis.toString())
                    )
                    // Without this call, endTransaction would roll the delete back.
                    setTransactionSuccessful()
                    } finally {
                        endTransaction()
                        releaseReference()
                    }
                }
                true
            } catch (e: SQLException) {
                FrogDebugLogger.logError("Clean outdated data failed!") {
                    appendThrowable(e)
                }
                false
            }
        }
    }

    override suspend fun deleteByPeekToken(token: Storage.PeekToken): Boolean {
        return withContext(Dispatchers.IO) {
            try {
                database.apply {
                    // For a PeekTokenImpl with ids [3, 7], this builds "_ID IN (3,7)"; the ids are
                    // Longs, so the joined text holds only digits and commas. Any other token, or
                    // null or empty ids, leaves where null, and the delete then applies to the
                    // whole table.
                    val where = if (token is PeekTokenImpl && !token.ids.isNullOrEmpty()) {
                        val idParams = token.ids.joinToString(separator = ",") { id -> "$id" }
                        "${DataTableHelper.Columns._ID} IN ($idParams)"
                    } else {
                        null
                    }
                    acquireReference()
                    beginTransaction()
                    try {
                        delete(DataTableHelper.TABLE_NAME, where, null)
                        setTransactionSuccessful()
                    } finally {
                        endTransaction()
                        releaseReference()
                    }
                }
                true
            } catch (e: SQLException) {
                FrogDebugLogger.logError("Delete data by PeekToken failed!") {
                    appendThrowable(e)
                }
                false
            }
        }
    }

    /**
     * Reads up to count rows whose status is not DELETED, oldest first, and keeps rows with status
     * OK until the next blob would push the total past limitSize. With a limit of 100 and blobs of
     * 40, 50 and 30, it keeps 40 and 50, because 90 + 30 > 100. Skipped rows still use up count.
     * On any exception, it returns a null packet and a token with null ids.
     */
    override suspend fun peek(count: Int, limitSize: Int): Pair<FrogPacket?, PeekTokenImpl> {
        return withContext(Dispatchers.IO) {
            runCatching {
                database.run {
                    acquireReference()
                    beginTransaction()
                    try {
                    query(
                            DataTableHelper.TABLE_NAME,
                            arrayOf(
                                    DataTableHelper.Columns._ID,
                                    DataTableHelper.Columns.DATA,
                                    DataTableHelper.Columns.STATUS
                            ),
                            "${DataTableHelper.Columns.STATUS} != ?",
                            arrayOf(DataPacket.Status.DELETED.toString()),
                            null,
                            null,
                            DataTableHelper.Columns.TIMESTAMP,
                            "$count"
                    ).use { it.run {
                        val parts: MutableList<ByteArray> = mutableListOf()
                        val ids: MutableList<Long> = mutableListOf()
                        var sizeSum = 0L
                        while (moveToNext()) {
                            val id = getLong(0)
                            // Rows without a blob are skipped and add nothing to ids, so the token
                            // never names them.
                            val data = getBlob(1) ?: continue
                            val status = getInt(2)
                            if (status != DataPacket.Status.OK) {
                                continue
                            }
                            // An oversized packet is still taken when it is the first one
                            if (sizeSum + data.size > limitSize) {
                                if (parts.isEmpty()) {
                                    FrogDebugLogger.logWarn("Single data packet size > $limitSize bytes!")
                                } else {
                                    // Once a later blob would overflow, reading stops rather than
                                    // skipping ahead, which keeps the batch in timestamp order.
                                    break
                                }
                            }
                            parts.add(data)
                            ids.add(id)
                            sizeSum += data.size
                        }
                        // The token ids line up one-to-one with the parts, and both lists may be
                        // empty.
                        DataPacket(parts) to PeekTokenImpl(ids)
                    } }.also {
                        // This runs only after the cursor has been fully read, so an exception in
                        // the loop leaves the transaction unmarked.
                        setTransactionSuccessful()
                    }
                    } finally {
                        endTransaction()
                        releaseReference()
                    }
                }
            }.onFailure {
                FrogDebugLogger.logError("Fetch data from storage failed!") {
                    appendThrowable(it)
                }
            }.getOrDefault(null to PeekTokenImpl(null))
        }
    }

    /**
     * Inserts each part as its own row, with status OK, sent count 0 and the current time. A
     * packet with null parts returns false without touching the database.
     */
    override suspend fun put(packet: FrogPacket): Boolean {
        FrogDebugLogger.logInfo("Save data to storage") {
            appendPacket(packet)
        }
        return withContext(Dispatchers.IO) {
            try {
                val parts = packet.parts ?: return@withContext false
                parts.map { part ->
                    ContentValues().apply {
                        put(DataTableHelper.Columns.DATA, part)
                        put(DataTableHelper.Columns.STATUS, DataPacket.Status.OK)
                        put(DataTableHelper.Columns.SENT_COUNT, 0)
                        put(DataTableHelper.Columns.TIMESTAMP, System.currentTimeMillis())
                    }
                }.run {
                    database.run {
                        acquireReference()
                        beginTransaction()
                        // insert reports failure by returning -1 instead of throwing. If any
                        // insert returns -1, the transaction is not marked successful, so
                        // endTransaction rolls back all of this packet's rows and the method
                        // returns false.
                        map { values -> insert(DataTableHelper.TABLE_NAME, null, values) }.also {
                            if (-1L !in it) setTransactionSuccessful()
                            endTransaction()
                            releaseReference()
                            if (-1L in it) return@withContext false
                        }
                    }
                }
                true
            } catch (e: IOException) {
                FrogDebugLogger.logError("Save data to storage failed!") {
                    appendThrowable(e)
                }
                false
            } catch (e: SQLException) {
                FrogDebugLogger.logError("Save data to storage failed!") {
                    appendThrowable(e)
                }
                false
            }
        }
    }
}
