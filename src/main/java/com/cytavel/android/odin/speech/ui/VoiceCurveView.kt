/*
 * A SurfaceView that paints its background from a dedicated render thread, steered by surface
 * callbacks and by the start, stop, pause, resume and destroy calls. Attributes supply colors and
 * stroke widths at construction, and the surface is put on top and made translucent.
 * surfaceCreated builds a RenderThread if none exists and launches it when start was already
 * requested. surfaceDestroyed stops the thread and drops it, so the next surface gets a new one. A
 * lock shared in the companion serializes thread start, shutdown and every frame, and the thread
 * draws only while its running flag is set.
 */
package com.cytavel.android.odin.speech.ui

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.os.SystemClock
import android.util.AttributeSet
import android.util.SparseArray
import android.view.SurfaceHolder
import android.view.SurfaceView
import com.cytavel.android.odin.speech.R
import java.lang.ref.WeakReference
import kotlin.math.abs

/**
 * 语音动效绘制
 */
class VoiceCurveView : SurfaceView, SurfaceHolder.Callback {

    companion object {
        /**
         * One lock for every instance of the view, so frames, starts and shutdowns of all render
         * threads are serialized against each other.
         */
        private val surfaceLock = Any()
    }

    /**
     * Thread for the current surface; it is null before the first surfaceCreated and after
     * surfaceDestroyed.
     */
    private var renderThread: RenderThread? = null
    /**
     * Last value from setVolume, capped at 100; negative values are kept as given.
     */
    private var volume = 0
    /**
     * True after start until stop or destroy; lets surfaceCreated and resume bring drawing back.
     */
    private var animating = false
    private var barCount = 5
    private var backgroundColor = 0
    private var topLineColor = 0
    private var topLineWidth = 0f
    private var bottomLineColor = 0
    private var bottomLineWidth = 0f
    /**
     * True when the background attribute is fully transparent; the render thread then clears
     * pixels instead of painting a color.
     */
    private var isTransparent = false
    private val paintSet = SparseArray<List<Paint>>()

    private val pathSet = listOf(Path(), Path())
    private val solidPaint = Paint()
    private val outlinePaint = Paint()

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        loadAttributes(attrs)
        holder.addCallback(this)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        loadAttributes(attrs)
        holder.addCallback(this)
    }

    private fun loadAttributes(attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.VoiceCurveView, 0, 0)
        topLineColor = typedArray.getColor(R.styleable.VoiceCurveView_topLineColor, 0)
        topLineWidth = typedArray.getDimension(R.styleable.VoiceCurveView_topLineWidth, 0f)
        bottomLineColor = typedArray.getColor(R.styleable.VoiceCurveView_bottomLineColor, 0)
        bottomLineWidth = typedArray.getDimension(R.styleable.VoiceCurveView_bottomLineWidth, 0f)
        backgroundColor = typedArray.getColor(R.styleable.VoiceCurveView_backgroundColor, 0)
        isTransparent = backgroundColor == Color.TRANSPARENT
        typedArray.recycle()
        if (volume > 100) {
            volume = 100
        }
        if (barCount > 10) {
            barCount = 10
        }
        if (barCount < 1) {
            barCount = 1
        }
        // draw on top with a translucent surface so the background is not black
        setZOrderOnTop(true)
        holder?.setFormat(PixelFormat.TRANSLUCENT)

        @Suppress("DEPRECATION")
        solidPaint.apply {
            isDither = true
            isAntiAlias = true
            flags = Paint.ANTI_ALIAS_FLAG
            style = Paint.Style.STROKE
            strokeWidth = topLineWidth
        }

        @Suppress("DEPRECATION")
        outlinePaint.apply {
            isDither = true
            isAntiAlias = true
            flags = Paint.ANTI_ALIAS_FLAG
            style = Paint.Style.STROKE
            strokeWidth = bottomLineWidth
        }
        // Colors are assigned in a posted runnable, so until the view's message queue runs it both
        // paints keep their initial color while their widths are already set.
        post {
            solidPaint.color = topLineColor
            outlinePaint.color = bottomLineColor
        }
    }

    /**
     * external call to set the volume, capped at 100
     *
     * @param volume volume
     */
    fun setVolume(volume: Int) {
        // A value equal to the current one is ignored; otherwise it is stored, and values above
        // 100 become 100, e.g. 150 gives 100 while -5 stays -5.
        if (abs(this.volume - volume) > 0) {
            this.volume = volume
            if (volume > 100) {
                this.volume = 100
            }
        }
    }

    /**
     * Starts drawing frames; the render thread of the current surface is started on first use.
     */
    fun start() {
        // Set before taking the lock so that, if no surface exists yet, surfaceCreated still
        // starts drawing later.
        animating = true
        synchronized(surfaceLock) {
            renderThread?.let {
                // A Thread can be started only once, so start is called only while it is still
                // NEW; later calls just set running again.
                if (it.state == Thread.State.NEW) it.start()
                it.running = true
            }
        }
    }

    fun stop() {
        animating = false
        // The thread keeps looping and sleeping; only the drawing of frames halts.
        renderThread?.running = false
    }

    fun pause() {
        // Leaves animating untouched so resume can restore the earlier state.
        renderThread?.running = false
    }

    /**
     * Draws again only if start was called and stop was not.
     */
    fun resume() {
        renderThread?.running = animating
    }

    fun destroy() {
        animating = false
        synchronized(surfaceLock) {
            renderThread?.running = false
            // Makes the loop end after its current sleep; the reference stays until
            // surfaceDestroyed clears it.
            renderThread?.stopRequested = true
        }
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        // The thread is created here but started only if start was already called.
        if (renderThread == null) {
            renderThread = RenderThread(this)
        }
        if (animating) {
            start()
        }
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        synchronized(surfaceLock) {
            renderThread?.running = false
            renderThread?.stopRequested = true
            // Dropping the thread makes the next surfaceCreated build a fresh one, since a
            // finished thread cannot be restarted.
            renderThread = null
        }
    }

    // 绘制线程
    class RenderThread(renderView: VoiceCurveView) : Thread("RenderThread") {

        /**
         * False skips drawing but keeps the loop alive.
         */
        var running = false
        /**
         * Once true, the loop exits and the thread ends; nothing here resets it.
         */
        var stopRequested = false

        // weak reference so the thread does not keep the view alive
        private val renderViewRef = lazy {
            WeakReference(renderView)
        }
        private val renderView: VoiceCurveView?
            get() = renderViewRef.value.get()

        companion object {
            const val DEFAULT_STATE = 0
        }

        private val frameIntervalMs = 16L // about 60 fps

        @Suppress("SpellCheckingInspection")
        override fun run() {
            SystemClock.elapsedRealtime()
            // loop until a stop is requested
            while (!stopRequested) {
                synchronized(surfaceLock) {
                    // Each frame is drawn while holding surfaceLock, so surfaceDestroyed cannot
                    // stop the thread in the middle of a frame.
                    if (running) {
                        if (renderView?.holder != null && renderView != null) {
                            val canvas = renderView?.holder!!.lockCanvas()
                            // lockCanvas returns null when the surface is not ready; that frame is
                            // skipped and tried again after the next sleep.
                            if (canvas != null) {
                                renderView?.apply {
                                    if (isTransparent) {
                                        // CLEAR mode wipes pixels to transparent, letting whatever
                                        // lies beneath the translucent surface show through.
                                        canvas.drawColor(backgroundColor, PorterDuff.Mode.CLEAR)
                                    } else {
                                        canvas.drawColor(backgroundColor)
                                    }
                                }
                                renderView?.holder!!.unlockCanvasAndPost(canvas)
                            }
                        } else {
                            // Without a view or holder, drawing stops until running is set again.
                            running = false
                        }
                    }
                }
                try {
                    // The sleep runs outside the lock, giving other callers a chance to take it
                    // between frames.
                    sleep(frameIntervalMs)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
            }
        }
    }
}
