/*
 * Lottie view that records where each animation came from and, if drawing throws, hides itself and
 * posts a crash report instead of crashing. Every setAnimation variant first attaches a failure
 * listener and writes animationSource as a prefix plus an identifier, for example
 * "asset-loading.json". The report then carries the page class, the view id name and that source.
 */
package com.cytavel.android.odin.ui

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import com.airbnb.lottie.LottieAnimationView
import com.cytavel.android.odin.sdk.ui.LottieLoadErrorListener
import com.bramenia.android.vgo.crashreport.CrashReportManager
import java.io.InputStream

class OdinLottieView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LottieAnimationView(context, attrs, defStyleAttr) {

    var animationPath: String = ""
    lateinit var animationSource: String

    /**
     * If the superclass constructor already called an overridden setAnimation, animationSource is
     * set before this block runs, so it is only defaulted when still uninitialized.
     */
    init {
        setCacheComposition(false)
        if (!::animationSource.isInitialized) animationSource = ""
    }

    private fun setAssetFailureListener(assetName: String?) {
        setFailureListener(LottieLoadErrorListener(this, assetName))
    }


    override fun onDraw(canvas: Canvas) {
        try {
            super.onDraw(canvas)
        } catch (e: Throwable) {
            // Hiding the view keeps it from being drawn again, so a broken animation is reported
            // once per failure rather than on every frame.
            visibility = View.GONE
            try {
                CrashReportManager.post(
                    MyLottieOnDrawException("solar-lottie:page:${context?.javaClass?.canonicalName},view:${getViewIdName(this)},type:${animationSource},exception:${e}")
                )
            } catch (ignore: Throwable) {
                // Building or posting the report can itself throw, so that error is posted on its
                // own.
                CrashReportManager.post(ignore)
            }

        }

    }

    override fun setAnimation(assetName: String?) {
        setAssetFailureListener(assetName)
        animationSource ="asset-${assetName}"
        super.setAnimation(assetName)
    }

    override fun setAnimationFromUrl(url: String?) {
        setFailureListener(LottieErrorListener(this))
        animationSource ="url-${url}"
        super.setAnimationFromUrl(url)
    }

    override fun setAnimation(rawRes: Int) {
        setFailureListener(LottieErrorListener(this))
        animationSource ="res-${context.resources.getResourceName(rawRes)}"
        super.setAnimation(rawRes)
    }

    override fun setAnimation(stream: InputStream?, cacheKey: String?) {
        setFailureListener(LottieErrorListener(this))
        // The stream carries no name, so the label comes from animationPath, which
        // setAnimationInfo must set before this call.
        animationSource ="file-${this.animationPath}"
        super.setAnimation(stream, cacheKey)
    }

    fun setAnimationInfo(path: String) {
        this.animationPath = path
    }

}
