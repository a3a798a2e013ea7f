/*
 * Keeps the offline web bundles under the app's files directory up to date, first from zips packed
 * in assets and then from a server list that is polled again every five minutes.
 * syncBundleResource is the only public entry point and starts the loop once. Each source is
 * filtered against WebBundleDataStore.remoteDbutime, so only bundles with a larger dbutime are
 * unpacked. A successful unpack stores the dbutime in shared preferences, saves the project
 * directory in ProjectDirStore and posts on the "web.bundle.update.event" bus. After each server
 * pass, files not listed in a project's manifest.json are pruned and the total size is logged.
 */
package com.cytavel.android.solar.next.bundle.logic

import com.google.gson.reflect.TypeToken
import com.jeremyliao.liveeventbus.LiveEventBus
import com.cytavel.android.solar.next.bundle.BundleVerifier
import com.cytavel.android.solar.next.bundle.ProjectDirStore
import com.cytavel.android.solar.next.bundle.WebBundleDataStore
import com.cytavel.android.solar.next.bundle.WebBundleService
import com.cytavel.android.solar.next.bundle.data.AssetZipResponse
import com.cytavel.android.solar.next.bundle.data.UrlZipResponse
import com.cytavel.android.solar.next.bundle.monitor.WebBundleMonitorKLog
import com.cytavel.android.solar.next.bundle.util.ZipUtils
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.storage.FileDirUtils
import com.bramenia.android.vgo.json.JsonMapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.io.File
import java.io.FileInputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.zip.ZipInputStream

/**
 * 离线包资源更新
 */
object WebBundleResourceUpdater {

    //埋点
    private val monitor = WebBundleMonitorKLog()

    /**
     * Set once by syncBundleResource and never reset here, so a second call does not start another
     * polling loop.
     */
    var syncStarted = false

    /**
     * 拉取离线包列表
     */
    private suspend fun fetchWebBundle(): List<UrlZipResponse> {
        val list: MutableList<UrlZipResponse> = mutableListOf()
        // The "odin" list is always requested, and "solar" is added for every host except product
        // 51000002, which fetches "odin" alone.
        val webTypeList = mutableListOf("odin")
        // 该宿主不拉取 solar 离线包
        if (CoreDelegateHelper.appConfig.hostProductId != 51000002) {
            webTypeList.add("solar")
        }
        // A failure on any request discards everything gathered so far, including earlier lists,
        // and returns an empty list. The caller then treats that empty list as "already up to
        // date".
        return runCatching {
            for (webType in webTypeList) {
                val zipResponse = WebBundleService.api.value.fetchBundle(webType)
                list += zipResponse.list
            }
            //拉取成功
            monitor.klog.log("/debug/BundleManager/syncBundleSuccess")
            list
        }.getOrElse {
            //统计上报
            monitor.klog.extra("err", it.stackTraceToString()).log("/debug/BundleManager/syncBundleFail")
            emptyList()
        }
    }

    /**
     * 下载离线包
     */
    private suspend fun downloadBundle(response: UrlZipResponse) {
        runCatching {
            val start = System.currentTimeMillis()
            val responseBody = WebBundleService.api.value.download(response.url)
            val byteSize = responseBody.contentLength()
            // 3. 保存离线包 zip 文件
            val offlineZipFile = response.getOfflineZipFile(getBundleDir())
            // The stream is taken before use, and responseBody.use closes the body once the copy
            // into the zip file has finished.
            val input = responseBody.byteStream()
            responseBody.use {
                offlineZipFile.outputStream().use { out ->
                    input.copyTo(out)
                }
            }
            // This timestamp splits the cost into download time (translate - start) and
            // verify-and-unzip time (end - translate) for recordOfflineSuccess.
            val translate = System.currentTimeMillis()
            // 4. 校验签名
            val verifyResult = BundleVerifier.checkSign(offlineZipFile, response.sign)
            // Only an explicit true passes: a false result and a failed Result, where getOrNull
            // gives null, both go to the verify-failure branch.
            if (verifyResult.getOrNull() == true) {
                // 5. 是安全可信的，进行解压
                val zipInputStream = ZipInputStream(FileInputStream(offlineZipFile))
                // ZipUtils.unzip returns a triple whose first element is the success flag and
                // whose third may hold the error. The zip is unpacked straight into the project's
                // directory.
                val unzipResult = ZipUtils.unzip(zipInputStream, getProjectDir(response.project).absolutePath)
                if (unzipResult.first) {
                    // 6. 存入本地 sp
                    WebBundleDataStore.sp.edit()
                        .putLong("Odin_WebBundle_OfflineZipResponse_" + response.project, response.dbutime).apply()
                    ProjectDirStore.save(response.project, response.projectDirName())
                    val end = System.currentTimeMillis()
                    showDebugToast(message = "离线包下载成功 ${response.project}")
                    monitor.recordOfflineSuccess(unzipResult, response, translate - start, byteSize, end - translate)
                    // 通知离线包已更新
                    LiveEventBus.get<String>("web.bundle.update.event").c(response.project)
                } else {
                    // The third element is cast to a nullable Exception, and a null error is
                    // reported as an empty message.
                    val error = unzipResult.third as Exception?
                    monitor.recordOfflineFailure(error?.stackTraceToString() ?: "", response)
                    showDebugToast("离线包下载失败 ${response.project}")
                }
            } else {
                val errorMsg = verifyResult.exceptionOrNull()?.stackTraceToString() ?: ""
                monitor.recordOfflineFailure(errorMsg, response)
                showDebugToast("离线包下载校验失败 ${response.project}")
            }
            // The downloaded zip is removed after verification whether or not the unzip succeeded.
            // An exception thrown earlier jumps to onFailure and skips this line.
            offlineZipFile.delete()
        }.onFailure {
            showDebugToast("离线包下载失败 ${response.project} $it")
            monitor.recordOfflineFailure(it.stackTraceToString(), response)
        }
    }

    /**
     * 初始化内置离线包
     */
    private suspend fun initBundleWithAsset() {
        // 1. 读取内置离线包配置文件
        val locales = withContext(Dispatchers.IO) {
            try {
                // The asset meta file is parsed as UrlZipResponse entries. Each entry becomes an
                // AssetZipResponse pointing at vgo_web_bundle/<project>.zip, with map used only
                // for its side effect.
                val locales = CoreDelegateHelper.application.instance.assets.open("vgo_web_bundle/bundleMeta.json")
                    .use { it.bufferedReader(Charsets.UTF_8).readText() }
                val zipList = mutableListOf<AssetZipResponse>()
                JsonMapper.jsonToList<UrlZipResponse>(locales, object : TypeToken<List<UrlZipResponse>>() {}).map {
                    zipList += AssetZipResponse(
                        path = "vgo_web_bundle/${it.project}.zip",
                        project = it.project,
                        dbutime = it.dbutime,
                        priority = it.priority
                    )
                }
                monitor.klog.extra("list", zipList.joinToString()).log("/debug/BundleManager/assetBundleSuccess")
                zipList
            } catch (e: Throwable) {
                //统计上报
                monitor.klog.extra("err", e.stackTraceToString()).log("/debug/BundleManager/assetBundleFailed")
                // A missing or malformed meta file leaves the list empty, so nothing is restored
                // from assets.
                emptyList<AssetZipResponse>()
            }
        }
        //首次构建，从内置 zip 中恢复时，从 assets 拉取对应版本信息
        val filterLocale = locales.filter {
            //针对首次加载从内置 filter
            WebBundleDataStore.remoteDbutime(it.project) < it.dbutime
        }
        // Only assets newer than the stored time are restored. For example, with 100 stored, an
        // asset with dbutime 120 is unpacked and one with 100 is skipped.
        if (filterLocale.isNotEmpty()) {
            withContext(Dispatchers.IO) {
                for (assetZipResponse in filterLocale) {
                    runCatching {
                        // 2. 恢复内置离线包
                        val start = System.currentTimeMillis()
                        CoreDelegateHelper.application.instance.assets.open(assetZipResponse.path).use { input ->
                            val byteSize = input.available()
                            val zipInputStream = ZipInputStream(input)
                            val unzipResult = ZipUtils.unzip(
                                zipInputStream, getProjectDir(assetZipResponse.project).absolutePath
                            )
                            // 3. 存入本地 sp
                            WebBundleDataStore.sp.edit()
                                .putLong(
                                    "Odin_WebBundle_OfflineZipResponse_" + assetZipResponse.project,
                                    assetZipResponse.dbutime
                                ).apply()
                            ProjectDirStore.save(assetZipResponse.project, assetZipResponse.projectDirName())
                            // Here translate is already a duration in milliseconds, unlike the
                            // timestamp of the same name in downloadBundle.
                            val translate = System.currentTimeMillis() - start
                            if (unzipResult.first) {
                                monitor.recordAssetSuccess(unzipResult, assetZipResponse, translate, byteSize)
                            } else {
                                val error = unzipResult.third as Exception?
                                monitor.recordAssetFailure(error?.stackTraceToString() ?: "", assetZipResponse)
                            }
                        }
                    }.onFailure {
                        monitor.recordAssetFailure(it.stackTraceToString(), assetZipResponse)
                    }
                }
            }
        }

    }

    /**
     * 从服务端获取离线包列表并下载
     */
    private suspend fun syncBundleFromServer() {
        val bundleList = fetchWebBundle()
        val resources = bundleList.filter {
            //针对热更新模式下载通过远端 sp 过滤
            WebBundleDataStore.remoteDbutime(it.project) < it.dbutime
        }
        if (resources.isEmpty()) {
            // Reads the stored time of the first project in the fetched list only, then shows it
            // formatted as local date and time.
            val resMaxDbutime = WebBundleDataStore.remoteDbutime(bundleList.firstOrNull()?.project ?: "")
            showDebugToast("离线包是最新状态，最新更新时间:\n${SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date(resMaxDbutime))}")
            return
        }
        // Bundles download one after another. Each remote marker is written before its download,
        // whatever downloadBundle's outcome.
        for (res in resources) {
            // 标记远端包版本信息
            WebBundleDataStore.sp.edit()
                .putLong("Odin_WebBundle_RemoteZipResponse_" + res.project, res.dbutime).apply()
            downloadBundle(res)
        }
        //清除多余文件
        getBundleDir().listFiles()
            ?.filter { it.isDirectory }
            ?.map { getProjectDir(it.name) }
            ?.forEach { bundleDir ->
                runCatching {
                    // Every subdirectory of the bundle directory is checked. One without a
                    // manifest.json file is skipped by return@forEach and left untouched, and
                    // runCatching swallows any read or parse error.
                    val manifestFile = File(bundleDir, "manifest.json")
                    //删除逻辑使用保底逻辑，删除错误不上报
                    if (!manifestFile.exists() || !manifestFile.isFile) return@forEach
                    val content = manifestFile.reader().use { it.readText() }
                    val jsonObject = JSONObject(content)
                    //包含清单文件和注册清单的文件可以保留
                    val availableFiles = arrayListOf(manifestFile)
                    jsonObject.keys().forEach {
                        // Each value in the manifest is a path relative to the project directory
                        // and is kept; keys are ignored. contains compares File paths as written,
                        // so a value such as ./a.js would not match a listed a.js.
                        availableFiles.add(File(bundleDir, jsonObject.optString(it)))
                    }
                    deleteFilesNotIn(bundleDir, availableFiles)
                }
            }

        //上报总体积
        val totalSize = calcDirSize(getBundleDir()) / 1024
        monitor.klog.extra("totalSize", totalSize.toString()).log("/event/BundleManager/totalSize")

        // The bus is notified once per pass with "syncBundleFromServer", separately from the
        // per-project events sent by downloadBundle.
        LiveEventBus.get<String>("web.bundle.update.event").c("syncBundleFromServer")
    }

    /**
     * 获取离线包大小
     */
    private fun calcDirSize(dir: File): Long {
        var size: Long = 0
        // Recurses into subdirectories. A missing directory makes listFiles return null, so the
        // size stays 0.
        dir.listFiles()?.forEach {
            val fileSize = when {
                it.isFile -> it.length()
                it.isDirectory -> calcDirSize(it)
                else -> 0L
            }
            size += fileSize
        }
        return size
    }

    /**
     * 显示 Toast，生产环境不展示
     */
    private fun showDebugToast(message: String) {
        // Toasts appear only when the host is not the online build and debug toasts are switched
        // on. The time is recorded in WebBundleHookManager before the toast is shown.
        if (CoreDelegateHelper.appConfig.isNotHostOnline) {
            if (WebBundleDataStore.debugToastEnabled) {
                // 记录最近一次 Toast 的时间
                WebBundleHookManager.lastToastTime = System.currentTimeMillis()
                CoreDelegateHelper.uIUtils.toast(message)
            }
        }
    }

    /**
     * 删除文件列表之外的文件和文件夹
     */
    private fun deleteFilesNotIn(directory: File, availableFiles: ArrayList<File>) {
        if (!directory.exists()) return
        if (directory.isFile) {
            // A file survives only if it equals one of the manifest-derived paths.
            if (!availableFiles.contains(directory)) directory.delete()
            return
        }
        if (directory.isDirectory) {
            directory.listFiles()?.forEach {
                deleteFilesNotIn(it, availableFiles)
            }
            // File.delete removes a directory only once it is empty, so any directory still
            // holding a kept file, including the project directory with its manifest, stays.
            directory.delete()
        }
    }

    fun getBundleDir() = File(CoreDelegateHelper.application.instance.filesDir, "webbundle")

    /**
     * Project folders sit directly under getBundleDir(), which deleteFilesNotIn and calcDirSize
     * walk.
     */
    fun getProjectDir(projectDir: String) = File(getBundleDir(), projectDir)

    /**
     * 同步离线包资源、更新是自动流程，不检查 activity 等上下文信息，相当于后台任务
     */
    fun syncBundleResource() {
        // 不启用本地离线包不检测
        if (!WebBundleHookManager.enabled.value) return
        //绕过宿主包
        if (CoreDelegateHelper.appConfig.hostProductId == 611) return
        // Returns early when the hook is disabled, the host is product 611, or a sync is already
        // running. syncStarted is set before the coroutine starts.
        if (syncStarted) return
        syncStarted = true
        // The asset restore runs before the first server sync, so server bundles are compared
        // against times the assets may have just supplied. delay is a suspension point, so
        // cancelling the coroutine ends the otherwise endless five-minute loop.
        CoreDelegateHelper.simpleApiScope {
            // 1. 离线包资源目录创建
            FileDirUtils.mkdirIfNeed(getBundleDir())
            // 2. 从内置资源恢复离线包
            initBundleWithAsset()
            // 3. 从服务端获取离线包并下载
            syncBundleFromServer()
            //6.设定定时时间周期的任务
            while (true) {
                //延时到
                delay(TimeUnit.MINUTES.toMillis(5))
                //重新请求
                syncBundleFromServer()
            }
        }
    }
}
