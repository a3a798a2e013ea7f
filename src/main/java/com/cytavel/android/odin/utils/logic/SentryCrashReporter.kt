/*
 * Sends crash and error reports to Sentry once the user has accepted both agreements, and enriches
 * every outgoing event. init configures the SDK and registers this object with CrashReportManager;
 * until then each post method returns without sending anything. Every event passes through
 * beforeSend. For unhandled exceptions it logs details, raises a stored crash counter and attaches
 * recent logcat output; for all events it sets the user id, device id and build tags. The deviceId
 * and userId fields are shared by beforeSend and updateDeviceId.
 */
package com.cytavel.android.odin.utils.logic

import com.cytavel.android.odin.OdinApplication
import com.cytavel.android.odin.datastore.DeviceInfoDataStore
import com.cytavel.android.odin.utils.ActivityManager
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.bramenia.android.vgo.crashreport.CrashReportManager
import com.bramenia.android.vgo.crashreport.ICrashReporter
import io.sentry.Attachment
import io.sentry.Hint
import io.sentry.IScope
import io.sentry.Sentry
import io.sentry.SentryEvent
import io.sentry.android.core.AndroidLogger
import io.sentry.android.core.SentryAndroid
import io.sentry.protocol.Message
import io.sentry.protocol.User
import java.io.File
import java.io.FileInputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object SentryCrashReporter : ICrashReporter {

    /**
     * Set once init succeeds and checked by every post method, so nothing is sent before the SDK
     * is configured.
     */
    @Volatile
    private var hasInit = false

    /**
     * The last three characters of this value, "zip", decide in postWithAttachments whether a file
     * is attached as it is.
     */
    private const val LOG_FILE_SUFFIX = "custom.log.zip"

    /**
     * Read when the object is first used, and refreshed only through updateDeviceId.
     */
    private var deviceId = DeviceInfoDataStore.deviceId
    private var userId = CoreDelegateHelper.userManager.getYTKUserId()
    private val logger = CoreDelegateHelper.klogFactory.createKlogLogger()
    /**
     * Always returns the event, so no event is dropped here.
     */
    private fun beforeSend(event: SentryEvent, hint: Hint): SentryEvent {
        if (event.unhandledException != null) {
            event.exceptions?.forEachIndexed { index, sentryException ->
                logger.extra("sentry.exceptions.$index", "${sentryException?.type} ${sentryException?.value} ${sentryException?.stacktrace?.printStackTrace()}")
            }

            // The counter is raised on a separate IO coroutine, so beforeSend does not wait for
            // the store write.
            CoroutineScope(Dispatchers.IO).launch {
                DeviceInfoDataStore.appCrashHappenTimes += 1
            }
            logger.extra("sentry.throwable.exception", "${event.throwable}")
                .extra("sentry.throwable.errorStack", event.throwable?.stackTraceToString())
                .extra("sentry.transaction", event.transaction)
                .extra("sentry.message", event.message?.toString())
                .extra("sentry.extras", "${event.extras}")
                .extra("sentry.tags", "${event.tags}")
                .extra("pageName", ActivityManager.currentActivity?.javaClass?.simpleName)
                .log("/debug/SentryCrashReporter/AppCrashHappen")
        }

        // Only events for unhandled exceptions get the logcat attachment.
        if (needAttachmentInScope(event)) {
            processAttachmentInScope(needAttachmentInScope(event), hint)
        }

        // userId is turned into a string for each event, so a change made through updateDeviceId
        // shows on the next event.
        event.user = User().apply {
            id = SentryCrashReporter.userId.toString()
        }
        event.setTag("GitHash", "e8b8de1")
        event.setTag("vendor", CoreDelegateHelper.appConfig.vendor)
        event.setTag("deviceId", deviceId)

        event.setExtra("isApkArch64", CoreDelegateHelper.appConfig.isApkArch64)
        event.setExtra("isDeviceArch64", CoreDelegateHelper.appConfig.isDeviceArch64)
        event.setExtra("webViewVersionInfo", DeviceInfoDataStore.webViewVersionData)

        return event
    }

    fun init() {
        // All three conditions must hold, so calling init again after success, or before both
        // agreements, does nothing.
        if (hasInit.not() && DeviceInfoDataStore.hasUserAgreement && DeviceInfoDataStore.hasChildAgreement) {
            SentryAndroid.init(OdinApplication.getInstance(), AndroidLogger()) {
                it.dsn = "https://SENTRY_PUBLIC_KEY@sentry.example/82"
                it.setBeforeSend { event, hint -> beforeSend(event, hint) }
                it.environment = if (CoreDelegateHelper.appConfig.isDebug) "release" else "production"
                it.isEnableAutoActivityLifecycleTracing = false
                it.profilesSampleRate = null
            }
            hasInit = true
            // Registered only after Sentry is initialised, so reports routed through
            // CrashReportManager reach an active SDK.
            CrashReportManager.addCrashReporter(this)
        }
    }

    override fun post(message: String, extras: Map<String, String>, e: Throwable?) {
        if (hasInit.not()) return
        // e may be null, which gives a message-only event.
        val event = SentryEvent(e)
        event.message = Message().apply {
            this.message = message
        }
        extras.forEach { event.setExtra(it.key, it.value) }
        Sentry.captureEvent(event)
    }

    /**
     * Also re-reads userId, so the user id on later events follows the current login.
     */
    override fun updateDeviceId(deviceId: String) {
        this.deviceId = deviceId
        this.userId = CoreDelegateHelper.userManager.getYTKUserId()
    }

    override fun post(e: Throwable) {
        if (hasInit.not()) return
        Sentry.captureException(e)
    }

    override fun post(message: String, extras: Map<String, String>, files: List<File>, e: Throwable?) {
        if (hasInit.not()) return
        // withScope gives a temporary scope, so the attachments added for this report do not stay
        // on later events.
        Sentry.withScope { scope -> postWithAttachments(files, message, extras, e, scope) }
    }

    private fun postWithAttachments(
        files: List<File>,
        message: String,
        extras: Map<String, String>,
        e: Throwable?,
        scope: IScope,
    ) {
        // Removes attachments already on the scope, so only the given files go with this event.
        scope.clearAttachments()
        files.forEach { file ->
            if (file.name.endsWith(LOG_FILE_SUFFIX.subSequence(LOG_FILE_SUFFIX.length - 3, LOG_FILE_SUFFIX.length))) {
                scope.addAttachment(Attachment(file.absolutePath, file.name))
            } else {
                val stream = FileInputStream(file.absoluteFile)
                val bytes = stream.compressInputStream()
                val attachment = Attachment(bytes, "${file.name}.zip", null)
                scope.addAttachment(attachment)
            }
        }
        // The event is captured inside the same scope, so the attachments added above go with it.
        SentryCrashReporter.post(message, extras, e)
    }

    private fun needAttachmentInScope(event: SentryEvent): Boolean {
        return event.unhandledException != null
    }

    private fun processAttachmentInScope(isCrashed: Boolean, hint: Hint) {
        if (isCrashed) {
            // The timestamp becomes the start of the attachment name, so every name ends in
            // ".logcat.custom.log.zip".
            val fileName = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date(System.currentTimeMillis()))
            val logcatMessage = captureLogcatMessage()
            // Empty logcat output leads to no attachment.
            val logcatMessageBytes = if (logcatMessage.isNotEmpty()) {
                logcatMessage
            } else {
                null
            }

            logcatMessageBytes?.let { bytes ->
                val sentryTxtAttachment = Attachment(
                    bytes,
                    "$fileName.logcat.$LOG_FILE_SUFFIX",
                    null
                )
                hint.addAttachment(sentryTxtAttachment)
            }
        }
    }

    private fun captureLogcatMessage(): ByteArray {
        // Reads the last 1000 logcat lines at every priority from verbose upward.
        val logProcess = Runtime.getRuntime().exec("logcat -t 1000 *:V")
        val stream = logProcess.inputStream
        return stream.compressInputStream()
    }
}
