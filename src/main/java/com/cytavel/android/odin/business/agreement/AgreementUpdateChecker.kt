/*
 * Decides whether any agreement document has changed since the user agreed to it, by downloading
 * each document, hashing its body with MD5 and comparing that hash with the one stored on the
 * document. hasUpdate first checks its gates (the remote switch, basic mode, whether the user has
 * agreed at all). It then fetches every document in parallel through fetchHash on the IO
 * dispatcher. A document whose fetch fails is left out of the comparison, not counted as changed.
 */
package com.cytavel.android.odin.business.agreement

import com.vallenix.android.solar.log.L
import com.cytavel.android.odin.datastore.DeviceInfoDataStore
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.configuration.wrapOrionHostPrefix
import com.cytavel.android.solar.next.network.ApiFactory
import com.zensazo.android.common.util.Md5Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import okhttp3.Request

object AgreementUpdateChecker {
    private const val TAG = "AgreementUpdateChecker"

    @Volatile
    var latestHashes: Map<AgreementDoc, String> = emptyMap()

    suspend fun hasUpdate(): Boolean {
        val config = CoreDelegateHelper.orionHelper.get(
            wrapOrionHostPrefix("odin.agreement.updateCheck"),
            AgreementUpdateCheckConfig::class.java
        )
        // A missing config counts as disabled, because null != true.
        if (config?.enable != true) return false
        if (DeviceInfoDataStore.enableBasicMode) return false

        if (!DeviceInfoDataStore.hasUserAgreement) return false

        // coroutineScope waits for every async child, and fetchHash returns null on failure, so
        // one bad document only drops out of the map.
        val hashMap = coroutineScope {
            AgreementDoc.entries.map { doc ->
                doc to async { fetchHash(doc) }
            }.mapNotNull { (doc, deferred) ->
                deferred.await()?.let { doc to it }
            }.toMap()
        }
        // If every fetch fails, the map is empty and no update is reported.
        if (hashMap.isEmpty()) return false

        val updatedDocs = mutableListOf<AgreementDoc>()
        // For example, stored "a1" and fetched "b2" marks the doc updated, while a stored null or
        // blank value is backfilled and skipped.
        for ((doc, fetchedHash) in hashMap) {
            val agreedHash = doc.agreedHash
            if (agreedHash.isNullOrBlank()) {
                // No stored hash yet: take the fetched one as the baseline instead of reporting an update
                doc.agreedHash = fetchedHash
                L.info(TAG, "backfill baseline hash for ${doc.name}: $fetchedHash")
            } else if (agreedHash != fetchedHash) {
                updatedDocs.add(doc)
            }
        }

        L.info(TAG, "agreement check result: updatedDocs = ${updatedDocs.joinToString { it.name }}")
        if (updatedDocs.isEmpty()) return false

        L.info(TAG, "agreement updated: ${updatedDocs.joinToString { "${it.name}(${it.url})" }}")
        // Holds every fetched hash, including unchanged and just-backfilled docs, not only those
        // in updatedDocs.
        latestHashes = hashMap
        return true
    }

    private suspend fun fetchHash(doc: AgreementDoc): String? = withContext(Dispatchers.IO) {
        try {
            val request = Request.Builder()
                .url(doc.url)
                .header("Cache-Control", "no-cache")
                .get()
                .build()
            // use closes the response on every path, including the early null returns inside it.
            ApiFactory.odinClient.value.newCall(request).execute().use { response ->
                if (!response.isSuccessful) {
                    L.info(TAG, "fetch ${doc.name} failed, code = ${response.code}")
                    // A non-2xx status means the document is skipped, not treated as changed.
                    return@withContext null
                }
                val content = response.body?.string()
                if (content.isNullOrBlank()) {
                    return@withContext null
                }
                // The hash covers the whole body text, so any change to that text counts as an
                // update.
                Md5Utils.md5(content).also {
                    L.info(TAG, "fetch ${doc.name} success, hash = $it")
                }
            }
        } catch (e: Exception) {
            L.logError(TAG, "fetch ${doc.name} error", e)
            null
        }
    }
}
