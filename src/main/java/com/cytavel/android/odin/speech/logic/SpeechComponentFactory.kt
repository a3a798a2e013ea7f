/*
 * Builds or fetches a component chosen by an integer kind: each invoke runs the matching branch
 * and returns what it yields, which may be a new object, a config flag, a shared
 * CoreDelegateHelper property or Unit after a side effect. Kinds outside 0 to 28, negatives
 * included, fall through to CoreDelegateHelper.userManager. Callers must cast the Any? result to
 * what their kind returns.
 */
package com.cytavel.android.odin.speech.logic

import android.hardware.camera2.CameraManager
import com.vallenix.android.solar.log.L
import com.cytavel.android.odin.OdinApplication
import com.cytavel.android.odin.check.logic.CheckResultWebViewCache
import com.cytavel.android.odin.startup.EasyLoggerImpl
import com.cytavel.android.odin.utils.logic.OrionHelper
import com.cytavel.android.solar.next.FrogControlDelegate
import com.cytavel.android.solar.next.frogController
import com.cytavel.android.solar.next.bundle.RsaUtils
import com.cytavel.android.solar.next.bundle.WebBundleApi
import com.cytavel.android.solar.next.bundle.WebBundleDataStore
import com.cytavel.android.solar.next.bundle.logic.WebBundleHookManager
import com.cytavel.android.solar.next.bundle.logic.WebViewBundleEnableData
import com.cytavel.android.solar.next.camera.OrionBooleanData
import com.cytavel.android.solar.next.camera.util.blur.tflite.Classifier
import com.cytavel.android.solar.next.camera.util.blur.tflite.ClassifierQuantizedMobileNet
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.utils.CameraDeviceInfoDataStore
import com.cytavel.android.solar.next.frog.SolarFrogProxy
import com.cytavel.android.solar.next.network.OdinCookieJar
import com.cytavel.android.solar.next.webapp.preload.WebViewPreloadManager
import com.bramenia.android.leo.service.loader.LeoServiceRegistry
import com.bramenia.android.vgo.webapp.util.ScreenDimenHelper
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

/**
 * Nothing is cached here, so each invoke repeats its branch: constructing kinds return a fresh
 * object every call and side-effect kinds redo their work unless guarded, as kind 5 is.
 */
class SpeechComponentFactory(val kind: Int) : () -> Any? {
  override fun invoke(): Any? {
    return when (kind) {
      // OkHttp sends pings every 10 seconds on HTTP/2 and web socket connections; cookies go
      // through OdinCookieJar.
      0 -> OkHttpClient.Builder().pingInterval(10L, TimeUnit.SECONDS).cookieJar(OdinCookieJar())
            .build()
      1 -> AudioRecordManager(false)
      2 -> AudioRecordManager(true)
      3 -> EasyLoggerImpl()
      4 -> {
        CheckResultWebViewCache.startPreload()
        Unit
      }
      5 -> {
        val store = CameraDeviceInfoDataStore
        // The system is queried only while the cached count is 0, so a device reporting no cameras
        // is queried again on every call.
        if (store.cameraCount == 0) {
          val manager = OdinApplication.getInstance().getSystemService("camera") as CameraManager
          var count = 0
          // If cameraIdList throws, the error is logged and 0 is stored, leaving the cache unset
          // for the next call.
          try {
            count = manager.cameraIdList.size
          } catch (e: Exception) {
            L.logError("CameraUtils", "getNumberOfCameras", e)
          }
          store.cameraCount = count
        }
        Unit
      }
      6 -> {
        WebViewPreloadManager.startPreloadWebView()
        Unit
      }
      7 -> Unit
      8 -> Unit
      9 -> OrionHelper.update()
      // The default callback of UserGradeLogic.updateUserGrade, which does nothing.
      10 -> Unit
      11 -> {
        // Prefers the delegate registered with LeoServiceRegistry and falls back to
        // frogController's value if that lookup throws.
        val delegate: FrogControlDelegate = try {
          LeoServiceRegistry.getService(FrogControlDelegate::class.java)
        } catch (e: Exception) {
          frogController.value
        }
        delegate
      }
      12 -> RsaUtils.loadPublicKey("MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAqYeVYeO9jCheek/dYkKg\nHAsHqP8741wu34EGpLFIPUuvvQChahD73cxgRgbVfbCd4woHv2BNCyXkiNpW7Gt+\nF2fXwgdXUH3ecXwXscsZWS36P9r6zMlAC/lMX6pz3q2ZsFWVd+6sdvDUdrZDW/UV\nrRgVrlHwGgpNSJSK4MssAnmFj+o1D4L6+M1zsUUR9+ovZXaR6QYrLMmeojun8Jt+\nsCcVLHklth+9uQWa7OWvdAWgsqrUnc7JnwXMmIu8kmfrxGuVP20dWZOhaTZzXHKs\nsbZsMQ1hQy4yFkwUs7MVerkQ5DL6yg9GtUHT0n43q4xI2h99mMUGME/Peazk72eA\n/wIDAQAB")
      13 -> {
        val apiFactory = CoreDelegateHelper.apiFactory
        // online and test hosts
        val host = if (CoreDelegateHelper.urlUtils(211).isHostOnline())
          "https://api.example" else "https://api-test.example"
        apiFactory.createService(WebBundleApi::class.java, 211, host)
      }
      14 -> {
        val helper = CoreDelegateHelper
        var enabled = true
        // Debug builds use the local WebBundleDataStore switch; other builds read the Orion entry
        // under WebBundleHookManager.orionKey, and a missing entry keeps the default true.
        if (helper.appConfig.isDebug) {
          enabled = WebBundleDataStore.bundleEnabled
        } else {
          val data = helper.orionHelper
              .get(WebBundleHookManager.orionKey, WebViewBundleEnableData::class.java)
          if (data != null) {
            enabled = data.enable
          }
        }
        enabled
      }
      15 -> {
        val data = CoreDelegateHelper.orionHelper
            .get("solar.camera.big.preview", OrionBooleanData::class.java)
        // A missing entry leaves big preview off.
        data?.enabled ?: false
      }
      16 -> {
        val data = CoreDelegateHelper.orionHelper
            .get("solar.android.need.compress.image", OrionBooleanData::class.java)
        // Unlike kind 15, a missing entry defaults to true, so compression stays on unless config
        // turns it off.
        data?.enabled ?: true
      }
      17 -> CoreDelegateHelper.frogDelegate.createFrogLogger(211)
      18 -> CoreDelegateHelper.frogDelegate.createFrogLogger(211)
      19 -> {
        // The output buffer is sized from the classifier's loaded labels, one byte per label, so
        // it must be set after construction.
        val net = ClassifierQuantizedMobileNet(Classifier.Device.CPU)
        net.outputBuffer = null
        // one row with a slot per label
        net.outputBuffer = Array(1) { ByteArray(net.labels.size) }
        net
      }
      20 -> SolarFrogProxy()
      21 -> ScreenDimenHelper.getStatusBarHeight(CoreDelegateHelper.application.instance)
      22, 23 -> Unit
      // Kinds 24 to 28 and the fallback return CoreDelegateHelper properties as they are.
      24 -> CoreDelegateHelper.debugUtils
      25 -> CoreDelegateHelper.application
      26 -> CoreDelegateHelper.experimentHelper
      27 -> CoreDelegateHelper.webAppHelper
      28 -> CoreDelegateHelper.bitmapCache
      else -> CoreDelegateHelper.userManager
    }
  }
}
