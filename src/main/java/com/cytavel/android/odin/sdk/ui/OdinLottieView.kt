/*
 * A LottieAnimationView that records where its animation came from and reports draw failures with
 * that origin. Each setAnimation overload sets a failure listener, stores a prefixed origin in
 * source, then delegates to Lottie. Stream loads take their origin from setAnimationInfo, so that
 * call must come first.
 */
package com.cytavel.android.odin.sdk.ui

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import com.airbnb.lottie.LottieAnimationView
import com.bramenia.android.vgo.crashreport.CrashReportManager
import java.io.InputStream

class OdinLottieView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int = 0
) : LottieAnimationView(context, attrs, defStyle) {
    private var animationInfo : String = ""
    /**
     * If an overridden setter set this during the superclass constructor, that value is kept;
     * otherwise init sets it to empty.
     */
    lateinit var source : String

    init {
        setCacheComposition(false)
        if (!::source.isInitialized) source = ""
    }

    override fun setAnimation(assetName: String?) {
        setAssetFailureListener(assetName)
        // For example, "intro.json" gives "asset-intro.json", and a null name gives "asset-null".
        source = "asset-$assetName"
        super.setAnimation(assetName)
    }

    override fun setAnimationFromUrl(url: String?) {
        setFailureListener(LottieParseErrorListener(this))
        source = "url-${url}"
        super.setAnimationFromUrl(url)
    }

    override fun setAnimation(rawRes: Int) {
        setFailureListener(LottieParseErrorListener(this))
        // Gives the full "package:type/entry" name; an unknown id throws before Lottie is called.
        val res = context.resources.getResourceName(rawRes)
        source = "res-${res}"
        super.setAnimation(rawRes)
    }

    override fun setAnimation(stream: InputStream?, cacheKey: String?) {
        setFailureListener(LottieParseErrorListener(this))
        // Uses the last setAnimationInfo value; with none it is just "file-".
        source = "file-$animationInfo"
        super.setAnimation(stream, cacheKey)
    }

    fun setAnimationInfo(path: String){
        animationInfo = path
    }

    private fun setAssetFailureListener(assetName: String?) {
        setFailureListener(LottieLoadErrorListener(this, assetName))
    }

    // A failing draw hides the view and is reported instead of crashing.
    override fun onDraw(canvas: Canvas) {
        try {
            super.onDraw(canvas)
        } catch (t: Throwable) {
            // GONE stops further draws of this view after the first failure.
            visibility = View.GONE
            try {
                val path = "solar-lottie:page:" + context?.javaClass?.canonicalName + ",view:" + getViewIdName(this) + ",type:${source},exception:${t}"
                CrashReportManager.post(MyLottieOnDrawException(path))
            } catch (t: Throwable) {
                CrashReportManager.post(t)
            }
        }
    }
}
