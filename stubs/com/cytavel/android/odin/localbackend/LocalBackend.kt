package com.cytavel.android.odin.localbackend

import com.cytavel.android.solar.next.core.utils.GRADE_MAP
import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import okhttp3.Interceptor
import okhttp3.Response
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.MessageDigest
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicLong

/**
 * Stand-in for the app's backend servers: the hosts under `.example` cannot be reached here, so this plain
 * HTTP server on 127.0.0.1 (a free port) answers the endpoints the code calls, with data made from each
 * request and kept in memory for the run (devices, accounts, sessions, uploaded images, push tokens).
 *
 * How a run reaches it: [start] sets the JVM's HTTP proxy (`http.proxyHost`/`http.proxyPort`, which the
 * default ProxySelector reads on every connection) to this server, so host names, cookies and their domains
 * stay as the app knows them; the app's debug interceptor list ([interceptors], read by every API client it
 * builds) turns `https` into `http` for `.example` hosts while the stand-in runs, as no TLS is served here.
 *
 * Answers follow the app's API interfaces: JSON bodies in the shape of the data classes (no envelope; HTTP 200
 * for success, other codes with a JSON body for errors, 401 when a call needs a signed-in user). What only a
 * real server could know is not made up: phone numbers and codes arrive RSA-encrypted with the app's public key,
 * so no phone is returned and any code is accepted once one was sent to the device (rules in AccountBackend); no essay is graded: a check result carries
 * the photos but no marks, and a blank photo is the app's "no content" error (CheckBackend); a polish or a photo
 * writing carries its ids but no text (CheckBackend).
 */
object LocalBackend {

    private const val SESSION_COOKIE = "odin_session"
    internal const val DEVICE_COOKIE = "odin_user_id"

    @Volatile
    private var server: HttpServer? = null
    private val gson = Gson()
    internal val ids = AtomicLong(System.currentTimeMillis() / 1000 * 1000)

    private class Account(val id: Long, val createdTime: Long, var passwordExists: Boolean) {
        var nickname: String? = ""
        var avatarUrl = ""
        var grade = -1
        var role = -1
        var styleId = -1
        var upgradeReported = 0L
        val defaultNickName get() = "用户$id"
        fun profile() = linkedMapOf(
            "avatarUrl" to avatarUrl, "defaultNickName" to defaultNickName,
            "grade" to grade, "nickname" to nickname, "role" to role,
        )
    }

    internal class Request(
        val exchange: HttpExchange,
        val method: String,
        val host: String,
        val path: String,
        val query: Map<String, String>,
        val form: Map<String, String>,
        val parts: List<Part>,
        val cookies: Map<String, String>,
        val body: ByteArray = ByteArray(0),
    ) {
        fun param(name: String) = query[name] ?: form[name]
    }

    internal class Part(val name: String, val fileName: String?, val contentType: String?, val bytes: ByteArray)

    internal class Reply(val code: Int, val json: Any? = null, val cookies: List<String> = emptyList()) {
        var bytes: ByteArray? = null
        var contentType = "application/json; charset=utf-8"
    }

    /** device id (cookie) -> account id; one account per device, as no phone can be read. */
    internal val accountOfDevice = ConcurrentHashMap<String, Long>()
    private val accounts = ConcurrentHashMap<Long, Account>()
    private val sessions = ConcurrentHashMap<String, Long>()
    private val devices = ConcurrentHashMap<String, String>()
    private val deviceGrades = ConcurrentHashMap<String, String>()
    internal val pushTokens = ConcurrentHashMap<String, Map<String, String>>()
    private val images = ConcurrentHashMap<String, Part>()
    private val files = ConcurrentHashMap<String, Part>()

    /** The port while running, else 0. */
    val port: Int get() = server?.address?.port ?: 0

    /**
     * Starts the server once per process and points the JVM's HTTP proxy at it; returns its port.
     */
    @Synchronized
    @JvmStatic
    fun start(): Int {
        server?.let { return it.address.port }
        val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        http.createContext("/") { exchange -> handle(exchange) }
        http.executor = Executors.newCachedThreadPool { r -> Thread(r, "LocalBackend").apply { isDaemon = true } }
        http.start()
        server = http
        FrogBackend.installHttpsRedirect()
        SpeechBackend.start()
        val port = http.address.port
        System.setProperty("http.proxyHost", "127.0.0.1")
        System.setProperty("http.proxyPort", port.toString())
        System.setProperty("http.nonProxyHosts", "localhost|127.*|[::1]")
        System.setProperty("odin.backend", "127.0.0.1:$port")
        println("LocalBackend: serving the .example hosts on 127.0.0.1:$port")
        return port
    }

    @Synchronized
    @JvmStatic
    fun stop() {
        server?.stop(0)
        server = null
        for (key in listOf("http.proxyHost", "http.proxyPort", "http.nonProxyHosts", "odin.backend")) {
            System.clearProperty(key)
        }
    }

    /**
     * Interceptors for the app's debug hook: while the stand-in runs, requests to `.example` hosts go out as
     * plain `http` (to the proxy above); otherwise requests pass unchanged.
     */
    @JvmStatic
    fun interceptors(): List<Interceptor> = listOf(Interceptor { chain -> toStandIn(chain) })

    private fun toStandIn(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url
        if (System.getProperty("odin.backend") == null || !url.isHttps || !url.host.endsWith(".example")) {
            return chain.proceed(request)
        }
        val plain = url.newBuilder().scheme("http").port(if (url.port == 443) 80 else url.port).build()
        return chain.proceed(request.newBuilder().url(plain).build())
    }

    private fun handle(exchange: HttpExchange) {
        val reply = try {
            val request = read(exchange)
            if (!request.host.endsWith(".example")) {
                Reply(502, mapOf("message" to "no route to ${request.host} from the local stand-in"))
            } else {
                answer(request)
            }
        } catch (e: Exception) {
            Reply(500, mapOf("message" to (e.message ?: e.javaClass.name)))
        }
        val body = reply.bytes ?: if (reply.json == null) ByteArray(0) else gson.toJson(reply.json).toByteArray()
        exchange.responseHeaders.add("Content-Type", reply.contentType)
        reply.cookies.forEach { exchange.responseHeaders.add("Set-Cookie", it) }
        exchange.sendResponseHeaders(reply.code, if (body.isEmpty()) -1 else body.size.toLong())
        if (body.isNotEmpty()) exchange.responseBody.use { it.write(body) }
        exchange.close()
    }

    private fun read(exchange: HttpExchange): Request {
        val uri = exchange.requestURI
        val host = (uri.host ?: exchange.requestHeaders.getFirst("Host") ?: "").substringBefore(':')
        val body = exchange.requestBody.use { it.readBytes() }
        val contentType = exchange.requestHeaders.getFirst("Content-Type") ?: ""
        val form = if (contentType.startsWith("application/x-www-form-urlencoded")) {
            decodePairs(String(body, Charsets.UTF_8))
        } else emptyMap()
        val parts = if (contentType.startsWith("multipart/")) {
            multipart(body, contentType.substringAfter("boundary=", "").trim('"'))
        } else emptyList()
        val cookies = (exchange.requestHeaders["Cookie"] ?: emptyList())
            .flatMap { it.split(';') }
            .mapNotNull { c -> c.trim().takeIf { '=' in it }?.let { it.substringBefore('=') to it.substringAfter('=') } }
            .toMap()
        return Request(exchange, exchange.requestMethod, host, uri.rawPath ?: "/", decodePairs(uri.rawQuery ?: ""), form, parts, cookies, body)
    }

    private fun decodePairs(text: String): Map<String, String> = text.split('&').filter { it.isNotEmpty() }.associate {
        URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
    }

    private fun multipart(body: ByteArray, boundary: String): List<Part> {
        if (boundary.isEmpty()) return emptyList()
        val text = String(body, Charsets.ISO_8859_1)
        val delimiter = "--$boundary"
        return text.split(delimiter).drop(1).filter { !it.startsWith("--") }.mapNotNull { chunk ->
            val headerEnd = chunk.indexOf("\r\n\r\n").takeIf { it >= 0 } ?: return@mapNotNull null
            val headers = chunk.substring(0, headerEnd).lines()
            val content = chunk.substring(headerEnd + 4).removeSuffix("\r\n")
            val disposition = headers.firstOrNull { it.startsWith("Content-Disposition", true) } ?: ""
            fun attr(key: String) = Regex("$key=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1)
            Part(
                attr("name") ?: "",
                attr("filename"),
                headers.firstOrNull { it.startsWith("Content-Type", true) }?.substringAfter(':')?.trim(),
                content.toByteArray(Charsets.ISO_8859_1),
            )
        }
    }

    internal fun sha1(bytes: ByteArray) =
        MessageDigest.getInstance("SHA-1").digest(bytes).joinToString("") { "%02x".format(it) }

    private fun answer(r: Request): Reply {
        val p = r.path
        return when {
            // account: device
            p == "/odin-user/android/device/version" -> {
                val version = r.query["version"] ?: ""
                Reply(200, mapOf(
                    "androidReviewVersion" to "", "currentVersion" to version,
                    "suggestMinVersion" to version, "upgradeCopywriting" to "",
                ))
            }
            p == "/odin-user/android/device/register" -> {
                val device = r.cookies[DEVICE_COOKIE]?.takeIf { it.isNotBlank() } ?: ids.incrementAndGet().toString()
                devices[device] = r.form["deviceInfo"] ?: ""
                Reply(200, cookies = listOf("$DEVICE_COOKIE=$device; Path=/"))
            }
            p == "/odin-user/android/device/sync-grade" -> {
                r.cookies[DEVICE_COOKIE]?.let { deviceGrades[it] = r.query["_grade"] ?: "" }
                Reply(200)
            }
            // account: sign-in
            p == "/odin-user/android/account/send/verification" -> AccountBackend.sendCode(r)
            p == "/odin-user/android/account/login/verification" -> AccountBackend.loginByCode(r)
            p == "/odin-user/android/account/login/password" -> AccountBackend.loginByPassword(r)
            p == "/odin-user/android/account/login/cmcc" -> login(r, "cmcc", listOf("token"), false)
            p == "/odin-user/android/account/logout" -> {
                r.cookies[SESSION_COOKIE]?.let { sessions.remove(it) }
                Reply(200, cookies = listOf("$SESSION_COOKIE=; Path=/; Max-Age=0"))
            }
            // account: profile
            p.startsWith("/odin-user/android/user-profile") -> {
                val account = signedIn(r) ?: return Reply(401, mapOf("message" to "not signed in"))
                profile(r, account)
            }
            p.startsWith("/odin-user/files/") -> files[p]?.let { part ->
                Reply(200).apply { bytes = part.bytes; contentType = part.contentType ?: "application/octet-stream" }
            } ?: Reply(404, mapOf("message" to "no such file"))
            // push
            p == "/app-notify-push/android/push/register" -> {
                val token = r.param("token")
                if (token.isNullOrBlank()) return Reply(400, mapOf("message" to "token is required"))
                pushTokens[token] = mapOf("channel" to (r.param("channel") ?: ""), "naId" to (r.param("naId") ?: ""))
                Reply(200)
            }
            // checking: uploads and results
            p == "/odin-original/android/composition/check" && r.method == "POST" -> upload(r)
            // English check: the upload is answered with its query id as plain text, which the app reads as is.
            p == "/odin-original/android/english-composition/check" -> r.parts.firstOrNull { it.bytes.isNotEmpty() }?.let { part ->
                Reply(200).apply { bytes = ("e-" + sha1(part.bytes).take(24)).toByteArray(); contentType = "text/plain; charset=utf-8" }
            } ?: Reply(400, mapOf("message" to "no image"))
            p == "/odin-original/android/composition/comment/style/user-style" -> {
                val account = signedIn(r) ?: return Reply(401, mapOf("message" to "not signed in"))
                if (r.method == "POST") {
                    account.styleId = r.query["styleId"]?.toIntOrNull() ?: account.styleId
                    Reply(200)
                } else {
                    Reply(200, mapOf("chooseStyle" to account.styleId, "customBarType" to -1, "styleList" to emptyList<Any>()))
                }
            }
            // Home cards, web bundles and remote config are editorial content the stand-in does not have:
            // only the cards published to HomeBackend, the bundles published to WebBundleBackend, only the keys
            // published to OrionBackend.
            p == "/odin-original/android/home/data" || p == "/odin-original/android/home/basic/function/data" ->
                Reply(200, HomeBackend.homeData())
            p == "/leo-rn-bfe/api/zip/list" -> WebBundleBackend.list(r)
            p.startsWith("/leo-rn-bfe/zip/") -> WebBundleBackend.zip(r)
            p == "/orion-hubble-config/android/keys/v2" -> OrionBackend.answer(r)
            p.startsWith("/vallenix-notify-push/android/push/analysis/") -> PushBackend.analysis(r)
            // checking: results, history, batches, PDFs and their files, polishes and photo writing, made from the uploads
            // (CheckBackend.kt)
            p.startsWith("/odin-original/android/composition/check") || p.startsWith("/odin-original/android/batch/composition/check") ||
                p.startsWith("/odin-original/android/pdf/") || p.startsWith(CHECK_FILES) ||
                p == "/odin-original/android/photo/writing" || p == "/odin-original/android/composition/polish" -> checkAnswer(r, images)
            // logs: frog and klog collectors
            p == "/statV2" || p == "/leo-client-perf/android/leoreport" -> FrogBackend.post(r)
            // crash reports: Sentry envelopes
            p.startsWith("/api/") && p.endsWith("/envelope/") -> CrashBackend.envelope(r)
            // account: the agreement pages published to AgreementBackend
            AgreementBackend.serves(p) -> AgreementBackend.document(r)
            // on-device models: the files published to ModelBackend
            p.startsWith(ModelBackend.PREFIX) -> ModelBackend.model(r)
            else -> Reply(404, mapOf("message" to "${r.method} $p is not answered by the local stand-in"))
        }
    }

    private fun signedIn(r: Request): Account? = r.cookies[SESSION_COOKIE]?.let { sessions[it] }?.let { accounts[it] }

    internal fun login(r: Request, identity: String, required: List<String>, withPassword: Boolean): Reply {
        if (required.any { r.param(it).isNullOrBlank() }) {
            return Reply(400, mapOf("message" to "${required.joinToString()} required"))
        }
        val device = r.cookies[DEVICE_COOKIE]?.takeIf { it.isNotBlank() } ?: ids.incrementAndGet().toString()
        val accountId = accountOfDevice.getOrPut(device) { ids.incrementAndGet() }
        val account = accounts.getOrPut(accountId) { Account(accountId, System.currentTimeMillis(), withPassword) }
        if (withPassword) account.passwordExists = true
        val session = sha1("$accountId:${System.nanoTime()}".toByteArray())
        sessions[session] = accountId
        return Reply(
            200,
            linkedMapOf(
                "createdTime" to account.createdTime,
                "email" to null,
                "gradeCompletionStatus" to if (account.grade >= 0) 1 else 0,
                "roleCompletionStatus" to if (account.role >= 0) 1 else 0,
                "id" to account.id,
                "identity" to identity,
                "originUserId" to account.id,
                "passwordExists" to account.passwordExists,
                // Only the RSA-encrypted number arrives; the stand-in has no key to read it.
                "phone" to "",
                "trial" to false,
                "userProfile" to account.profile(),
            ),
            listOf("$SESSION_COOKIE=$session; Path=/", "$DEVICE_COOKIE=$device; Path=/"),
        )
    }

    private fun profile(r: Request, account: Account): Reply {
        when (r.path.removePrefix("/odin-user/android/user-profile")) {
            "" -> Unit
            "/nickname" -> account.nickname = r.query["nickname"] ?: return Reply(400, mapOf("message" to "nickname is required"))
            "/role" -> account.role = r.query["role"]?.toIntOrNull() ?: return Reply(400, mapOf("message" to "role is required"))
            "/grade" -> account.grade = r.query["grade"]?.toIntOrNull() ?: return Reply(400, mapOf("message" to "grade is required"))
            "/avatar" -> {
                val image = r.parts.firstOrNull { it.bytes.isNotEmpty() } ?: return Reply(400, mapOf("message" to "no image"))
                val path = "/odin-user/files/avatar-${account.id}-${sha1(image.bytes).take(16)}"
                files[path] = image
                account.avatarUrl = "http://${r.host}$path"
            }
            "/pop/upgrade" -> {
                if (r.method == "POST") {
                    account.upgradeReported = System.currentTimeMillis()
                    return Reply(200)
                }
                // No school calendar here: an account whose grade has a next one in the app's grade map is asked once,
                // until the app reports the choice (POST).
                val pop = GRADE_MAP.containsKey(account.grade + 1) && account.upgradeReported == 0L
                return Reply(200, mapOf("pop" to pop, "timestamp" to System.currentTimeMillis()))
            }
            else -> return Reply(404, mapOf("message" to "${r.path} is not answered by the local stand-in"))
        }
        return Reply(200, account.profile())
    }

    private fun upload(r: Request): Reply {
        val parts = r.parts.filter { it.bytes.isNotEmpty() }
        if (parts.isEmpty()) return Reply(400, mapOf("message" to "no image"))
        val ids = parts.map { part ->
            ("img-" + sha1(part.bytes).take(24)).also { images[it] = part }
        }
        return Reply(200, ids)
    }
}
