/*
 * A Lottie view that labels each animation with its source (asset, URL, raw resource or stream) in
 * animationSource before delegating to the superclass. Each setAnimation variant installs a
 * failure listener first, so that load failures are reported. Both load failures and draw failures
 * hide the view and post a crash report that carries the label. The label from setAnimationInfo
 * only appears for stream loads that happen after it is set.
 */
package com.cytavel.android.solar.next.common.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import androidx.annotation.RawRes
import com.airbnb.lottie.FontAssetDelegate
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieListener
import com.bramenia.android.vgo.crashreport.CrashReportManager
import java.io.InputStream

class MyLottieView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyle: Int = 0,
) : LottieAnimationView(context, attrs, defStyle) {
  lateinit var animationSource: String
  private var animationPath: String

  init {
    // With caching off, each load parses its composition again instead of reusing a cached one.
    setCacheComposition(false)
    // Every font family resolves to Typeface.DEFAULT, so text layers need no font assets.
    setFontAssetDelegate(object : FontAssetDelegate() {
      override fun fetchFont(fontFamily: String): Typeface {
        return Typeface.DEFAULT
      }
    })
    // A setAnimation override that runs during the superclass constructor may already have set
    // animationSource. This check keeps that label and fills in an empty one only otherwise.
    if (!::animationSource.isInitialized) animationSource = ""
    animationPath = ""
  }

  private fun setAssetFailureListener(assetName: String?) {

    val listener: LottieListener<Throwable> = LottieListener { t ->
      visibility = View.GONE
      try {
        // This is the asset's parent directory: "anim/x/data.json" gives "anim/x", and a name
        // without a slash gives "", which is the asset root.
        val dirContent = assetName?.split("/")?.dropLast(1)?.joinToString("/") ?: ""
        CrashReportManager.post(
          context.assets.list("lottie")?.joinToString(",") ?: "",
          mapOf(
            "assetName" to (assetName ?: ""),
            "dirContent" to (context.assets.list(dirContent)?.joinToString(",") ?: ""),
          ),
          t
        )
      } catch (e: Exception) {
        // If listing the assets throws, that exception is posted in place of the load failure.
        CrashReportManager.post(e)
      }
    }

    // This replaces whatever failure listener was set before.
    setFailureListener(listener)
  }

  /**
   * Any throwable from drawing is caught and the view is hidden. A GONE view is not drawn, so the
   * error is not repeated on every frame.
   */
  override fun onDraw(canvas: Canvas) {
    try {
      super.onDraw(canvas)
    } catch (throwable: Throwable) {
      visibility = View.GONE
      try {
        CrashReportManager.post(
          MyLottieOnDrawException(
            "leo-lottie:page:" + context?.javaClass?.canonicalName + ",type:" + animationSource + ",exception:" + throwable
          )
        )
      } catch (t: Throwable) {
        CrashReportManager.post(t)
      }
    }
  }


  override fun setAnimation(assetName: String?) {
    setAssetFailureListener(assetName)
    this.animationSource = "asset-$assetName"
    super.setAnimation(assetName)
  }

  override fun setAnimationFromUrl(url: String?) {
    setFailureListener(LottieParseErrorListener(this))
    this.animationSource = "url-$url"
    super.setAnimationFromUrl(url)
  }

  override fun setAnimation(@RawRes rawRes: Int) {
    setFailureListener(LottieParseErrorListener(this))
    this.animationSource = "res-" + context.resources.getResourceName(rawRes)
    super.setAnimation(rawRes)
  }

  override fun setAnimation(
    stream: InputStream,
    cacheKey: String?
  ) {
    setFailureListener(LottieParseErrorListener(this))
    // This uses the path from setAnimationInfo, and gives "file-" if that was never called.
    this.animationSource = "file-$animationPath"
    super.setAnimation(stream, cacheKey)
  }

  fun setAnimationInfo(path: String) {
    animationPath = path
  }

  internal class MyLottieParseCompositionException(message: String?) : RuntimeException(message)

  internal class MyLottieOnDrawException(message: String?) : RuntimeException(message)
}
