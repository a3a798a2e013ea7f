/*
 * Wraps a Lottie animation view so that load and draw failures hide the view and are reported
 * instead of crashing. Each setAnimation variant first installs a failure listener suited to its
 * source and records a source label in lottieAnimType. Only then does it delegate to the base
 * class, so the label is set before loading starts. Errors thrown while drawing are caught in
 * onDraw and reported with the same label. Composition caching is off, and every font request
 * resolves to the default typeface.
 */
package com.cytavel.android.odin.check.aggregation

import android.animation.Animator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.core.view.isVisible
import com.airbnb.lottie.FontAssetDelegate
import com.airbnb.lottie.LottieAnimationView
import com.bramenia.android.vgo.crashreport.CrashReportManager
import java.io.InputStream

class MyLottieView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LottieAnimationView(
    context,
    attrs,
    defStyle
) {

    /**
     * lottie 解析动画失败时上报的异常
     */
    class MyLottieParseCompositionException(msg: String?): RuntimeException(msg)

    /**
     * 判断 lottie 的播放器是否能正常执行 onDraw
     */
    class MyLottieOnDrawException(msg: String?): RuntimeException(msg)


    init {
        /**
         * Each load parses the composition again instead of reusing a cached one. The font
         * delegate never loads fonts from assets.
         */
        setCacheComposition(false)
        setFontAssetDelegate(
            object: FontAssetDelegate() {
                override fun fetchFont(fontFamily: String): Typeface {
                    return Typeface.DEFAULT
                }
            }
        )
    }

    /**
     * Used for asset loads. On failure it hides the view and reports the listing of the lottie
     * asset folder, plus the listing of the asset's own directory found by dropping the last path
     * segment. For example, 'lottie/a/data.json' lists 'lottie/a'.
     */
    private fun setAssetFailureListener(assetName: String?) {
        setFailureListener { t: Throwable? ->
            isVisible = false
            try {
                // 资源所在目录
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
                // If listing assets or reporting throws, that exception is reported instead of the
                // original failure.
                CrashReportManager.post(e)
            }
        }
    }

    private fun setDefFailureListener() {
        setFailureListener { t: Throwable? ->
            isVisible = false
            try {
                CrashReportManager.post(
                    MyLottieParseCompositionException(
                        "leo-lottie:page:${context?.javaClass?.canonicalName},type:$lottieAnimType,exception:$t"
                    )
                )
            } catch (e: Exception) {
                CrashReportManager.post(e)
            }
        }
    }


    /**
     * Any throwable from the base drawing is swallowed. The view is hidden, and a report carries
     * the page class and lottieAnimType.
     */
    override fun onDraw(canvas: Canvas) {
        try {
            super.onDraw(canvas)
        } catch (throwable: Throwable) {
            isVisible = false
            try {
                CrashReportManager.post(
                    MyLottieOnDrawException(
                        "leo-lottie:page:${context?.javaClass?.canonicalName},type:$lottieAnimType,exception:$throwable"
                    )
                )
            } catch (e: Throwable) {
                CrashReportManager.post(e)
            }
        }
    }

    private lateinit var lottieAnimType: String
    private var lottiePath: String = ""

    init {
        // Starts as an empty string. The guard keeps any label already assigned if an overridden
        // setter ran earlier during construction.
        if (!::lottieAnimType.isInitialized) lottieAnimType = ""
    }

    /**
     * 通过 res/raw id 播放动画
     */
    override fun setAnimation(rawRes: Int) {
        setDefFailureListener()
        lottieAnimType = "res-" + context.resources.getResourceName(rawRes)
        super.setAnimation(rawRes)
    }

    /**
     * 通过 Url 播放动画
     */
    override fun setAnimationFromUrl(url: String?) {
        setDefFailureListener()
        lottieAnimType = "url-$url"
        super.setAnimationFromUrl(url)
    }

    /**
     * 通过 asset 播放动画
     */
    override fun setAnimation(assetName: String?) {
        setAssetFailureListener(assetName)
        lottieAnimType = "asset-$assetName"
        super.setAnimation(assetName)
    }

    /**
     * 通过输入流的方式播放动画
     */
    override fun setAnimation(stream: InputStream?, cacheKey: String?) {
        setDefFailureListener()
        // The label uses lottiePath, so setAnimationInfo must be called first for the path to
        // appear in reports. Otherwise the label reads 'file-'.
        lottieAnimType = "file-$lottiePath"
        super.setAnimation(stream, cacheKey)
    }

    /**
     * lottie 的文件路径地址
     */
    fun setAnimationInfo(path: String) {
        // Only stores the path for later failure labels and does not load anything.
        this.lottiePath = path
    }
}

/**
 * Forwards every callback to listener. On end it unregisters itself before forwarding, so each
 * registration delivers at most one end event. A cancel does not remove it.
 */
fun LottieAnimationView.addAutoRemoveAnimatorListener(listener: Animator.AnimatorListener) {
    this.addAnimatorListener(object : Animator.AnimatorListener {
        override fun onAnimationCancel(animation: Animator) {
            listener.onAnimationCancel(animation)
        }

        override fun onAnimationEnd(animation: Animator) {
            this@addAutoRemoveAnimatorListener.removeAnimatorListener(this)
            listener.onAnimationEnd(animation)
        }

        override fun onAnimationRepeat(animation: Animator) {
            listener.onAnimationRepeat(animation)
        }

        override fun onAnimationStart(animation: Animator) {
            listener.onAnimationStart(animation)
        }

    })
}
