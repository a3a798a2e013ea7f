/*
 * Keeps web bundles for offline use: zips packed in assets are described by a bundled meta file,
 * and zips listed by the server are downloaded, signature-checked and unzipped into per-version
 * directories under the delegate's bundle directory. sync starts a background job that first
 * prunes stale records and unreferenced directories, then runs four fetch rounds three minutes
 * apart. Two preference stores share the state: ProjectDirStore maps each project to its unzipped
 * directory and WebBundleDataStore holds its unzipped dbutime; both are written only after a
 * successful unzip and cleared together by removeProjectInCache. delegate and app must be set
 * before sync, openAssetBundle or any bundle-directory lookup.
 */
package com.cytavel.android.vgo.web.bundle

import android.app.Application
import android.os.SystemClock
import androidx.core.content.edit
import com.vallenix.android.solar.log.L
import com.cytavel.android.solar.next.bundle.BundleVerifier
import com.cytavel.android.vgo.log.VgoLoggerManager
import com.google.gson.reflect.TypeToken
import com.bramenia.android.vgo.json.JsonMapper
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.util.zip.ZipInputStream
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Builds the WebBundleDataStore key for a project, so project home gives
 * Leo_WebBundle_OfflineZipResponse_home; the value stored there is the dbutime of the last
 * successful unzip.
 */
internal fun offlineZipResponseKey(project : String) : String {
    return "Leo_WebBundle_OfflineZipResponse_${project}"
}

/**
 * Reports a bundle event through the vgo loggers.
 */
internal fun trackEvent(url: String, params: Map<String, Any?>) {
    VgoLoggerManager.log(url, params)
}

object WebBundleManager {

    /**
     * Supplies the service, bundle directory and online checks; it must be assigned before any
     * call that reaches it, or the lateinit access throws.
     */
    lateinit var delegate: Delegate
    /**
     * Set on the first sync call and never cleared, so later calls in the same process return
     * immediately.
     */
    private var syncStarted = false
    /**
     * Last list returned by the server; it stays null until a fetch succeeds and keeps its old
     * value when a fetch fails.
     */
    private var zipList: List<UrlZipResponse>? = null


    /**
     * assets中所有打包进来的zip包
     */
    private val assetBundleInfo: List<AssetZipResponse> by lazy {
        // Parsed once on first access from bundleMeta.json in assets, with each zip path built as
        // vgo_web_bundle/<project>.zip. Any read or parse error is logged and yields an empty
        // list, which the lazy delegate keeps for the rest of the process, so the assets are not
        // read again. Requires app to be set first.
        try {
            val json = app.assets.open("vgo_web_bundle/bundleMeta.json").use { it.bufferedReader().readText() }
            val list: List<UrlZipResponse> = JsonMapper.jsonToList(json, object : TypeToken<List<UrlZipResponse>>() {})
            list.map {
                AssetZipResponse("vgo_web_bundle/${it.project}.zip", it.project, it.dbutime, it.priority).apply {
                    // A missing file list becomes empty, so openAssetBundle serves no file from
                    // that bundle.
                    unzippedFileList = it.unzippedFileList ?: emptyList()
                }
            }.also {
                trackEvent(
                    "/event/BundleManager/listAssetBundle",
                    mapOf(
                        "list" to it.joinToString { it.path },
                    )
                )
            }
        } catch (throwable: Throwable) {
            trackEvent(
                "/event/BundleManager/listAssetBundleError",
                mapOf(
                    "err" to throwable.message,
                )
            )
            emptyList()
        }
    }

    /**
     * Set by sync and told, in each fetch round, which projects will be updated.
     */
    private var updateListener: OnBundleUpdateListener? = null

    /**
     * Streams the zip at response.url into <bundleDir>/<project>_<dbutime>.zip, overwriting any
     * earlier file of that name, and reports its size and elapsed time. Any exception is logged
     * and turns into null, which the caller drops.
     */
    private suspend fun download(response: UrlZipResponse): DownloadResult? {
        val startTime = SystemClock.elapsedRealtime()
        try {
            val zipRes = delegate.service.download(response.url)
            val file = File(getBundleDir(), "${response.projectDirName()}.zip")
            val fileIn = zipRes.stream
            if (!file.exists()) {
                // If the parent is missing or is a plain file, it is deleted (a no-op when
                // missing) and recreated as a directory before the file is created.
                val folder = file.parentFile
                if (folder != null) {
                    if (!folder.isDirectory) {
                        folder.delete()
                        folder.mkdirs()
                    }
                }
                file.createNewFile()
            }
            // Both the network stream and the file are closed after the copy, even when it fails.
            fileIn.use { input ->
                FileOutputStream(file).use { output ->
                    input.copyTo(output)
                }
            }
            val endTime = SystemClock.elapsedRealtime()
            return DownloadResult(
                zipResponse = response,
                file = file,
                contentLength = zipRes.contentLength,
                costTime = endTime - startTime,
            )
        } catch (e: Exception) {
            trackEvent(
                "/event/BundleManager/downloadFail",
                mapOf(
                    "err" to e.message,
                    "zipRes" to response.url,
                )
            )
            return null
        }
    }

    /**
     * Replaces zipList with the server list and mirrors it into ZipUpdateDataStore as project to
     * dbutime, clearing that store first so projects the server dropped do not linger. When the
     * request itself fails, zipList and that store are left as they were and the error is
     * returned. The duration is logged in finally for both outcomes.
     */
    private suspend fun fetchWebBundle(): Result<List<UrlZipResponse>> {
        val startTime = SystemClock.elapsedRealtime()
        val result = try {
            zipList = delegate.service.fetchBundle().list
            ZipUpdateDataStore.instance.sp.edit { clear() }
            zipList?.forEach {
                ZipUpdateDataStore.instance.sp.edit { putLong(it.project, it.dbutime) }
            }
            trackEvent("/event/BundleManager/fetchBundleApiSuccess", emptyMap())
            Result.success(zipList ?: emptyList())
        } catch (t: Throwable) {
            trackEvent(
                "/event/BundleManager/fetchBundleApiFailed",
                mapOf(
                    "err" to t.message,
                )
            )
            Result.failure(t)
        } finally {
            val endTime = SystemClock.elapsedRealtime()
            trackEvent(
                "/event/webBundle/time/getZipList", mapOf("duration" to endTime - startTime)
            )
        }
        return result
    }

    /**
     * Unzips a downloaded zip only after BundleVerifier accepts it against response.sign; a false
     * result and a failed check both skip unzipping. Records are written only on success, so
     * getProjectDir switches to the new version once unzipping has finished. Exceptions are
     * logged, not rethrown, so one bad zip does not stop the others in its chunk.
     */
    private suspend fun unzipUrlZipFile(downloadResult: DownloadResult) {
        val zipResponse = downloadResult.zipResponse
        try {
            val signResultCode = BundleVerifier.checkSign(downloadResult.file, zipResponse.sign)
            if (signResultCode.getOrNull() != true) {
                trackEvent(
                    "/event/BundleManager/unzipUrlFail1",
                    mapOf(
                        "err" to "signFailed:${signResultCode.exceptionOrNull()?.stackTraceToString()}",
                        "zipRes" to zipResponse.url,
                        "downloadTime" to downloadResult.costTime,
                        "contentLength" to downloadResult.contentLength,
                    )
                )
            } else {
                val startTime = SystemClock.elapsedRealtime()
                val projectDirName = zipResponse.projectDirName()
                val targetFile = File(getBundleDir(), projectDirName)
                val oldProjectDir = getProjectDir(zipResponse.project)?.absolutePath
                // This project and dbutime were already unzipped into this directory; the records
                // are dropped first so that, if the new unzip fails, the project is left
                // unrecorded instead of pointing at a directory being rewritten. A different old
                // directory keeps its record until the success branch replaces it.
                if (oldProjectDir == targetFile.absolutePath) {
                    trackEvent("/event/BundleManager/removeBeforeUnzipUrl", mapOf(
                        "projectDir" to oldProjectDir
                    ))
                    removeProjectInCache(zipResponse.project, "removeBeforeUnzipUrl")
                }
                val unzipResult = ZipUtils.unzip(ZipInputStream(FileInputStream(downloadResult.file)), targetFile.absolutePath)
                // The unzip result holds success, the extracted file list and any exception, in
                // that order; only success updates the two stores.
                if (unzipResult.first) {
                    WebBundleDataStore.shared.sp.edit {
                        putLong(
                            offlineZipResponseKey(zipResponse.project),
                            zipResponse.dbutime
                        )
                    }
                    ProjectDirStore.shared.sp.edit { putString(zipResponse.project, targetFile.absolutePath ?: "") }
                }
                val endTime = SystemClock.elapsedRealtime()
                val status = if (unzipResult.first) "Success" else "Fail"
                trackEvent(
                    "/debug/BundleManager/unzipUrl$status",
                    mapOf(
                        "zipRes" to zipResponse.url,
                        "unzipResult_success" to unzipResult.first.toString(),
                        "unzipResult_fileList" to unzipResult.second,
                        "unzipResult_exception" to unzipResult.third?.stackTraceToString(),
                        "downloadTime" to downloadResult.costTime,
                        "unzipTime" to endTime - startTime,
                        "duration" to endTime - startTime + downloadResult.costTime,
                        "contentLength" to downloadResult.contentLength,
                    )
                )
            }
            // The zip is deleted after both the rejected and the unzipped branch, leaving only the
            // extracted directory.
            downloadResult.file.delete()
        } catch (exception: Exception) {
            trackEvent(
                "/debug/BundleManager/unzipUrlFail2",
                mapOf(
                    "err" to exception.message,
                    "zipRes" to zipResponse.url,
                )
            )
        }
    }
    var isInitialized = false
    lateinit var app: Application

    // ============================================================
    // Query
    // ============================================================
    /**
     * Opens the file bundled in assets for [path], or returns null when no usable bundled file exists.
     */
    fun openAssetBundle(path: String): InputStream? {
        // When delegate.isNotOnline() and delegate.useOnlineHost() both hold, no bundled asset is
        // served.
        if (delegate.isNotOnline() && delegate.useOnlineHost()) {
            return null
        }
        // Picks the first bundle, in bundleMeta.json order, whose project name occurs anywhere in
        // path.
        val assetBundle = assetBundleInfo.firstOrNull { path.contains(it.project) }
        assetBundle ?: return null
        // Once a server list is known, a bundled project missing from it is not served; before any
        // fetch succeeds this check is skipped.
        if (zipList != null && (zipList?.none { it.project == assetBundle.project } == true)) {
            return null
        }
        val availableSince = getAvailableSince(assetBundle.project)
        // A positive clientAvailableSince newer than the bundled dbutime means the bundled copy is
        // too old: availableSince 50 with dbutime 40 returns null, while 0 sets no limit.
        if (availableSince > 0 && availableSince > assetBundle.dbutime) {
            return null
        }
        // Takes the part after the first occurrence of the project name: path
        // /static/home/index.html with project home gives /index.html, opened as
        // vgo_web_bundle/home/index.html if that name is in unzippedFileList.
        val extractedPath = path.substringAfter(assetBundle.project, path)
        if (!assetBundle.unzippedFileList.contains(extractedPath)) {
            return null
        }
        val assetFilePath = "vgo_web_bundle/${assetBundle.project}$extractedPath"
        // A failure to open is logged and treated like a missing file.
        return try {
            app.assets.open(assetFilePath)
        } catch (throwable: Throwable) {
            L.info("dev-debug", "findAssetBundleInfo - ${throwable.stackTraceToString()}")
            null
        }
    }

    /**
     * A missing or empty record gives null, an absolute path is used as is and any other value is
     * resolved under the bundle directory; the returned directory may not exist on disk.
     */
    fun getProjectDir(project: String): File? {
        val projectDirPathStr = ProjectDirStore.shared.sp.getString(project, "")
        if (projectDirPathStr.isNullOrEmpty()) {
            return null
        }
        return if (projectDirPathStr.startsWith(File.separator)) File(projectDirPathStr) else File(getBundleDir(), projectDirPathStr)
    }

    fun getBundleDir() = delegate.bundleDir

    fun listBundleDirs(): List<File> {
        // listFiles returns null when the directory is missing or unreadable, which gives an empty
        // list; only subdirectories are returned.
        return getBundleDir().listFiles()?.filter { it.isDirectory } ?: emptyList()
    }

    /**
     * Get available since time
     */
    fun getAvailableSince(project: String): Long {
        // After delegate.refresh(), returns clientAvailableSince from the last fetched list, or 0
        // when no list is known, the project is absent or the field is null.
        delegate.refresh()
        (zipList?.find { it.project == project })?.clientAvailableSince?.let { return it }
        return 0
    }

    /**
     * Get asset project dbutime
     */
    fun getAssetDbutime(project: String): Long? {
        // Null when no bundled zip exists for project, including when bundleMeta.json could not be
        // read.
        return assetBundleInfo.find { it.project == project }?.dbutime
    }

    fun removeProjectInCache(project: String, from: String) {
        // The directory is not looked up here, so both directory values are reported as null.
        val projectDir: File? = null
        val projectFileList = projectDir?.listFiles()?.joinToString {
            it.name
        }
        trackEvent(
            "/event/BundleManager/removeProjectInCache", mapOf(
                "projectDir" to projectDir,
                "projectFileList" to projectFileList,
                "projectName" to project,
                "from" to from,
            )
        )
        // Only the two preference entries are removed; files on disk stay until sync deletes
        // directories that no record points to.
        WebBundleDataStore.shared.sp.edit { remove(offlineZipResponseKey(project)) }
        ProjectDirStore.shared.sp.edit { remove(project) }
    }

    // =========================================================
    // Sync data from server
    // =========================================================

    fun sync(callback: OnBundleUpdateListener) {
        if (syncStarted) {
            // 已经同步过了，就不同步了。
            return
        }
        syncStarted = true
        trackEvent(
            "/event/BundleManager/start", mapOf(
                "bundleRoot" to getBundleDir().absolutePath,
                "bundleRootSubDirs" to listBundleDirs().joinToString { it.absolutePath },
            )
        )
        updateListener = callback
        // Runs on a new IO-dispatcher scope with no parent job, so the work continues until all
        // four rounds finish.
        CoroutineScope(Dispatchers.IO).launch {
            val bundleDir = getBundleDir()
            // Makes sure the bundle directory exists as a directory, replacing a plain file of
            // that name.
            if (!bundleDir.exists()) {
                bundleDir.mkdirs()
            } else if (bundleDir.isFile) {
                bundleDir.delete()
                bundleDir.mkdirs()
            }

            // 清楚不可用的 Project
            ProjectDirStore.shared.getKeys().filter { projectName ->
                val projectDir = getProjectDir(projectName)
                // A record is dropped when its directory is missing, cannot be listed or is empty.
                return@filter projectDir == null || !projectDir.exists() || projectDir.listFiles()
                    ?.isNotEmpty() != true
            }.forEach {
                removeProjectInCache(it, "Store中记录存在但目录为空的project")
            }
            (ProjectDirStore.shared.getKeys().filter { projectName ->
                val projectDirPathStr = ProjectDirStore.shared.sp.getString(projectName, "")
                if (projectDirPathStr.isNullOrEmpty()) {
                    return@filter true
                }

                // Keeps only records whose whole path ends in an underscore and digits, the form
                // projectDirName produces: /x/home_42 stays, /x/home is removed.
                val regex = ".*_\\d+".toRegex()
                return@filter !projectDirPathStr.matches(regex)
            }.forEach {
                removeProjectInCache(it, "低版本迁移上来的")
            })

            // Directories no remaining record points to are deleted recursively; this sweep runs
            // once per sync, so directories of versions replaced in the rounds below stay until
            // sync runs in a later process.
            val usedSubDirs = ProjectDirStore.shared.getKeys().mapNotNull { getProjectDir(it)?.absolutePath }
            trackEvent("/event/BundleManager/projectPaths", mapOf("projectPaths" to usedSubDirs.joinToString()))
            listBundleDirs().filter { it.absolutePath !in usedSubDirs }.forEach {
                trackEvent("/event/BundleManager/deleteUnusedDir", mapOf("filePath" to it.absolutePath))
                it.deleteRecursively()
            }
            // One round: fetch the list, drop records for projects the server no longer lists,
            // tell the listener which projects need updating, then download and unzip them. A
            // failed fetch ends the round with nothing else changed.
            val syncBundle: suspend CoroutineScope.() -> Unit = syncBundle@{
                val bundleList = fetchWebBundle().getOrNull() ?: return@syncBundle
                val updateList = bundleList.filter {
                    it.isNeedUpdate
                }
                ProjectDirStore.shared.getKeys().forEach { projectName ->
                    if (!bundleList.any { projectName == it.project }) {
                        this@WebBundleManager.removeProjectInCache(projectName, "本地的cache_project不在接口返回的list")
                    }
                }
                // The listener is called before any download starts, and with an empty list when
                // nothing needs updating.
                updateListener?.onBundlesUpdated(updateList.mapTo(ArrayList(updateList.size)) { it.project })
                // Higher priority goes first and zips are handled two at a time: priorities 9, 5,
                // 3 give chunks [9, 5] and [3]. Within a chunk both downloads run together and
                // failed ones are dropped, then the unzips run together; the next chunk starts
                // only after every unzip has finished.
                val priorityQueue = updateList.sortedByDescending { it.priority }
                val multiTasks = priorityQueue.chunked(2)
                multiTasks.forEach { zips ->
                    val downloadResultList = zips.map {
                        async { download(it) }
                    }.mapNotNull { it.await() }
                    val zipUnzipTasks = downloadResultList.map {
                        async { unzipUrlZipFile(it) }
                    }
                    zipUnzipTasks.forEach { it.await() }
                }
            }
            // Four rounds in total, each followed by a three-minute wait, the last one included;
            // coroutineScope waits for all async work of a round before its duration is logged.
            repeat(4) {
                val startTime = SystemClock.elapsedRealtime()
                coroutineScope(syncBundle)
                val durationTime = SystemClock.elapsedRealtime() - startTime
                trackEvent("/event/BundleManager/finishSyncAllBundle", mapOf("duration" to durationTime))
                delay(3.minutes)
            }
        }
    }
}
