/*
 * Registers the device with the account API on a background coroutine, retrying while the privacy
 * state permits it. doRegisterDevice launches one IO job that calls registerInternalOnce. That
 * call posts build details and RSA-encrypted ids, and on a 200 or 201 stores an id from the
 * cookies, syncs cookies to the web view and, outside basic mode, runs one-time startup work.
 * fetchReviewVersion then stores the version and upgrade fields. registrationSucceededMode
 * remembers the basic-mode value under which registration last succeeded, so a repeat in the same
 * mode sends no request. Failures retry after 500 ms, either through the exception handler or
 * through the job's own re-call.
 */
package com.cytavel.android.odin.utils.logic

import android.os.Build
import com.vallenix.android.solar.log.L
import com.vallenix.android.solar.push.PushTargetManager
import com.cytavel.android.odin.business.upgrade.ApkUpgradeDataStore
import com.cytavel.android.odin.datastore.DeviceInfoDataStore
import com.cytavel.android.odin.network.MainApiService
import com.cytavel.android.odin.push.PushTokenRegisterRequest
import com.cytavel.android.odin.sdkapi.OdinDelegateHelper
import com.cytavel.android.odin.sdkapi.json.parseJsonSafe
import com.cytavel.android.odin.startup.ProgramStartHelper
import com.cytavel.android.odin.utils.alg.RsaUtils
import com.cytavel.android.odin.utils.device.OdinId
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.network.FailedReason
import com.cytavel.android.solar.next.webapp.util.CookieUtils
import com.bramenia.android.vgo.cookiestore.CookieStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.Cookie
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import org.json.JSONObject
import java.net.URI
import kotlin.coroutines.CoroutineContext

object RegisterLogic {
    private const val TAG = "RegisterLogic"
    /**
     * Null means no success has been recorded or it was reset; otherwise it holds the isBasicMode
     * value at the time of the last successful registration.
     */
    private var registrationSucceededMode: Boolean? = null

    private fun afterDoRegisterDevice() {
        // The flag is set before the work, so user info, orion and push token registration run at
        // most once while startupComplete stays true.
        if (!ProgramStartHelper.startupComplete) {
            ProgramStartHelper.startupComplete = true
            UserInfoUpdateLogic.updateUserInfo()
            CoreDelegateHelper.orionHelper.updateOrion()

            L.info("PushInitHelper", "register push")
            PushTargetManager.registerToken(
                CoreDelegateHelper.application.instance,
                PushTokenRegisterRequest()
            )
        }
    }

    /**
     * Called by the network exception handler installed in doRegisterDevice; it schedules the
     * retry on the UI handler 500 ms later.
     */
    private fun onRegisterFailed(context: CoroutineContext, e: Throwable, reason: FailedReason) {
        L.logError("RegisterLogic", "doRegisterDevice failed", e)
        CoreDelegateHelper.uiHandler.postDelayed({
            retryDoRegisterDevice()
        }, 500)
    }

    private fun retryDoRegisterDevice() {
        if (isRegistrationAllowed() && !isBasicMode()) {
            // Drops the failed job's reference before doRegisterDevice checks currentJob.
            currentJob = null
            doRegisterDevice()
        }
    }

    /**
     * Blocking execute(), so it must run off the main thread; it returns true only for a 200 or
     * 201 whose body parses, and stores missing optional fields as empty strings.
     */
    internal fun fetchReviewVersion(): Boolean {
        val response = MainApiService.accountApi.reviewVersion().execute()
        if (response.code() == 200 || response.code() == 201) {
            val reviewVersionData = (response.body()?.string() ?: "").parseJsonSafe(
                ReviewVersionData::class.java,
                null
            ) as ReviewVersionData?
            reviewVersionData?.let {
                DeviceInfoDataStore.reviewVersion = it.androidReviewVersion
                ApkUpgradeDataStore.suggestMinVersion = it.suggestMinVersion ?: ""
                ApkUpgradeDataStore.currentUpgradeVersion = it.currentVersion ?: ""
                ApkUpgradeDataStore.upgradeCopyWriting = it.upgradeCopywriting ?: ""
                return true
            }
        }
        return false
    }


    /**
     * Latest registration attempt; written from the coroutine, the UI-handler retry and
     * resetRegistrationState.
     */
    private var currentJob: Job? = null
    fun doRegisterDevice() {
        if (!isRegistrationAllowed()) {
            return
        }
        // At most one attempt runs at a time; a second call while one is active does nothing.
        if (currentJob?.isActive == true) {
            return
        }
        currentJob = CoroutineScope(
            Dispatchers.IO + CoreDelegateHelper.apiFactory.getNetworkExceptionHandler(
                null,
                51000002,
                false
            ) { context, e, reason -> onRegisterFailed(context, e, reason) }
        ).launch {
            // Basic mode stops after one registration attempt and skips fetchReviewVersion.
            // Otherwise both calls must succeed. Example: registration succeeds but
            // fetchReviewVersion returns false, so the job falls through and retries; on the next
            // pass registerInternalOnce returns true without a request because the mode is
            // unchanged, so only the fetch repeats.
            if ((registerInternalOnce() && (isBasicMode() || fetchReviewVersion())) || isBasicMode()) {
                return@launch
            }
            if (!isRegistrationAllowed()) {
                return@launch
            }
            // retry after a short pause while registration is still allowed
            delay(500)
            // While this job runs, currentJob is still active, so it must be cleared or the
            // recursive call would return at the isActive check.
            currentJob = null
            doRegisterDevice()
        }
    }

    /**
     * Returns null when the configured host cannot be parsed as a URI or converted to an HttpUrl.
     */
    private fun getCookies(): List<Cookie>? {
        val uri: URI = try {
            URI.create(OdinDelegateHelper.getUrlUtilsDelegate().host)
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
        return CookieStore.get(uri.toHttpUrlOrNull() ?: return null)
    }

    /**
     * basic mode: enabled and privacy agreements not yet accepted
     */
    internal fun isBasicMode(): Boolean = DeviceInfoDataStore.enableBasicMode && !isPrivacyReady()


    private fun isPrivacyReady() = DeviceInfoDataStore.hasUserAgreement && DeviceInfoDataStore.hasChildAgreement

    /**
     * True when both agreements exist or basic mode is enabled; it is false only when basic mode
     * is off and an agreement is missing.
     */
    internal fun isRegistrationAllowed() = isPrivacyReady() || isBasicMode()

    private fun registerInternal(): Boolean {
        if (!isRegistrationAllowed()) {
            return false
        }
        // The encrypted device id is sent as its own argument, separate from the JSON body.
        val encryptDeviceId = RsaUtils.encrypt(OdinId.getId())
        val encryptOaId = RsaUtils.encrypt(OdinId.getAndroidId() ?: "")
        val reqJson = JSONObject()
        reqJson.put("brand", Build.BRAND)
        reqJson.put("device", Build.DEVICE)
        reqJson.put("model", Build.MODEL)
        reqJson.put("sdk", Build.VERSION.SDK_INT)
        reqJson.put("host", Build.HOST)
        reqJson.put("rom", Build.DISPLAY)
        reqJson.put("release", Build.VERSION.RELEASE)
        reqJson.put("userId", DeviceInfoDataStore.deviceId)
        reqJson.put("oaid", encryptOaId)
        val response = MainApiService.accountApi.register(
            encryptDeviceId,
            reqJson.toString(),
            emptyMap()
        ).execute()
        // Only 200 and 201 count as success.
        val result = (response.code() == 200 || response.code() == 201)
        if (result) {
            // The agreements may change during the blocking request; returning false here keeps
            // registrationSucceededMode unset even though the server accepted the request.
            if (!isRegistrationAllowed()) {
                return false
            }
            L.info("RegisterLogic", "register device success!")
            // Runs before the cookie sync, so the stored deviceId is updated first.
            saveDeviceId()
            CookieUtils.syncCookieToWebView(OdinDelegateHelper.getProductConfig())
            if (!isBasicMode()) {
                afterDoRegisterDevice()
            }
        }
        return result
    }

    /**
     * Synchronized so the job and the 401 path do not send overlapping requests. Example: a
     * success in basic mode stores true; once both agreements are accepted, isBasicMode is false,
     * the values differ, and the device registers again, this time running afterDoRegisterDevice.
     */
    @Synchronized
    internal fun registerInternalOnce(): Boolean {
        val mode = isBasicMode()
        if (registrationSucceededMode == mode) {
            return true
        }
        val result = registerInternal()
        if (result) {
            registrationSucceededMode = mode
        }
        return result
    }

    /**
     * Takes the first cookie whose name contains odin_user_id and whose value is non-blank and
     * differs from the stored deviceId; with no match, the stored id is kept.
     */
    private fun saveDeviceId() {
        val cookies = getCookies() ?: return
        val odinIdCookie = cookies.filter {
            it.name.isNotBlank() && it.name.contains("odin_user_id")
        }
        val odinId = odinIdCookie.find {
            it.value.isNotBlank() && it.value != DeviceInfoDataStore.deviceId
        }
        if (odinId != null) {
            DeviceInfoDataStore.deviceId = odinId.value
        }

    }

    /**
     * Clears the remembered mode to force a real request; exceptions from the blocking call turn
     * into false.
     */
    fun registerDeviceFor401Retry(): Boolean {
        if (!isRegistrationAllowed()) {
            return false
        }
        return try {
            registrationSucceededMode = null
            registerInternalOnce()
        } catch (e: Exception) {
            L.logError("RegisterLogic", "registerDeviceFor401Retry failed", e)
            false
        }
    }

    @Synchronized
    fun resetRegistrationState() {
        registrationSucceededMode = null
        // A cancelled job is no longer active, so the next doRegisterDevice launches a new one.
        currentJob?.cancel()
        currentJob = null
    }

}
