/*
 * Shows a zoomable checked image and paints results over it: a level badge, spinning placeholders
 * for images still downloading, and a dim layer with clear cut-outs around the boxes of the
 * selected sentence. All overlay geometry comes from the shared CheckSession in source-image
 * coordinates. On each draw, computeRect maps it to view pixels using the library's current scale
 * and center. Single taps go first to image areas whose download did not succeed, then to sentence
 * boxes, and a mostly horizontal single-finger move at minimum zoom is reported through
 * onViewSwipe. The spinners turn only while the animator runs, and setSentenceBox pans to the
 * selected sentence.
 */
package com.cytavel.android.odin.business.check.ui

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.content.ContextCompat
import com.davemorrissey.labs.subscaleview.ImageViewState
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.vallenix.android.solar.log.L
import com.cytavel.android.odin.OdinApplication
import com.cytavel.android.odin.R
import com.cytavel.android.odin.business.check.CheckSession
import com.cytavel.android.odin.business.check.logic.CheckDownloadTaskStatus
import com.cytavel.android.odin.business.check.logic.ICheckResultPage
import com.cytavel.android.odin.business.check.logic.RotateRectF
import com.cytavel.android.odin.business.check.logic.SentenceRotateRectF
import com.cytavel.android.odin.business.check.logic.StateViewRectF
import com.cytavel.android.odin.business.check.logic.onClickRetryDownloadImage
import com.cytavel.android.odin.core.utils.dp
import com.cytavel.android.odin.utils.ActivityManager
import com.cytavel.sessions.api.Sessions
import kotlin.math.abs
import kotlin.math.hypot

class CheckResultImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) :
    SubsamplingScaleImageView(context, attrs) {

    /**
     * Set on ACTION_DOWN and cleared once a second pointer appears; only gestures that stayed
     * single-pointer are treated as taps or swipes on ACTION_UP.
     */
    private var isSingleTouch = false
    /**
     * Down position of the current gesture, the origin for both the tap distance and the swipe
     * direction.
     */
    private var startX: Float = 0f
    private var startY: Float = 0f
    /**
     * Null until updateLevelIconDrawable runs, so no level badge is drawn before that.
     */
    private var levelIconDrawable: Drawable? = null
    private val session: CheckSession = Sessions.requireSession(CheckSession::class.java, null)

    /**
     * A fully transparent source with SRC_IN leaves zero alpha wherever it draws inside a saved
     * layer, which punches clear holes in the dim overlay.
     */
    private val mFocusPaint = Paint()
        .apply {
            setARGB(0, 0, 0, 0)
            xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        }
    /**
     * Reused view-coordinate copies of the current sentence's boxes, refilled each frame by
     * updateDrawRectFList so onDraw does not allocate them; only the first size entries are drawn.
     */
    private val drawRectFList = Array(50) { RotateRectF(RectF(), 0f) }
    private val drawLevelRect = RectF()
    private val tempIconRectF = RectF()
    private val indexIconDrawable =
        ContextCompat.getDrawable(OdinApplication.instance, com.cytavel.android.odin.check.R.drawable.odin_check_result_index_icon)
    private val indexTextPaint =
        Paint().apply {
            color = Color.WHITE
            textSize = 40f
            style = Paint.Style.FILL
            isAntiAlias = true
            textAlign = Paint.Align.CENTER
        }

    private val drawLoadingRect = RectF()
    private val loadingDrawable =
        ContextCompat.getDrawable(OdinApplication.instance, com.cytavel.android.odin.check.R.drawable.odin_check_result_imageload)

    /**
     * Spinner angle in degrees, written by the animator and read by drawLoadingState.
     */
    @Volatile
    private var phase = 0f
    /**
     * Drives phase from 0 to 360 every 1500 ms, repeating forever. If the current activity is a
     * result page that is destroyed or finishing, the animation cancels itself. If the current
     * activity is not a result page, the frame is skipped but the animation keeps running.
     */
    val animator: ValueAnimator by lazy {
        ValueAnimator.ofFloat(0f, 1f)
            .setDuration(1500L)
            .also {
                it.interpolator = AccelerateDecelerateInterpolator()
                it.addUpdateListener { animator ->
                    val activity = ActivityManager.currentActivity
                    val page = activity as? ICheckResultPage ?: return@addUpdateListener
                    if (!page.isDestroyed && !page.isFinishing) {
                        phase = 360f * animator.animatedFraction
                        invalidate()
                    } else {
                        it.cancel()
                    }
                }
                it.repeatMode = ValueAnimator.RESTART
                it.repeatCount = ValueAnimator.INFINITE
            }
    }

    /**
     * Receives the signed horizontal travel of a detected swipe, negative for right-to-left.
     */
    var onViewSwipe: (Float) -> Unit = {}

    /**
     * Hit-tests the tap against every box of every sentence, mapped to view coordinates. The first
     * box containing the point wins: the page gets its sentence id, and setSentenceBox then zooms
     * to whatever session.currentSentenceId holds.
     */
    private fun checkSentenceArea(imageViewState: ImageViewState, event: MotionEvent): Boolean {
        val temp = RectF()
        session.redressBoxRectF?.forEach {
            val sentenceId = it.key
            val rectInfo = it.value
            rectInfo.rotateRectF.forEach {
                computeRect(temp, it.rectF, imageViewState)
                if (temp.contains(event.x, event.y)) {
                    (context as? ICheckResultPage)?.onClickSentenceId(id = sentenceId)
                    setSentenceBox()
                    return true
                }
            }
        }
        return false
    }

    /**
     * Checks only image areas whose download did not succeed. Any hit consumes the tap, but only
     * DOWNLOAD_FAILED triggers a retry, so a tap on an area in any other state does nothing and
     * never reaches the sentence check.
     */
    private fun checkStateArea(imageViewState: ImageViewState, event: MotionEvent): Boolean {
        val stateRect = RectF()
        session.stateViewRectF?.filter {
            it.state != CheckDownloadTaskStatus.DOWNLOAD_SUCCESS
        }?.forEach {
            computeRect(stateRect, it.imageRectF, imageViewState)
            if (stateRect.contains(event.x, event.y)) {
                when (it.state) {
                    CheckDownloadTaskStatus.DOWNLOAD_FAILED -> {
                        (context as? ICheckResultPage)?.onClickRetryDownloadImage(it.imageId)
                    }

                    else -> { }
                }
                return true
            }
        }
        return false
    }

    /**
     * A swipe needs more than 20dp of straight-line travel and a mostly horizontal path, where
     * half the horizontal move exceeds the vertical one. For example dx 100, dy 40 qualifies (50 >
     * 40), while dx 100, dy 60 does not.
     */
    private fun checkSwipe(event: MotionEvent): Boolean {
        val moveX = abs(event.x - startX)
        val moveY = abs(event.y - startY)
        if (getEventDistance(event) > 20.dp && moveX * 0.5f > moveY) {
            onViewSwipe(event.x - startX)
            return true
        }

        return false
    }

    /**
     * Maps a source-image rectangle into view pixels by scaling every edge, then shifting so the
     * state's center lands mid-view. With a 400x300 view, scale 2 and center (100, 50), the offset
     * is (0, 50), so a source left/top of (10, 5) becomes (20, 60).
     */
    private fun computeRect(updateRect: RectF, rect: RectF, imageViewState: ImageViewState) {
        updateRect.set(rect)
        val offsetX = width / 2f - imageViewState.scale * imageViewState.center.x
        val offsetY = height / 2f - imageViewState.scale * imageViewState.center.y
        updateRect.left *= imageViewState.scale
        updateRect.top *= imageViewState.scale
        updateRect.right *= imageViewState.scale
        updateRect.bottom *= imageViewState.scale
        updateRect.offset(offsetX, offsetY)
    }

    private fun drawLevelIcon(canvas: Canvas, imageViewState: ImageViewState) {
        // A zero resource id means no level is set.
        session.levelResId.takeIf { it != 0 } ?: return
        val levelRect = session.levelBoxRectF ?: return
        computeRect(drawLevelRect, levelRect, imageViewState)
        // roundOut rounds outward so the integer bounds fully cover the mapped rectangle.
        levelIconDrawable?.bounds = Rect().also(drawLevelRect::roundOut)
        levelIconDrawable?.draw(canvas)
    }

    private fun drawLoadingState(canvas: Canvas, imageViewState: ImageViewState) {
        val stateViewRectF = session.stateViewRectF ?: return
        // A separate layer isolates the per-spinner rotations and is dropped in one step by
        // restoreToCount.
        val saveCount = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
        // Read once so every spinner in this frame uses the same angle even if the animator
        // updates it meanwhile.
        val phase = phase
        stateViewRectF
            .filter { it.state == CheckDownloadTaskStatus.DOWNLOADING }
            .forEach {
                computeRect(drawLoadingRect, it.stateRectF, imageViewState)
                // Rotate around the spinner's center, draw, then undo the rotation so the next
                // spinner starts from an unrotated canvas.
                canvas.rotate(phase, drawLoadingRect.centerX(), drawLoadingRect.centerY())
                loadingDrawable?.bounds = Rect().also(drawLoadingRect::roundOut)
                loadingDrawable?.draw(canvas)
                canvas.rotate(-phase, drawLoadingRect.centerX(), drawLoadingRect.centerY())
            }

        canvas.restoreToCount(saveCount)
    }

    private fun drawSentenceBox(canvas: Canvas, size: Int) {
        // The dim color and the holes share one layer, because SRC_IN clears only pixels that
        // already exist in that layer.
        val saveCount = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
        // Black at alpha 0x2a (42 of 255) dims the whole view before the boxes are cut out.
        canvas.drawColor(0x2a000000)
        drawRectFList.take(size).forEach {
            mFocusPaint.setARGB(0, 0, 0, 0)
            // Each box is cut out at its own angle around its center, then the canvas is turned
            // back.
            canvas.rotate(it.rotate, it.rectF.centerX(), it.rectF.centerY())
            canvas.drawRoundRect(
                it.rectF,
                0.dp.toFloat(),
                0.dp.toFloat(),
                mFocusPaint
            )
            canvas.rotate(-it.rotate, it.rectF.centerX(), it.rectF.centerY())
        }
        canvas.restoreToCount(saveCount)
    }

    private fun drawSentenceIndexIcon(
        canvas: Canvas,
        imageViewState: ImageViewState
    ) {
        session.redressBoxRectF?.forEach { (sentenceId, rectF) ->
            rectF.rotateRectF.firstOrNull()?.let {
                computeRect(tempIconRectF, it.rectF, imageViewState)
                val iconRect = Rect(0, 0, 18.dp, 23.dp).apply {
                    offset(-9.dp, -16.dp)
                    offset(tempIconRectF.left.toInt(), tempIconRectF.top.toInt())
                }
                indexIconDrawable?.bounds = iconRect
                indexIconDrawable?.draw(canvas)
                canvas.drawText(
                    sentenceId.toString(),
                    iconRect.centerX().toFloat(),
                    iconRect.bottom - 23.toFloat(),
                    indexTextPaint
                )
            }
        }
    }

    private fun getDistance(x1: Float, y1: Float, x2: Float, y2: Float): Float {
        return hypot(x1 - x2, y1 - y2)
    }

    private fun getEventDistance(event: MotionEvent): Float {
        return getDistance(startX, startY, event.x, event.y)
    }

    /**
     * Copies the angle and mapped rectangle of each box into the slot with the same index.
     */
    private fun updateDrawRectFList(
        imageViewState: ImageViewState,
        boxList: List<RotateRectF>
    ) {
        boxList.forEachIndexed { index, box ->
            drawRectFList[index].also {
                it.rotate = box.rotate
                computeRect(
                    it.rectF,
                    box.rectF,
                    imageViewState
                )
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Nothing is overlaid until the library has an image state to map coordinates with.
        val state = state ?: return
        // Drawn before the dim layer, so the badge and spinners are darkened along with the image.
        drawLevelIcon(canvas, state)
        drawLoadingState(canvas, state)
        // Without a selected sentence the whole view is dimmed evenly; with one, only the area
        // outside its boxes.
        val sentenceRotateRectF = session.redressBoxRectF?.get(session.currentSentenceId)
        if (sentenceRotateRectF == null) {
            canvas.drawColor(0x2a000000)
        } else {
            val size = sentenceRotateRectF.rotateRectF.size
            updateDrawRectFList(
                state,
                sentenceRotateRectF.rotateRectF
            )
            drawSentenceBox(
                canvas,
                size
            )
        }
    }

    override fun onReady() {
        super.onReady()
        L.error("CheckResultImageView", "onReady")
    }

    // 绘图区域点击处理
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // A second finger at any point disqualifies the gesture from tap and swipe handling, while
        // pinch zoom still reaches the library.
        if (event.pointerCount > 1) {
            isSingleTouch = false
        }
        if (event.action == MotionEvent.ACTION_UP && isSingleTouch) {
            val state = state
            if (state != null) {
                // Travel under 10dp counts as a tap. State areas are checked before sentence
                // boxes, so a failed-download area overlapping a sentence takes the tap.
                if (getEventDistance(event) < 10.dp) {
                    if (checkStateArea(state, event)) return true
                    if (checkSentenceArea(state, event)) return true
                }
                // Swipes are recognized only at minimum zoom; when zoomed in, horizontal drags pan
                // the image instead.
                if (state.scale == minScale && checkSwipe(event)) {
                    return true
                }
            }
        } else if (event.action == MotionEvent.ACTION_DOWN) {
            startX = event.x
            startY = event.y
            isSingleTouch = true
        }
        // Unconsumed events, including every ACTION_DOWN, still reach the library so panning and
        // zooming keep working.
        return super.onTouchEvent(event)
    }

    fun setCenter(point: PointF) {
        // Posted to the view's message queue instead of applied during the caller's call.
        post {
            setScaleAndCenter(minScale, point)
        }
    }

    /**
     * Pans to the selected sentence at minimum zoom, taking x from the first box's center and y
     * from the middle box's center (index size / 2, so box 2 of 5). With no selected sentence it
     * only redraws to show the plain dim layer, and with an empty box list it does nothing. If
     * animateScaleAndCenter returns no builder, ?.start() skips the animation.
     */
    fun setSentenceBox() {
        val sentenceRotateRectF = session.redressBoxRectF?.get(session.currentSentenceId)
        if (sentenceRotateRectF == null) {
            invalidate()
            return
        }
        val firstBoxRectF = sentenceRotateRectF.rotateRectF.firstOrNull() ?: return
        val midBoxRectF =
            sentenceRotateRectF.rotateRectF.getOrNull(sentenceRotateRectF.rotateRectF.size / 2)
                ?: firstBoxRectF
        post {
            animateScaleAndCenter(
                minScale,
                PointF(firstBoxRectF.rectF.centerX(), midBoxRectF.rectF.centerY())
            )?.start()
        }
    }

    /**
     * Reloads the badge from session.levelResId and redraws; call it after the level changes.
     */
    fun updateLevelIconDrawable() {
        levelIconDrawable = ContextCompat.getDrawable(OdinApplication.instance, session.levelResId)
        invalidate()
    }
}
