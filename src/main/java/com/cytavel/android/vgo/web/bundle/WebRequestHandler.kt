/*
 * Serves WebView resource requests from local web bundles, choosing between bundled assets, an
 * unpacked project directory, an in-memory preheated copy and the directory of the last HTML page
 * served. resolveResponse drives the lookup: it compares the asset update time with the stored
 * offline time, tries assets, then the project file or an index.html fallback, then the previous
 * page's directory, and reports a miss when none of them produce a response. responseWhenExist
 * checks a file's tail bytes and its size in web_offline_size.json before buildResponse wraps it.
 * Requests of one page share state through the WebView tag written by whenIsPageLoad, and all
 * handlers share the parsed size lists in a companion cache.
 */
package com.cytavel.android.vgo.web.bundle

import android.net.Uri
import android.webkit.MimeTypeMap
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import com.tencent.smtt.sdk.WebView
import com.bramenia.android.vgo.crashreport.CrashReportManager
import java.io.File
import java.io.InputStream
import java.io.RandomAccessFile
import java.io.ByteArrayInputStream
import java.nio.charset.Charset
import java.text.SimpleDateFormat
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.min

/**
 * Web资源请求处理器，负责处理WebView的资源请求拦截和响应
 * 提供从zip包或assets获取离线资源的能力
 * @property webView WebView实例
 * @property pageUrl 当前页面URL
 * @property requestUrl 请求资源URL
 */
class WebRequestHandler(
    private val webView: WebView,
    val pageUrl: String,
    internal val requestUrl: String
) {
    companion object {
        /**
         * 格式化时间戳为日期时间字符串
         * @param lastUpdateTime 最后更新时间戳
         * @return 格式化后的日期时间字符串
         */
        fun formatDateTime(lastUpdateTime: Long): String {
            return try {
                // A new formatter is made on each call, so no instance is shared between threads;
                // the Long is formatted as epoch milliseconds, and any failure yields an empty
                // string for the log field.
                SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(lastUpdateTime)
            } catch (e: Throwable) {
                ""
            }
        }

        /**
         * Holds parsed web_offline_size.json contents keyed by the project directory's absolute
         * path. It is shared by every handler in the process, and once a key is cached its file is
         * not read again.
         */
        private val offlineSizeCache  = ConcurrentHashMap<String, Map<String, Long>>()
    }

    /**
     * Null when parsing throws; pagePath logging and the index fallback check then see a null
     * path.
     */
    val pageUri: Uri? by lazy {
        try {
            Uri.parse(pageUrl)
        } catch (e: Throwable) {
            null
        }
    }

    internal val requestUri: Uri? by lazy {
        try {
            Uri.parse(requestUrl)
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * This request path is used for asset lookups and to decide whether a request is an HTML page;
     * it is empty when the URI or its path is missing.
     */
    internal val path by lazy {
        requestUri?.path ?: ""
    }

    /** 生成资源响应对象 */
    private fun buildResponse(inputStream: InputStream, from: String): WebResourceResponse {
        // The file name is the last segment of the request path, or of the raw URL if parsing
        // throws; it is also sent back in a response header.
        val fileName = kotlin.runCatching { Uri.parse(requestUrl).path?.substringAfterLast("/") }
            .getOrElse { requestUrl.substringAfterLast("/") }
        // The extension comes from the URL first, otherwise from the text after the last dot of
        // the file name; for a name without a dot, substringAfterLast returns the whole name.
        val extension = MimeTypeMap.getFileExtensionFromUrl(requestUrl).takeIf { it.isNotEmpty() }
            ?: fileName?.substringAfterLast(".") ?: ""
        val mimeType: String? = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)

        // The encoding is the platform default charset, not one detected from the file.
        val encoding = Charset.defaultCharset().toString()
        // When the platform map has no type for the extension, the local mimeTypes table is
        // consulted, and the type can still end up null.
        val webResourceResponse = WebResourceResponse(
            mimeType ?: mimeTypes[extension],
            encoding,
            inputStream
        )
        // The x-vgo headers carry the file name and the source label (asset, preheatedCache or
        // internalFile); the wildcard origin header lets pages from any origin read the local
        // response.
        webResourceResponse.responseHeaders = mapOf(
            "x-vgo-local-file" to fileName,
            "x-vgo-local-file-from" to from,
            "Access-Control-Allow-Origin" to "*"
        )
        return webResourceResponse
    }

    /** 生成通用日志 */
    private val commonLogParams by lazy {
        // This map is built once per handler and is merged into every event that reportEvent
        // sends.
        mapOf(
            "pageUrl" to pageUrl,
            "requestUrl" to requestUrl,
            "pagePath" to pageUri?.path,
            "requestPath" to requestUri?.path
        )
    }

    /**
     * 上报WebView事件日志
     * @param eventName 事件名称
     * @param logParams 事件参数
     */
    internal fun reportEvent(
        eventName: String,
        logParams: Map<String, Any?>
    ) {
        // In Kotlin map addition the right-hand map wins, so an event's own params replace common
        // fields with the same key.
        trackEvent(eventName, commonLogParams + logParams)
    }

    /**
     * 处理资源请求并返回响应
     * @param current 项目名称
     * @param path 资源路径
     * @param existProjects 已存在的项目列表
     * @return WebResourceResponse 资源响应对象
     */
    fun resolveResponse(
        current: String,
        path: String,
        existProjects: ArrayList<String>
    ): WebResourceResponse? {
        // The project directory may be null; File(null, path) then resolves path on its own.
        val projectFile = WebBundleManager.getProjectDir(current)
        val targetFile = File(projectFile, path)

        // The offline time defaults to 0 when nothing was stored, so any asset update time above 0
        // makes notHasWeb true.
        val witnessOfflineTime =
            WebBundleDataStore.shared.sp.getLong(offlineZipResponseKey(current), 0L)

        val assetDbUpdateTime = WebBundleManager.getAssetDbutime(current)

        val isFileExist = targetFile.exists() && targetFile.isFile
        // For example, an asset time of 2000 against a stored 1500 gives true, so assets are tried
        // even though the project file exists. A null asset time never prefers assets by time.
        val notHasWeb = assetDbUpdateTime != null && assetDbUpdateTime > witnessOfflineTime
        // 文件不存在或assets中的版本更新时，优先使用assets
        if (!isFileExist || notHasWeb) {
            this.loadFromAssets(current)?.let { return it }
        }
        // Reached when assets gave nothing or were skipped. An existing file's result is returned
        // even when it is null, so the fallbacks below only run for files that are missing.
        if (isFileExist) {
            return this.responseWhenExist(
                targetFile,
                witnessOfflineTime,
                existProjects,
                projectFile
            )
        } else if (this.canUseIndexFallback() && targetFile.isDirectory) {
            // 尝试通过索引文件获取资源
            val file = File(targetFile, "index.html")
            // An index.html that fails validation falls through to the previous-page fallback
            // below.
            if (file.isFile) {
                val loadFromFile = responseWhenExist(
                    file,
                    witnessOfflineTime,
                    existProjects,
                    projectFile
                )
                loadFromFile?.let {
                    // The URL has no extension here, so the MIME type can be missing; HTML is
                    // forced so the page is rendered as a document.
                    if (it.mimeType.isNullOrEmpty()) {
                        it.mimeType = "text/html"
                    }
                    return it
                }
            }
        }

        val logParams = mutableMapOf<String, Any?>()
        // 尝试使用上一次的缓存作为回退
        try {
            // 尝试使用上次成功的项目缓存
            val pagePath = Uri.parse(pageUrl).path
            // The tag holds the project directory of the last HTML page served into this WebView,
            // as written by whenIsPageLoad.
            val pageTag = webView.getTag(R.id.vgo_web_bundle_project_tag) as? ProjectHtmlInfo
            // The tag is reused only when it was recorded for the same page path, so one page
            // never borrows another page's directory.
            if (pageTag != null && pageTag.name == pagePath) {
                val targetFile = File(pageTag.content, path)
                val isUsePrevCache = targetFile.isFile && targetFile.exists()
                // HTML files are excluded from this fallback; only subresources such as scripts or
                // styles may come from the previous directory.
                val canUseCache = isUsePrevCache && targetFile.name.endsWith(".html").not()
                logParams["prevCachedFile"] = if (isUsePrevCache) {
                    targetFile.absolutePath
                } else {
                    null
                }
                logParams["pagePath"] = pageTag.name
                logParams["prevCachedDir"] = pageTag.content
                logParams["prevCachedDirExist"] = File(pageTag.content).exists()
                if (canUseCache) {
                    // The logParams are passed on into responseWhenExist's events, so its hits and
                    // misses show that the previous directory was used.
                    return responseWhenExist(targetFile, witnessOfflineTime, existProjects, File(pageTag.content), logParams)
                }
            }
        } catch (t: Throwable) {
            // 回退失败时继续上报未命中
        }

        // 记录未命中资源的日志
        this.reportEvent(
            "/debug/webBundle/shouldInterceptRequest/miss",
            mapOf(
                "missingFile" to path,
                "projectRoot" to projectFile?.absolutePath,
                "projectRootExist" to projectFile?.exists(),
                "parentDir" to targetFile.parentFile?.absolutePath,
                "parentDirExist" to targetFile.parentFile?.exists(),
                "reason" to "fileNotExist",
                "existProject" to existProjects.joinToString(",")
            ) + logParams
        )
        // Null means no local response was produced for this request.
        return null
    }

    /**
     * 判断是否可以使用索引文件作为回退
     * @return Boolean 是否可以回退
     */
    internal fun canUseIndexFallback(): Boolean {
        // No index fallback is offered until the bundle manager is initialized.
        if (!WebBundleManager.isInitialized) {
            return false
        }

        val requestPath = requestUri?.path
        // The fallback applies only to the page request itself. With page /app/home, a request for
        // /app/home passes, while /app/home/main.js returns false.
        if (requestPath != pageUri?.path) {
            return false
        }
        // A last segment with a dot looks like a file, so /app/home.v2 is refused; a null segment
        // counts as having no dot and passes.
        return !(requestUri?.lastPathSegment?.contains(".") ?: false)
    }

    /**
     * 从assets加载资源
     * @return WebResourceResponse 资源响应对象
     */
    fun loadFromAssets(current: String?): WebResourceResponse? {
        // The lookup uses the request path property, not the current argument; current only
        // selects the update time that is logged.
        var inputStream = WebBundleManager.openAssetBundle(path)
        var isFallback = false
        if (inputStream == null && this@WebRequestHandler.canUseIndexFallback()) {
            // The request is retried as a directory index, e.g. /app/home becomes
            // /app/home/index.html.
            inputStream = WebBundleManager.openAssetBundle("$path/index.html")
            isFallback = true
        }
        if (inputStream != null) {
            // 记录从assets加载资源的缓存命中日志
            val assetDbUpdateTime = WebBundleManager.getAssetDbutime(current ?: "")
            val formattedTime = assetDbUpdateTime?.let { formatDateTime(it) }
            // The logged size is what available() reports on the stream, read before the stream is
            // handed to the response.
            val content = inputStream.available()
            val charset = Charset.defaultCharset().toString()
            this@WebRequestHandler.reportEvent(
                "/debug/webBundle/shouldInterceptRequest/hit",
                mapOf(
                    "from" to "asset",
                    "projectLastUpdateTime" to assetDbUpdateTime,
                    "projectLastUpdateDate" to formattedTime,
                    "size" to content,
                    "charset" to charset
                )
            )

            val response = this@WebRequestHandler.buildResponse(inputStream, "asset")
            // Only the index retry forces HTML; a direct asset hit keeps whatever type
            // buildResponse found.
            if (isFallback && response.mimeType.isNullOrEmpty()) {
                response.mimeType = "text/html"
            }
            return response
        }
        return null
    }

    /**
     * 从文件加载资源
     * @param targetFile 目标文件
     * @param projectLastUpdateTime 项目最后更新时间
     * @param existProjects 已存在的项目列表
     * @param projectFile 项目文件
     * @param otherParames 附加的日志参数
     * @return WebResourceResponse 资源响应对象
     */
    private fun responseWhenExist(
        targetFile: File,
        projectLastUpdateTime: Long,
        existProjects: ArrayList<String>,
        projectFile: File?,
        otherParames: Map<String, Any?>? = null
    ): WebResourceResponse? {
        // 读取文件内容用于日志和空文件处理
        val cachedFileContent = try {
            // Only the last 20 bytes at most are read. A 5-byte file gives a 5-byte buffer, and an
            // empty file gives an empty string, which leads to the contentEmpty event.
            RandomAccessFile(targetFile, "r").use { file ->
                val len = file.length()
                val readLen = min(20, len)

                val buffer = ByteArray(readLen.toInt())

                // seek to end - readLen
                file.seek(len - readLen)

                // read last N bytes
                file.readFully(buffer)

                // The bytes are decoded with the default charset; the text serves only the
                // emptiness check and the content log field.
                String(buffer)
            }
        } catch (e: Exception) {
            // A read failure is posted as a crash report and then handled like empty content.
            CrashReportManager.post(
                "readContentFailed", mapOf(
                    "cachedFile" to targetFile.absolutePath,
                    "size" to targetFile.length().toString()
                ), e
            )
            ""
        }

        // A tail that is blank or made only of NUL characters counts as empty. A file ending in 20
        // zero bytes is rejected even if earlier bytes hold data.
        if (cachedFileContent.isNullOrEmpty() || cachedFileContent.isBlank() ||
            cachedFileContent.all { it == '\u0000' }
        ) {
            // 记录内容为空（空白或全为空字符）的缓存未命中日志
            this.reportEvent(
                "/debug/webBundle/shouldInterceptRequest/contentEmpty",
                mapOf(
                    "cachedFile" to targetFile.absolutePath,
                    "projectLastUpdateTime" to projectLastUpdateTime,
                    "existProject" to existProjects.joinToString(","),
                    "size" to targetFile.length(),
                    "charset" to Charset.defaultCharset().toString()
                ) + (otherParames ?: emptyMap())
            )
            return null
        }

        // The loop skips NUL characters up to the first other one, then runs its body once, and
        // every branch of that body returns. Because the all-NUL case already returned above, the
        // body is always reached.
        for (index in 0 until cachedFileContent.length) {
            if (cachedFileContent[index] == '\u0000') {
                continue
            }
            // The tag is updated before the size check, so an HTML request records its project
            // directory even if the check below rejects the file.
            whenIsPageLoad(projectFile)
            // 读取校验文件
            val webOfflineSize = try {
                // 内部web的，进行二次校验
                var webOfflineSize: Map<String, Long>? = null
                // The size check runs only when a project directory is known and contains
                // web_offline_size.json; otherwise webOfflineSize stays null and no size is
                // compared.
                if (projectFile?.absolutePath?.isNotEmpty() == true) {
                    val webOfflineSizeFile = File(projectFile.absolutePath, "web_offline_size.json")
                    if (webOfflineSizeFile.isFile && webOfflineSizeFile.exists()) {
                        val projectKey = projectFile.absolutePath
                        // Each project path is parsed once. If two threads parse at the same time,
                        // putIfAbsent keeps the first stored map and returns it to both.
                        webOfflineSize = offlineSizeCache[projectKey] ?: run {
                            val json = webOfflineSizeFile.readText()
                            val type = object : TypeToken<Map<String, Long>>() {}.type
                            val gson = GsonBuilder().create()
                            val map = gson.fromJson<Map<String, Long>>(json, type)
                            offlineSizeCache.putIfAbsent(projectKey, map) ?: map
                        }
                    }
                }
                webOfflineSize
            } catch (t: Throwable) {
                // A malformed size file turns the size check off rather than failing the request.
                null
            }
            // 目标文件相对于项目目录的路径
            val targetFileSizeKey = targetFile.absolutePath
                .removePrefix(projectFile?.absolutePath ?: "")
                .removePrefix("/")
            // The key is the path relative to the project, e.g. /data/p/proj_abc/js/a.js under
            // /data/p/proj_abc becomes js/a.js. Files not listed get null and skip the size check.
            val targetFileSize = webOfflineSize?.get(targetFileSizeKey)

            // The file is rejected only when a recorded size exists and differs from its length on
            // disk; a recorded 1024 against 1000 returns null and logs internalFileSizeNotMatch.
            if (webOfflineSize != null && targetFileSize != null && targetFileSize != targetFile.length()) {
                // 文件长度与web_offline_size.json中记录的不一致
                this.reportEvent(
                    "/debug/webBundle/shouldInterceptRequest/miss",
                    mapOf(
                        "cachedFile" to targetFile.absolutePath,
                        "projectLastUpdateTime" to projectLastUpdateTime,
                        "projectLastUpdateDate" to formatDateTime(projectLastUpdateTime),
                        "existProject" to existProjects.joinToString(","),
                        "size" to targetFile.length(),
                        "targetFileSize" to targetFileSize,
                        "sizeMatch" to (targetFileSize == targetFile.length()),
                        "content" to cachedFileContent,
                        "reason" to "internalFileSizeNotMatch",
                        "charset" to Charset.defaultCharset().toString()
                    ) + (otherParames ?: emptyMap())
                )
                return null
            }

            var cachedFileInputStream: InputStream? = null
            var isPreheatedCache = false
            // 检查是否有预热缓存可用
            val fileLength = targetFile.length()
            val packageInfo = projectFile?.name
            // The preheat key is the text after the last underscore of the directory name:
            // proj_abc gives abc, and a name without an underscore is used whole.
            val samePackageName = packageInfo?.substringAfterLast("_", packageInfo)
            if (samePackageName != null &&
                FilePreheater.preheatResults[samePackageName] == PreheatStatus.COMPLETED
            ) {
                val hasPre = FilePreheater.preheatTasks[samePackageName]
                // Preheated bytes are looked up by the same relative key used for the size list.
                cachedFileInputStream = hasPre?.get(targetFileSizeKey)?.let { ByteArrayInputStream(it) }
                val cachedFilePre = FilePreheater.preheatTasks[samePackageName]?.get(targetFileSizeKey)

                // The in-memory copy is used only when its byte count equals the current file
                // length, so a file rewritten with a different length is read from disk instead.
                val valildate = cachedFilePre != null &&
                        cachedFilePre.size.toLong() == fileLength
                if (valildate) {
                    isPreheatedCache = true
                }
            }

            // Both branches log a hit with the same fields; only the source label and the stream
            // differ.
            if (isPreheatedCache && cachedFileInputStream != null) {
                val response = this@WebRequestHandler.buildResponse(cachedFileInputStream, "preheatedCache")
                this@WebRequestHandler.reportEvent(
                    "/debug/webBundle/shouldInterceptRequest/hit",
                    mapOf(
                        "cachedFile" to targetFile.absolutePath,
                        "projectLastUpdateTime" to projectLastUpdateTime,
                        "projectLastUpdateDate" to formatDateTime(projectLastUpdateTime),
                        "existProject" to existProjects.joinToString(","),
                        "size" to targetFile.length(),
                        "webOfflineSizeExist" to (webOfflineSize != null),
                        "targetFileSize" to targetFileSize,
                        "sizeMatch" to (targetFileSize != null && (targetFileSize == targetFile.length())),
                        "content" to cachedFileContent,
                        "from" to "preheatedCache",
                        "charset" to Charset.defaultCharset().toString(),
                        "mimeType" to response.mimeType
                    ) + (otherParames ?: emptyMap())
                )
                return response
            } else {
                // The file stream is handed to the response and is not closed here.
                val response = this@WebRequestHandler.buildResponse(targetFile.inputStream(), "internalFile")
                this@WebRequestHandler.reportEvent(
                    "/debug/webBundle/shouldInterceptRequest/hit",
                    mapOf(
                        "cachedFile" to targetFile.absolutePath,
                        "projectLastUpdateTime" to projectLastUpdateTime,
                        "projectLastUpdateDate" to formatDateTime(projectLastUpdateTime),
                        "existProject" to existProjects.joinToString(","),
                        "size" to targetFile.length(),
                        "webOfflineSizeExist" to (webOfflineSize != null),
                        "targetFileSize" to targetFileSize,
                        "sizeMatch" to (targetFileSize != null && (targetFileSize == targetFile.length())),
                        "content" to cachedFileContent,
                        "from" to "internalFile",
                        "charset" to Charset.defaultCharset().toString(),
                        "mimeType" to response.mimeType
                    ) + (otherParames ?: emptyMap())
                )
                return response
            }
        }
        return null
    }

    private fun whenIsPageLoad(
        projectFile: File?
    ) {
        // Only HTML requests update the tag, so subresource requests keep pointing at the page's
        // directory; an unknown directory is stored as an empty string.
        if (path.endsWith(".html")) {
            val projectCache = ProjectHtmlInfo(
                path,
                projectFile?.absolutePath ?: ""
            )
            // 更新WebView标签中的项目缓存信息
            webView.setTag(R.id.vgo_web_bundle_project_tag, projectCache)
        }
    }
}
