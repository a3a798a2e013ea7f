/*
 * Builds and posts an analytics record for one push event. It parses the message as JSON and
 * combines its task fields with the current channel and device platform. It then adds identifiers
 * from the in-memory PushLogInfo, falling back to shared preferences when none is in memory. User
 * and device IDs are RSA-encrypted with RsaUtils.pKey and Base64-encoded, and the finished map
 * goes to UrlConnectionUtil.post as the last step.
 */
package com.vallenix.android.solar.push.log

import android.content.Context
import android.os.Build
import android.util.Base64
import com.vallenix.android.solar.log.L
import com.vallenix.android.solar.push.PushPrefStore
import com.vallenix.android.solar.push.PushTargetManager
import java.security.Security
import javax.crypto.Cipher
import org.json.JSONException
import org.json.JSONObject

object PushLog {

    fun reportEvent(context: Context, naId: Int, loggerHost: String, content: String) {
        // Blank or non-JSON messages produce no report at all.
        if (content.isBlank()) {
            return
        }
        val json = try {
            JSONObject(content)
        } catch (e: JSONException) {
            return
        }
        // -1 when no push target is active.
        val channel = PushTargetManager.currentTarget?.getChannel() ?: -1
        val params = mutableMapOf<String, String>()
        params["naId"] = naId.toString()
        params["channel"] = channel.toString()
        params["pushExtension"] = json.optString("pushExtension")
        // Missing task fields become an empty string or -1; for example {"pushExtension":"x"}
        // gives pushTaskId "-1".
        params["pushTaskId"] = json.optInt("pushTaskId", -1).toString()
        params["device"] = "android"
        params["platform"] = "android" + Build.VERSION.SDK_INT.toString()

        var pushInfo = PushTargetManager.pushLogInfo
        // 内存中没有时从本地缓存读取
        if (pushInfo == null) {
            val sharedPreferences = context.applicationContext
                .getSharedPreferences("solar.push.reference", Context.MODE_PRIVATE)
            val storedInfo = sharedPreferences.getString("key.push.log.info", "")
            pushInfo = try {
                // Malformed stored JSON throws and is caught here; any null result sends only the
                // base parameters.
                PushPrefStore.gson.fromJson(storedInfo, PushLogInfo::class.java)
            } catch (e: Exception) {
                null
            }
        }

        if (pushInfo != null) {
            try {
                // Shares one try with the device ID: if encrypting the user ID fails, PUSH_U is
                // not added either, but the later fields still are.
                pushInfo.userId?.let { userId ->
                    val cipher = Cipher.getInstance("RSA/ECB/PKCS1PADDING", Security.getProvider("BC"))
                    cipher.init(Cipher.ENCRYPT_MODE, RsaUtils.pKey)
                    params["userId"] = Base64.encodeToString(cipher.doFinal(userId.toByteArray()), Base64.NO_WRAP)
                }
                pushInfo.deviceId?.let {
                    val cipher = Cipher.getInstance("RSA/ECB/PKCS1PADDING", Security.getProvider("BC"))
                    cipher.init(Cipher.ENCRYPT_MODE, RsaUtils.pKey)
                    params["PUSH_U"] = Base64.encodeToString(cipher.doFinal(it.toByteArray()), Base64.NO_WRAP)
                }
            } catch (e: Exception) {
                L.logInfo("PushLog", "encrypt userId deviceId error", e)
            }
            pushInfo.productId?.let {
                params["_productId"] = it.toString()
            }
            pushInfo.version?.let {
                params["version"] = it
            }
            pushInfo.appId?.let {
                params["appId"] = it.toString()
            }
            pushInfo.projectId?.let {
                params["projectId"] = it.toString()
            }
            pushInfo.vendor?.let {
                params["vendor"] = it
            }
        }

        UrlConnectionUtil.post(loggerHost, params)
    }
}
