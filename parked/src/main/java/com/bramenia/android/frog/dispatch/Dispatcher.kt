/*
 * Buffers Frog protobuf messages in a byte cache, uploads that cache on a fixed period, and moves
 * failed uploads into storage that a second periodic task retries. Work reaches two coroutine
 * loops through two action queues: one loop handles the cache, the other handles storage. Timer
 * tasks and other callers only post actions, so each loop runs its actions one at a time.
 * startTrigger starts both consumer loops before it schedules the timers. Storage reads and writes
 * are wrapped in storageMutex because both loops can reach storage.
 */
package com.bramenia.android.frog.dispatch

import com.google.protobuf.CodedOutputStream
import com.bramenia.android.frog.model.FrogPacket
import com.bramenia.android.frog.persistence.Storage
import com.bramenia.android.frog.proto.FrogProto
import com.bramenia.android.frog.upload.Uploader
import com.bramenia.android.frog.utils.FrogDebugLogger
import java.io.ByteArrayOutputStream
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.withLock

@Suppress("MemberVisibilityCanPrivate")
class Dispatcher : CoroutineScope by MainScope() {

    /**
     * A java.util.Timer runs both periodic tasks on its own background thread, not on the
     * coroutine scope.
     */
    private val timer = Timer()

    fun startTrigger() {
        handleCacheActions()

        handleStorageActions()

        setupTimers()
    }

    private fun setupTimers() {
        timer.apply {
            scheduleAtFixedRate(
                object : TimerTask() {
                    override fun run() {
                        // trySend does not suspend, so the timer thread is never blocked by a busy
                        // consumer loop.
                        cacheActionConflateQueue.trySend(CacheAction.TriggerCacheUploading)
                    }
                },
                CACHE_ACTION_DELAY,
                CACHE_UPLOAD_PERIOD
            )
            scheduleAtFixedRate(
                object : TimerTask() {
                    override fun run() {
                        storageActionConflateQueue.trySend(StorageAction.TriggerStorageUploading)
                    }
                },
                STORAGE_ACTION_DELAY,
                STORAGE_UPLOAD_PERIOD
            )
        }
    }

    private fun handleCacheActions() {
        launch {
            // Actions are handled one after another, and each handler is awaited. An append
            // therefore cannot interleave with a cache upload that this loop started.
            for (action in cacheActionConflateQueue) {
                when (action) {
                    is CacheAction.AddData -> {
                        addDataToCache(action.frog)
                    }

                    CacheAction.TriggerCacheUploading -> {
                        triggerCacheUploading()
                    }

                    is CacheAction.UploadCacheData -> {
                        uploadCacheData(action.data)
                    }
                }
            }
        }
    }

    private fun handleStorageActions() {
        launch {
            for (action in storageActionConflateQueue) {
                when (action) {
                    StorageAction.TriggerStorageUploading -> {
                        triggerStorageUploading()
                    }
                }
            }
        }
    }

    private suspend fun addDataToCache(data: FrogProto.Frog): Unit = withContext(Dispatchers.Default) {
        // Written as a length-delimited message with field number 1.
        val outputStream = ByteArrayOutputStream()
        val codedOutputStream = CodedOutputStream.newInstance(outputStream)

        // Each entry carries a tag byte, a varint length and the message bytes. A 300-byte message
        // becomes 1 + 2 + 300 = 303 bytes. Appending entries back to back keeps the cache
        // parseable as a repeated field 1.
        codedOutputStream.writeMessage(1, data)

        codedOutputStream.flush()
        val bytes = outputStream.toByteArray()

        // Cache is full, upload it first.
        if (!hasCacheSpace(bytes.size)) {
            triggerCacheUploading()
        }

        if (writeToCache(bytes)) {
            FrogDebugLogger.info("Append data to cache.") {
                // The text builder is created lazily and reused, so describeFrog only runs when
                // the logger evaluates the block.
                val text = frogText ?: StringBuilder().also { frogText = it }
                text.append(describeFrog(data)).append("\n")
            }
        } else {
            FrogDebugLogger.error("Append data to cache failed!") {
                val text = frogText ?: StringBuilder().also { frogText = it }
                text.append(describeFrog(data)).append("\n")
            }
        }
    }

    private suspend fun triggerCacheUploading(): Unit = withContext(Dispatchers.IO) {
        // A null result means there is nothing to upload, so the upload step is skipped.
        val bytes = takeCacheData() ?: return@withContext
        uploadCacheData(bytes)
    }

    private suspend fun uploadCacheData(data: ByteArray) = withContext(Dispatchers.IO) {
        val packet = FrogPacket().apply {
            bytes = data
        }

        FrogDebugLogger.info("Take out cache data to upload.") {
            appendPacket(packet)
        }
        // The bytes have already been taken out of the cache. Whatever the result, they do not go
        // back there.
        when (upload(packet)) {
            Uploader.Result.SUCCESS -> {
                FrogDebugLogger.info("Upload cache data success.") {
                    appendPacket(packet)
                }
            }

            Uploader.Result.FAIL -> {
                FrogDebugLogger.info("Upload cache data failed, save to storage.") {
                    appendPacket(packet)
                }
                // Only a FAIL result keeps the data, by moving it to storage for the periodic
                // retry. On ERROR the data is lost.
                storageMutex.withLock {
                    saveToStorage(packet)
                }
            }

            Uploader.Result.ERROR -> {
                FrogDebugLogger.info("Upload cache data encounter error, drop it") {
                    appendPacket(packet)
                }
            }
        }
    }

    private suspend fun triggerStorageUploading(): Unit = withContext(Dispatchers.IO) {
        // Storage is only peeked here, not emptied. The lock covers just the peek, so the network
        // upload happens without holding storageMutex. The token is kept to remove this same entry
        // afterwards.
        val (packet, token) = storageMutex.withLock {
            peekStorage()
        }
        if (packet == null) {
            return@withContext
        }

        FrogDebugLogger.info("Take out storage data to upload.") {
            appendPacket(packet)
        }
        uploadFromStorage(packet, token)
    }

    private suspend fun uploadFromStorage(packet: FrogPacket, token: Storage.PeekToken) = withContext(Dispatchers.IO) {
        // SUCCESS and ERROR both remove the entry. FAIL leaves it in storage, so the next storage
        // period tries it again.
        when (upload(packet)) {
            Uploader.Result.SUCCESS -> {
                FrogDebugLogger.info("Upload storage data success.") {
                    appendPacket(packet)
                }
                storageMutex.withLock {
                    removeFromStorage(token)
                }
            }

            Uploader.Result.FAIL -> {
                FrogDebugLogger.info("Upload storage data failed.") {
                    appendPacket(packet)
                }
            }

            Uploader.Result.ERROR -> {
                FrogDebugLogger.info("Upload storage data encounter error, drop it") {
                    appendPacket(packet)
                }
                storageMutex.withLock {
                    removeFromStorage(token)
                }
            }
        }
    }

    /**
     * Requests handled by the cache loop. AddData appends one message. TriggerCacheUploading
     * empties the cache and uploads it. UploadCacheData uploads bytes supplied by the caller,
     * without touching the cache.
     */
    sealed class CacheAction {
        class AddData(val frog: FrogProto.Frog) : CacheAction()
        object TriggerCacheUploading : CacheAction()
        class UploadCacheData(val data: ByteArray) : CacheAction()
    }

    /**
     * Requests handled by the storage loop. The timer posts its only case.
     */
    sealed class StorageAction {
        object TriggerStorageUploading : StorageAction()
    }
}
