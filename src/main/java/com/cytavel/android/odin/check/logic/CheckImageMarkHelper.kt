/*
 * Paints evaluation marks onto a Bitmap for one image index. drawCheckMark wraps the bitmap in a
 * Canvas, draws sentence underlines first, then draws the insert, delete and modify icons and the
 * corrected text for check items. Boxes arrive as four-corner quadrilaterals. The private
 * extension properties at the end turn them into axis-aligned Rects, and a mark is skipped when
 * its Rect does not fit inside the canvas. Paints and drawables are singleton state shared by
 * every call, so stroke width, text size and drawable bounds are set right before each draw.
 */
package com.cytavel.android.odin.check.logic

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.Drawable

import androidx.core.content.ContextCompat

import com.vallenix.android.solar.log.L
import com.cytavel.android.odin.check.R
import com.cytavel.android.odin.check.data.CheckItem
import com.cytavel.android.odin.check.data.EVALUATION_TYPE_GOOD
import com.cytavel.android.odin.check.data.EVALUATION_TYPE_POLISH
import com.cytavel.android.odin.check.data.ResultBox
import com.cytavel.android.odin.check.data.SentenceEvaluationItem
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.utils.dp

object CheckImageMarkHelper {
    // 修改（换词）图标
    private val modifyIcon by lazy {
        CoreDelegateHelper.application.instance.let {
            ContextCompat.getDrawable(it, R.drawable.odin_check_result_checkpath_modify)
        }
    }
    // 删除图标
    private val deleteIcon by lazy {
        CoreDelegateHelper.application.instance.let {
            ContextCompat.getDrawable(it, R.drawable.odin_check_result_checkpath_delete)
        }
    }
    // 插入图标
    private val insertIcon by lazy {
        CoreDelegateHelper.application.instance.let {
            ContextCompat.getDrawable(it, R.drawable.odin_check_result_checkpath_insert)
        }
    }

    /**
     * White outline drawn under fillPaint so that red corrected text stays readable on any
     * background; drawText overwrites its textSize.
     */
    private val strokePaint = Paint().apply {
        color = Color.WHITE
        textSize = 40f
        style = Paint.Style.STROKE
        strokeWidth = 5.0f
        isAntiAlias = true
        textAlign = Paint.Align.CENTER
    }

    private val fillPaint = Paint().apply {
        color = Color.RED
        textSize = 40f
        style = Paint.Style.FILL_AND_STROKE
        strokeWidth = 1.0f
        isAntiAlias = true
        textAlign = Paint.Align.CENTER
    }

    /**
     * strokeWidth here is only a starting value; drawLine replaces it with a width scaled to the
     * canvas.
     */
    private val linePaintGood = Paint().apply {
        color = Color.rgb(32, 231, 231)
        style = Paint.Style.STROKE
        strokeWidth = 2.0f
        isAntiAlias = true
    }

    private val linePaintPolish = Paint().apply {
        color = Color.rgb(255, 187, 26)
        style = Paint.Style.STROKE
        strokeWidth = 2.0f
        isAntiAlias = true
    }

    /**
     * Thin red pen used by drawDebugLine to outline raw boxes.
     */
    private val linePaintTest = Paint().apply {
        color = Color.RED
        style = Paint.Style.STROKE
        strokeWidth = 1.0f
        isAntiAlias = true
    }

    /**
     * Unlike the lazy icons, this drawable is loaded when the object is first initialised.
     */
    private val indexIconDrawable =
        CoreDelegateHelper.application.instance.let {
            ContextCompat.getDrawable(it, R.drawable.odin_check_result_index_icon)
        }

    private val indexTextPaint = Paint().apply {
        color = Color.WHITE
        textSize = 40f
        style = Paint.Style.FILL
        isAntiAlias = true
        textAlign = Paint.Align.CENTER
    }

    /**
     * Sentence lines go first so that the icons and text drawn afterwards land on top of them.
     * Canvas(bitmap) requires a mutable bitmap.
     */
    fun drawCheckMark(bitmap: Bitmap, imageIndex: Int, sentenceData: List<SentenceEvaluationItem>, markData: List<CheckItem>) {
        val canvas = Canvas(bitmap)
        sentenceData.forEach { data ->
            drawLine(data, canvas, imageIndex)
        }

        markData.forEach { data ->
            drawItem(data, canvas, imageIndex)
        }
    }

    /**
     * Traces the quadrilateral edges 1-2, 3-2, 1-4 and 3-4, using corner 1 as top-left, 2 as
     * top-right, 3 as bottom-right and 4 as bottom-left, as checkRect assumes.
     */
    private fun drawDebugLine(boxes: List<ResultBox>, canvas: Canvas) {
        boxes.forEach { box ->
            canvas.drawLine(
                box.x1.toFloat(),
                box.y1.toFloat(),
                box.x2.toFloat(),
                box.y2.toFloat(),
                linePaintTest
            )
            canvas.drawLine(
                box.x3.toFloat(),
                box.y3.toFloat(),
                box.x2.toFloat(),
                box.y2.toFloat(),
                linePaintTest
            )
            canvas.drawLine(
                box.x1.toFloat(),
                box.y1.toFloat(),
                box.x4.toFloat(),
                box.y4.toFloat(),
                linePaintTest
            )
            canvas.drawLine(
                box.x3.toFloat(),
                box.y3.toFloat(),
                box.x4.toFloat(),
                box.y4.toFloat(),
                linePaintTest
            )
        }
    }

    private fun drawLine(data: SentenceEvaluationItem, canvas: Canvas, imageIndex: Int) {
        val rect = Rect(0, 0, canvas.width, canvas.height)
        // Keeps only the boxes on this image whose bounding rect lies fully inside the canvas; if
        // none remain, nothing is drawn.
        val finalBoxInImage = data.boxes.filter { it.imageIndex == imageIndex}
            .filter { rect.contains(it.checkRect) }
            .takeIf { it.isNotEmpty() } ?: return

        // Sizes track the bitmap width relative to a 375dp reference. At density 3, a 2250px
        // canvas gives scale 2, a wavelength of 60px, an amplitude of 12px and a stroke of 9px.
        val scale = canvas.width.toFloat() / 375.dp
        val waveLength = 10.dp * scale
        val amplitude = 2f.dp * scale

        // Evaluation types other than polish and good draw no line.
        if (data.evaluationType == EVALUATION_TYPE_POLISH) { // 修改
            linePaintPolish.strokeWidth = 1.5f.dp * scale
            finalBoxInImage.forEach { drawStraightLine(it, canvas, linePaintPolish) }
        } else if (data.evaluationType == EVALUATION_TYPE_GOOD) { // 好句
            linePaintGood.strokeWidth = 1.5f.dp * scale
            finalBoxInImage.forEach { drawWaveLine(it, canvas, linePaintGood, waveLength, amplitude) }
        }
    }

    // 句子序号图标及序号文字
    private fun drawSentenceIndex(lineBox: ResultBox, canvas: Canvas, index: Int) {
        // Places an 18x23dp icon (scaled) with its horizontal centre on the line's left edge and
        // its top 16dp above the line's top. The number's baseline sits 23 scaled units above the
        // icon bottom.
        val lineRect = lineBox.checkRect
        val scale = IntScale(canvas.width.toFloat() / 375.dp)
        val iconRect = Rect(0, 0, scale.scale(18.dp), scale.scale(23.dp))
        iconRect.offset(scale.scale((-9).dp), scale.scale((-16).dp))
        iconRect.offset(lineRect.left, lineRect.top)
        indexIconDrawable?.bounds = iconRect
        indexIconDrawable?.draw(canvas)
        indexTextPaint.textSize = scale.scale(40f)
        canvas.drawText(index.toString(), iconRect.centerX().toFloat(), iconRect.bottom - scale.scale(23f), indexTextPaint)
    }

    private fun drawStraightLine(lineBox: ResultBox, canvas: Canvas, paint: Paint) {
        // Joins corner 4 to corner 3, the box's bottom edge, so the mark reads as an underline
        // even when the box is slanted.
        val startPoint = Point(lineBox.x4, lineBox.y4)
        val endPoint = Point(lineBox.x3, lineBox.y3)


        canvas.drawLine(
            startPoint.x.toFloat(),
            startPoint.y.toFloat(),
            endPoint.x.toFloat(),
            endPoint.y.toFloat(),
            paint
        )
    }

    // 波浪线
    private fun drawWaveLine(lineBox: ResultBox, canvas: Canvas, paint: Paint, waveLength: Float = 20f, amplitude: Float = 5f) {
        val startPoint = Point(lineBox.x4, lineBox.y4)
        val endPoint = Point(lineBox.x3, lineBox.y3)
        var currentPoint = startPoint.x * 1f
        val deltaX = waveLength
        // Vertical rise per wavelength, so the wave follows a tilted baseline. When both ends
        // share an x, the loop below never runs, so this value is never used.
        val deltaY = (endPoint.y - startPoint.y) * deltaX / (endPoint.x - startPoint.x)

        val path = Path()
        path.moveTo(startPoint.x * 1f, startPoint.y * 1f)
        // Each pass adds an upward half-arc and then a downward one. The second half is skipped
        // once past the end, so the path can overrun. Trace: width 100, wavelength 30 gives ends
        // at 30, 60 and 90, then one last half-arc ending at 105.
        while (currentPoint < endPoint.x) {
            currentPoint += deltaX
            path.rQuadTo(deltaX / 4, -amplitude, deltaX / 2, deltaY / 2f)
            if (currentPoint < endPoint.x) {
                path.rQuadTo(deltaX / 4, amplitude, deltaX / 2, deltaY / 2f)
            }
        }
        canvas.drawPath(path, paint)
    }

    private fun drawItem(data: CheckItem, canvas: Canvas, imageIndex: Int) {
        val firstBox = data.boxes.firstOrNull()
        // An item is drawn only when its first box belongs to this image; an empty box list yields
        // null, which never equals the index.
        if (firstBox?.imageIndex != imageIndex) return

        // Codes: 1 means insert, 2 delete and 3 modify; any other value draws nothing.
        when (data.operationType) {
            2 -> {
                drawDeleteItem(canvas, data)
            }
            1 -> {
                drawInsertItem(canvas, data)
            }
            3 -> {
                // 渲染 替换和修改的icon
                drawModifyItem(canvas, data)
            }
        }
    }

    private fun drawModifyItem(canvas: Canvas, data: CheckItem) {
        val rect = Rect(0, 0, canvas.width, canvas.height)
        // The canvas check runs before handleShortBox, so a widened rect can still reach past the
        // canvas edge.
        val markRect = data.boxes.firstOrNull()?.checkRect ?: return
        if (!checkRect(rect, markRect)) return
        markRect.handleShortBox()
        val icon = modifyIcon ?: return
        icon.bounds = markRect
        icon.draw(canvas)
        val correctedContent = data.correctedContent
        if (correctedContent.isNullOrBlank()) return
        val (x, y) = correctedContent.handleCharOffset(markRect)
        // Text size scales with bitmap width, for example 1000px wide gives 40px text.
        val textSize = canvas.width / 25f
        drawText(correctedContent, canvas, x, y, textSize)
    }

    private fun drawInsertItem(canvas: Canvas, data: CheckItem) {
        val rect = Rect(0, 0, canvas.width, canvas.height)
        val markRect = data.boxes.firstOrNull()?.insertRect ?: return
        if (!checkRect(rect, markRect)) return
        // A narrow insert box is widened to twice its height around its centre. Trace: left 100,
        // right 110, top 50, bottom 70 becomes left 85, right 125.
        if (markRect.width() < markRect.height()) {
            markRect.set(markRect.centerX() - markRect.height(), markRect.top, markRect.centerX() + markRect.height(), markRect.bottom)
        }
        insertIcon?.also {
            it.bounds = markRect
            it.draw(canvas)
        }
        val correctedContent = data.correctedContent
        if (correctedContent.isNullOrBlank()) return
        val (x, y) = correctedContent.handleCharOffset(markRect)
        val textSize = canvas.width / 25f
        drawText(correctedContent, canvas, x, y, textSize)
    }

    private fun drawDeleteItem(canvas: Canvas, data: CheckItem) {
        val rect = Rect(0, 0, canvas.width, canvas.height)
        val markRect = data.boxes.firstOrNull()?.deleteRect ?: return
        if (!checkRect(rect, markRect)) return
        deleteIcon?.also {
            it.bounds = markRect
            it.draw(canvas)
        }
    }

    /**
     * Defaults to the horizontal centre at the box top, so text with centred alignment sits above
     * the mark. Commas are moved right and up by half the height, and quotes down by half;
     * height/2 is integer division.
     */
    private fun String.handleCharOffset(markRect: Rect): Pair<Float, Float> {
        val height = markRect.height()
        var x = (markRect.left + markRect.right) / 2f
        var y = markRect.top.toFloat()
        when (this) {
            "、", "，" -> {
                x += (height / 2)
                y -= height/2
            }
            "“" -> {
                y += (height / 2)
            }
            "”" -> {
                y += (height / 2)
            }
        }
        return Pair(x, y)
    }

    /**
     * Makes a box narrower than it is tall roughly square. Trace: centre 100, width 10, height 40
     * becomes left 80, right 120.
     */
    private fun Rect.handleShortBox() {
        val height = this.height()
        if (this.width() < height) {
            val centerX = this.centerX()
            this.set(centerX - height/2, top, centerX + height/2, bottom);
        }
    }

    /**
     * The stroke is drawn first so that the red fill covers the inner half of the white outline.
     */
    private fun drawText(content: String, canvas: Canvas, x: Float, y: Float, textSize: Float = 40f) {
        strokePaint.textSize = textSize
        fillPaint.textSize = textSize
        canvas.drawText(content, x, y, strokePaint)
        canvas.drawText(content, x, y, fillPaint)
    }

    /**
     * Logs and rejects any rect that is not entirely within the canvas bounds.
     */
    private fun checkRect(canvasRect: Rect, rect: Rect): Boolean {
        if (!canvasRect.contains(rect)) {
            L.error("CheckImageMarkHelper", "drawItem: rect not in canvasRect, rect: $rect, canvasRect: $canvasRect")
            return false
        }
        return true
    }

    /**
     * Multiplies by a fixed ratio. The Int overload truncates toward zero, so small negative
     * offsets can lose a pixel.
     */
    class IntScale(private val radio: Float) {
        fun scale(dp: Float): Float {
            return dp * radio
        }
        fun scale(dp: Int): Int {
            return (dp * radio).toInt()
        }
    }
}

// 四个顶点围成的外接矩形
private val ResultBox.checkRect: Rect
    get() {
        // Each access builds a new Rect, which is why callers such as deleteRect and
        // handleShortBox can mutate the result freely.
        val rect = Rect()
        rect.left = minOf(x1, x4)
        rect.top = minOf(y1, y2)
        rect.right = maxOf(x2, x3)
        rect.bottom = maxOf(y3, y4)
        return rect
    }

// 删除图标区域：向上、向右扩展
private val ResultBox.deleteRect: Rect
    get() {
        val rect = checkRect
        val height = rect.height()
        val width = rect.width()
        // Grows the box upward by three quarters of its height and rightward by three quarters of
        // its width. Trace: x 100..140 and y 200..220 becomes top 185 and right 170.
        rect.top -= height * 3 / 4
        rect.right = width * 3 / 4 + rect.right
        return rect
    }

// 插入图标区域：上移并向右平移半个宽度
private val ResultBox.insertRect: Rect
    get() {
        val rect = checkRect
        val height = rect.height()
        val width = rect.width()
        // Trims the box vertically and shifts it right by half its width. Trace: x 100..140 and y
        // 200..220 becomes top 196, bottom 210, left 120 and right 160.
        rect.top -= height / 5
        rect.bottom -= height / 2
        val halfWidth = width / 2
        rect.left = rect.left + halfWidth
        rect.right += halfWidth
        return rect
    }
