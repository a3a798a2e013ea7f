/*
 * A zoomable image view that overlays check results taken from a shared session: a dim mask with
 * the current sentence's boxes cut out, a numbered badge per sentence, and a level icon. Boxes are
 * kept in image coordinates and converted to view coordinates by computeRect using the view's
 * current scale and center. A single-finger release is tested first against download-state areas,
 * then against sentence boxes, and at minimum scale a mostly horizontal drag is reported through
 * onViewSwipe. setSentenceBox and onDraw both read the session's current sentence id, so they
 * reflect whatever the session holds when called.
 */
package com.cytavel.android.odin.check.ui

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
import androidx.core.content.ContextCompat
import com.davemorrissey.labs.subscaleview.ImageViewState
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.vallenix.android.solar.log.L
import com.cytavel.android.odin.check.OdinCheckSession
import com.cytavel.android.odin.check.R
import com.cytavel.android.odin.check.data.EVALUATION_TYPE_GOOD
import com.cytavel.android.odin.check.logic.CheckDownloadTaskStatus
import com.cytavel.android.odin.check.logic.ICheckResultPage
import com.cytavel.android.odin.check.logic.RotateRectF
import com.cytavel.android.odin.check.logic.SentenceRotateRectF
import com.cytavel.android.odin.check.logic.StateViewRectF
import com.cytavel.android.odin.check.logic.onClickRetryDownloadImage
import com.cytavel.android.solar.next.compose.ui.getStatusBarHeight
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.utils.dp
import com.cytavel.sessions.api.Sessions
import kotlin.math.abs
import kotlin.math.hypot
import kotlin.math.roundToInt

class CheckResultImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : SubsamplingScaleImageView(context, attrs) {

    /**
     * Fetched once at construction; it is the only source of boxes, ids, evaluation and level data
     * for drawing and touch handling.
     */
    private val session: OdinCheckSession = Sessions.requireSession(OdinCheckSession::class.java, null)
    /**
     * Set on ACTION_DOWN and cleared as soon as any event has more than one pointer, so the
     * release that ends a pinch is not taken as a tap or swipe.
     */
    private var isSingleTouch = false
    /**
     * A fully transparent source with SRC_IN gives zero alpha wherever it draws, so inside a layer
     * it erases the dim mask and leaves a clear cutout.
     */
    private val mFocusPaint = Paint().apply {
        setARGB(0, 0, 0, 0)
        xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    }
    /**
     * Reused pool of view-space rectangles for the current sentence, filled by updateDrawRectFList
     * so onDraw does not allocate per box.
     */
    private val drawRectFList: Array<RotateRectF> = Array(50) {
        RotateRectF(
            RectF(),
            0f
        )
    }
    private val tempIconRectF = RectF()
    private val indexIconDrawable = ContextCompat.getDrawable(
        CoreDelegateHelper.application.instance,
        R.drawable.odin_check_result_index_icon
    )
    private val yellowIconDrawable = ContextCompat.getDrawable(
        CoreDelegateHelper.application.instance,
        R.drawable.odin_check_result_index_icon_yellow
    )
    private val blueIconDrawable = ContextCompat.getDrawable(
        CoreDelegateHelper.application.instance,
        R.drawable.odin_check_result_index_icon_blue
    )
    /**
     * Color and text size are overwritten for every badge in drawSentenceIndexIcon.
     */
    private val indexTextPaint = Paint().apply {
        color = Color.WHITE
        textSize = 40f
        style = Paint.Style.FILL
        isAntiAlias = true
        textAlign = Paint.Align.CENTER
    }

    /**
     * Stays null until updateLevelIconDrawable runs; drawLevelIcon then draws nothing.
     */
    private var levelIconDrawable: Drawable? = null
    private val drawLevelRect = RectF()

    /**
     * Receives the signed horizontal travel, positive when the finger moved right.
     */
    var onViewSwipe: (offsetX: Float) -> Unit = { _ -> }

    /**
     * Position of the last ACTION_DOWN, the origin for both tap distance and swipe checks.
     */
    private var startX = 0f
    private var startY = 0f

    /**
     * Walks every sentence and each of its boxes; the first box containing the touch notifies the
     * page with that id, recenters, and consumes the tap. The rotation angle is not applied, so
     * the test uses the unrotated rectangle.
     */
    private fun checkSentenceArea(
        imageState: ImageViewState,
        event: MotionEvent
    ): Boolean {
        val tempRect = RectF()
        session.redressBoxRectF?.let { redressBoxRectF ->
            redressBoxRectF.forEach { (id, box) ->
                box.rotateRectF.forEach { rotateRectF ->
                    computeRect(tempRect, rotateRectF.rectF, imageState)
                    if (tempRect.contains(event.x, event.y)) {
                        (context as? ICheckResultPage)?.onClickSentenceId(id)
                        setSentenceBox()
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * Only areas not yet downloaded successfully are tested. A hit on a failed one asks the page
     * to retry; a hit in any other state still consumes the tap, so it never falls through to
     * sentence selection.
     */
    private fun checkStateArea(imageState: ImageViewState, event: MotionEvent): Boolean {
        val tempRect = RectF()
        session.stateViewRectF?.let { stateViewRectF ->
            stateViewRectF.filter { it.state != CheckDownloadTaskStatus.DOWNLOAD_SUCCESS }
                .forEach { stateView ->
                    computeRect(tempRect, stateView.imageRectF, imageState)
                    if (tempRect.contains(event.x, event.y)) {
                        when (stateView.state) {
                            CheckDownloadTaskStatus.DOWNLOAD_FAILED -> {
                                (context as? ICheckResultPage)?.onClickRetryDownloadImage(
                                    stateView.imageId
                                )
                            }

                            else -> {}
                        }
                        return true
                    } else {
                        // Only skips to the next area; the loop continues.
                        return@forEach
                    }
                }
        }
        return false
    }

    private fun checkSwipe(event: MotionEvent): Boolean {
        val offsetX = abs(event.x - startX)
        val offsetY = abs(event.y - startY)
        // Needs over 20dp of travel with the horizontal part more than twice the vertical; e.g. dx
        // 100, dy 40 passes since 50 > 40, while dy 60 fails.
        if (getEventDistance(event) > 20.dp && 0.5 * offsetX > offsetY) {
            onViewSwipe(event.x - startX)
            return true
        }
        return false
    }

    /**
     * Maps image coordinates to view coordinates: scale each edge, then shift so the image center
     * lands mid-view. E.g. width 1080, scale 0.5, center.x 1000 gives offsetX 40, so an image left
     * of 200 becomes 140.
     */
    private fun computeRect(
        updateRect: RectF,
        rect: RectF,
        imageViewState: ImageViewState
    ) {
        updateRect.set(rect)
        val offsetX = width / 2f - imageViewState.scale * imageViewState.center.x
        val offsetY = height / 2f - imageViewState.scale * imageViewState.center.y
        val scale = imageViewState.scale
        updateRect.left *= scale
        updateRect.top *= scale
        updateRect.right *= scale
        updateRect.bottom *= scale
        updateRect.offset(offsetX, offsetY)
    }

    /**
     * Skipped when the session has no level resource or no level box; bounds are rounded outward
     * so the icon covers the whole mapped rect.
     */
    private fun drawLevelIcon(canvas: Canvas, imageState: ImageViewState) {
        if (session.levelResId == 0) {
            return
        }
        val levelBoxRectF =
            session.levelBoxRectF ?: return
        computeRect(drawLevelRect, levelBoxRectF, imageState)
        levelIconDrawable?.apply {
            val loc = Rect().apply {
                drawLevelRect.roundOut(this)
            }
            setBounds(loc)
        }
        levelIconDrawable?.draw(canvas)
    }

    private fun drawSentenceBox(canvas: Canvas, boxSize: Int) {
        // An offscreen layer confines the SRC_IN clearing to the mask, leaving the image drawn
        // beneath by super intact.
        val count = canvas.saveLayer(
            0F,
            0F,
            width.toFloat(),
            height.toFloat(),
            null
        )
        canvas.drawColor(0x2A000000)
        val focusPaint = mFocusPaint
        for (rotateRectF in drawRectFList.take(boxSize)) {
            focusPaint.setARGB(0, 0, 0, 0)
            // Rotates about the box center and undoes it afterwards, so each box starts from an
            // unrotated canvas.
            canvas.rotate(rotateRectF.rotate, rotateRectF.rectF.centerX(), rotateRectF.rectF.centerY())
            canvas.drawRoundRect(
                rotateRectF.rectF,
                0.dp.toFloat(),
                0.dp.toFloat(),
                focusPaint
            )
            canvas.rotate(-rotateRectF.rotate, rotateRectF.rectF.centerX(), rotateRectF.rectF.centerY())
        }
        canvas.restoreToCount(count)
    }

    /**
     * Puts a badge at the top-left of each sentence's first box, sized 19x20dp times
     * scale/minScale so it grows with zoom; at twice the minimum scale it is 38x40dp, shifted 18dp
     * left and 32dp up.
     */
    private fun drawSentenceIndexIcon(canvas: Canvas, imageState: ImageViewState) {

        session.redressBoxRectF?.let { redressBoxRectF ->
            redressBoxRectF.forEach { (id, box) ->
                box.rotateRectF.firstOrNull().let { rectF ->
                    val scaleIcon = imageState.scale / minScale
                    if (rectF != null) {
                        computeRect(tempIconRectF, rectF.rectF, imageState)
                        val rect = Rect(0, 0, (19.dp * scaleIcon).roundToInt(), (20.dp * scaleIcon).roundToInt())
                        rect.offset((-9.dp * scaleIcon).roundToInt(), (-16.dp * scaleIcon).roundToInt())
                        rect.offset(
                            tempIconRectF.left.toInt(),
                            tempIconRectF.top.toInt()
                        )
                        var iconDrawable = indexIconDrawable
                        // The current sentence gets a blue badge when its evaluation is good,
                        // otherwise yellow, with black text; the rest use the default icon with
                        // white text.
                        if (id == session.currentSentenceId) {
                            iconDrawable =
                                if (session.currentSentenceData?.evaluationType == EVALUATION_TYPE_GOOD) {
                                    blueIconDrawable
                                } else {
                                    yellowIconDrawable
                                }
                            indexTextPaint.color = Color.BLACK
                        } else {
                            indexTextPaint.color = Color.WHITE
                        }
                        iconDrawable?.setBounds(rect)
                        iconDrawable?.draw(canvas)

                        // Text size is 8/11 of the badge height and the baseline sits 3/11 of the
                        // height above its bottom.
                        val textHeight = rect.height() * 0.72727273f
                        val y = rect.bottom - rect.height() * 0.27272727f
                        indexTextPaint.textSize = textHeight
                        canvas.drawText(id.toString(), rect.centerX().toFloat(), y, indexTextPaint)
                    }
                }
            }
        }
    }

    private fun getDistance(x1: Float, y1: Float, x2: Float, y2: Float): Float {
        return hypot((x1 - x2).toDouble(), (y1 - y2).toDouble()).toFloat()
    }

    private fun getEventDistance(event: MotionEvent): Float {
        return getDistance(startX, startY, event.x, event.y)
    }

    private fun updateDrawRectFList(
        imageState: ImageViewState,
        boxList: List<RotateRectF>
    ) {
        // Copies each box's angle and its view-space rect into the pool slot with the same index.
        for ((index, rotateRectF) in boxList.withIndex()) {
            val drawRectF = drawRectFList[index]
            drawRectF.rotate = rotateRectF.rotate
            computeRect(drawRectF.rectF, rotateRectF.rectF, imageState)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // No overlays until the image has a state; the level icon is drawn before the mask, so the
        // mask dims it unless it lies inside a cutout, while badges are drawn last and stay
        // undimmed.
        val imageState = state ?: return
        drawLevelIcon(canvas, imageState)
        val sentenceRotateRectF =
            session.redressBoxRectF?.get(session.currentSentenceId)
        if (sentenceRotateRectF == null) {
            canvas.drawColor(0x2A000000) // 未选中句子时整体加蒙层
        } else {
            val boxSize = sentenceRotateRectF.rotateRectF.size
            updateDrawRectFList(imageState, sentenceRotateRectF.rotateRectF)
            drawSentenceBox(canvas, boxSize)
        }
        drawSentenceIndexIcon(canvas, imageState)
    }

    override fun onReady() {
        super.onReady()
        L.error("CheckResultImageView", "onReady")
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.pointerCount > 1) {
            isSingleTouch = false
        }
        // A single-finger release moving under 10dp counts as a tap; state areas are checked
        // before sentence boxes. Anything not consumed reaches super, so panning and zooming keep
        // working.
        if (event.action == MotionEvent.ACTION_UP && isSingleTouch) {
            val imageState = state
            if (imageState != null) {
                if (getEventDistance(event) < 10.dp) { // 点击范围
                    if (checkStateArea(imageState, event)) return true
                    if (checkSentenceArea(imageState, event)) return true
                }
                if (imageState.scale == minScale // 只有在缩放比例为最小的时候可以左右滑动写页面
                    && checkSwipe(event)
                ) {
                    return true
                }
            }
        } else if (event.action == MotionEvent.ACTION_DOWN) {
            startX = event.x
            startY = event.y
            isSingleTouch = true
        }
        return super.onTouchEvent(event)
    }

    fun setCenter(point: PointF) {
        // Posted, so it runs on a later turn of the UI thread rather than inside the caller.
        post {
            setScaleAndCenter(minScale, point)
        }
    }

    fun setSentenceBox() {
        // With no current sentence this only redraws, which shows the full mask without cutouts.
        val sentenceRotateRectF = session.redressBoxRectF?.get(session.currentSentenceId) ?: run {
            invalidate()
            return
        }
        val rectF = sentenceRotateRectF.rotateRectF.firstOrNull() ?: return
        val yOffset = 44.dp + getStatusBarHeight()
        // Chosen so, at minScale, the first box's top sits yOffset below the view's top; e.g.
        // height 2000, yOffset 200, minScale 0.5 gives centerY = top + 1600.
        val centerY = rectF.rectF.top + ((height / 2f - yOffset) / minScale)
        post {
            animateScaleAndCenter(minScale, PointF(rectF.rectF.centerX(), centerY))?.start()
        }
    }

    // 档位变化了
    fun updateLevelIconDrawable() {
        // Call after the session's level changes; the new drawable has no bounds until
        // drawLevelIcon sets them.
        levelIconDrawable = ContextCompat.getDrawable(
            CoreDelegateHelper.application.instance,
            session.levelResId
        )
        invalidate()
    }

}
