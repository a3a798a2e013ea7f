/*
 * Draws correction marks onto a page bitmap. drawCheckMark wraps the bitmap in a Canvas and first
 * underlines each sentence evaluation with a wave or straight line and a numbered badge. It then
 * overlays an insert, delete or modify icon, with optional corrected text, for each check item.
 * Only boxes whose imageIndex matches the requested page are drawn, and boxes not lying fully
 * inside the canvas are skipped. The paints and drawables are shared by every call, and their text
 * size, stroke width or bounds are set just before each use.
 */
package com.cytavel.android.odin.business.check.logic

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.vallenix.android.solar.log.L
import com.cytavel.android.odin.OdinApplication
import com.cytavel.android.odin.R
import com.cytavel.android.odin.business.check.data.CheckItem
import com.cytavel.android.odin.business.check.data.CheckResultData
import com.cytavel.android.odin.business.check.data.ResultBox
import com.cytavel.android.odin.business.check.data.SentenceEvaluationItem
import com.cytavel.android.odin.core.utils.getDp
import com.cytavel.android.odin.datastore.OdinDataStore

object CheckImageMarkHelper {
    /**
     * Loaded on first use; the same instance serves every mark, so its bounds are assigned right
     * before each draw.
     */
    private val modifyIcon: Drawable? by lazy {
        ContextCompat.getDrawable(
            OdinApplication.instance,
            com.cytavel.android.odin.check.R.drawable.odin_check_result_checkpath_modify
        )
    }

    private val deleteIcon: Drawable? by lazy {
        ContextCompat.getDrawable(
            OdinApplication.instance,
            com.cytavel.android.odin.check.R.drawable.odin_check_result_checkpath_delete
        )
    }

    private val insertIcon: Drawable? by lazy {
        ContextCompat.getDrawable(
            OdinApplication.instance,
            com.cytavel.android.odin.check.R.drawable.odin_check_result_checkpath_insert
        )
    }
    /**
     * White outline drawn beneath fillPaint so the red correction text stays readable on any
     * background; textSize is replaced in drawText.
     */
    private val strokePaint = Paint().apply {
        color = Color.WHITE
        textSize = 40f
        style = Paint.Style.STROKE
        strokeWidth = 6f
        isAntiAlias = true
        textAlign = Paint.Align.CENTER
    }

    private val fillPaint = Paint().apply {
        color = Color.RED
        textSize = 40f
        style = Paint.Style.FILL_AND_STROKE  // 使用FILL_AND_STROKE确保填充和轮廓同时绘制~
        strokeWidth = 1f
        isAntiAlias = true
        textAlign = Paint.Align.CENTER
    }

    /**
     * strokeWidth here is only an initial value; drawLine recomputes it from the canvas scale
     * before each use.
     */
    private val linePaintGood = Paint().apply {
        color = Color.parseColor("#FF20E7E7")
        style = Paint.Style.STROKE
        strokeWidth = 2f
        isAntiAlias = true
    }

    private val linePaintPolish = Paint().apply {
        color = Color.parseColor("#FFFFBB1A")
        style = Paint.Style.STROKE
        strokeWidth = 2f
        isAntiAlias = true
    }

    private val linePaintTest = Paint().apply {
        color = Color.RED
        style = Paint.Style.STROKE
        strokeWidth = 1f
        isAntiAlias = true
    }

    /**
     * Unlike the icons above, this is loaded as soon as the object is initialised, not lazily.
     */
    private val indexIconDrawable = ContextCompat.getDrawable(
        OdinApplication.instance,
        com.cytavel.android.odin.check.R.drawable.odin_check_result_index_icon
    )

    private val indexTextPaint: Paint = Paint().apply {
        color = Color.parseColor("#FFFFFFFF")
        textSize = 40f
        style = Paint.Style.FILL
        isAntiAlias = true
        textAlign = Paint.Align.CENTER
    }

    /**
     * Returns false and logs an error when rect is not entirely within the canvas, so callers skip
     * marks that would be clipped.
     */
    private fun checkRect(canvasRect: Rect, rect: Rect): Boolean {
        return if (!canvasRect.contains(rect)) {
            L.error("CheckImageMarkHelper", "drawItem: rect not in canvasRect, rect: $rect, canvasRect: $canvasRect")
            false
        } else {
            true
        }
    }

    /**
     * Shown only when the data-store flag is on: outlines each box through edges 1-2, 3-2, 1-4 and
     * 3-4, the corners getCheckRect treats as top-left, top-right, bottom-right and bottom-left.
     */
    private fun drawDebugLine(boxes: List<ResultBox>, canvas: Canvas) {
        if (!OdinDataStore.needShowDebugLine) return

        boxes.forEach { box ->
            canvas.drawLine(
                box.x1.toFloat(), box.y1.toFloat(),
                box.x2.toFloat(), box.y2.toFloat(),
                linePaintTest
            )

            canvas.drawLine(
                box.x3.toFloat(), box.y3.toFloat(),
                box.x2.toFloat(), box.y2.toFloat(),
                linePaintTest
            )

            canvas.drawLine(
                box.x1.toFloat(), box.y1.toFloat(),
                box.x4.toFloat(), box.y4.toFloat(),
                linePaintTest
            )

            canvas.drawLine(
                box.x3.toFloat(), box.y3.toFloat(),
                box.x4.toFloat(), box.y4.toFloat(),
                linePaintTest
            )
        }
    }

    /**
     * Only the item's first box is used; the icon fills the enlarged delete rect, which reaches
     * above and to the right of the text box.
     */
    private fun drawDeleteItem(
        canvas: Canvas,
        item: CheckItem,
    ) {
        val canvasRect = Rect(0, 0, canvas.width, canvas.height)
        val box = item.boxes.firstOrNull() ?: return
        val rect = box.getDeleteRect() ?: return
        if (!checkRect(canvasRect, rect)) return
        if (deleteIcon == null) return
        deleteIcon?.bounds = rect

        deleteIcon?.draw(canvas)
    }

    private fun drawInsertItem(
        canvas: Canvas,
        item: CheckItem,
    ) {
        val canvasRect = Rect(0, 0, canvas.width, canvas.height)
        val box = item.boxes.firstOrNull() ?: return
        val rect = box.getInsertRect() ?: return
        if (!checkRect(canvasRect, rect)) return
        // A box narrower than tall is widened to twice its height around its centre; for example,
        // width 10, height 30 and centerX 100 give left 70 and right 130.
        if (rect.width() < rect.height()) {
            rect.set(
                rect.centerX() - rect.height(),
                rect.top,
                rect.centerX() + rect.height(),
                rect.bottom
            )
        }
        insertIcon?.bounds = rect
        insertIcon?.draw(canvas)

        // 文字渲染~~~~
        item.correctedContent.takeIf { it.isNullOrBlank().not() }?.let {
            val (x, y) = handleCharOffset(rect, it)
            // Text size is 1/25 of the canvas width, e.g. 40 px on a 1000 px wide page.
            drawText(it, canvas, x, y, canvas.width / 25f)
        }
    }

    private fun drawItem(
        item: CheckItem,
        canvas: Canvas,
        imageIndex: Int,
    ) {
        val box = item.boxes.firstOrNull() ?: return
        // An item whose first box belongs to another page is skipped entirely, even if later boxes
        // are on this page.
        if (box.imageIndex != imageIndex) return
        // 1: insert, 2: delete, 3: modify
        when (item.operationType) {
            1 -> drawInsertItem(canvas, item)
            2 -> drawDeleteItem(canvas, item)
            3 -> drawModifyItem(canvas, item)
        }
    }

    private fun drawLine(
        item: SentenceEvaluationItem,
        canvas: Canvas,
        imageIndex: Int,
    ) {
        val canvasRect = Rect(0, 0, canvas.width, canvas.height)
        val targetBoxes = mutableListOf<ResultBox>()
        for (box in item.boxes) {
            if (box.imageIndex == imageIndex) targetBoxes.add(box)
        }

        val filteredList = mutableListOf<ResultBox>()
        // Boxes only partly on the canvas are dropped here without the log that checkRect writes.
        for (box in targetBoxes) {
            if (canvasRect.contains(box.getCheckRect())) filteredList.add(box)
        }

        if (filteredList.isEmpty()) return
        drawDebugLine(filteredList, canvas)
        // The badge goes on the first visible box only, so a sentence spanning several lines is
        // numbered once.
        drawSentenceIndex(filteredList.first(), canvas, item.sentenceId)
        // Sizes are relative to a 375 dp design width; on a canvas 750 dp wide the scale is 2,
        // giving a 3 dp stroke.
        val scale = canvas.width.toFloat() / getDp(375)
        // 1: good sentence (wave line), 2: needs polishing (straight line)
        when (item.evaluationType) {
            1 -> {
                // The shared paint is mutated here, which is why each branch sets the width before
                // drawing.
                linePaintGood.strokeWidth = getDp(1.5f) * scale
                val waveLength = getDp(10) * scale
                val amplitude = getDp(2f) * scale
                filteredList.forEach { drawWaveLine(it, canvas, linePaintGood, waveLength, amplitude) }
            }

            2 -> {
                linePaintPolish.strokeWidth = getDp(1.5f) * scale
                filteredList.forEach { drawStraightLine(it, canvas, linePaintPolish) }
            }
        }
    }

    private fun drawModifyItem(
        canvas: Canvas,
        item: CheckItem,
    ) {
        val canvasRect = Rect(0, 0, canvas.width, canvas.height)
        val box = item.boxes.firstOrNull() ?: return
        val rect = box.getCheckRect() ?: return
        if (!checkRect(canvasRect, rect)) return
        // Narrow boxes, such as a single punctuation mark, are widened so the icon is not
        // squeezed.
        rect.handleShortBox()
        if (modifyIcon == null) return
        modifyIcon?.bounds = rect
        modifyIcon?.draw(canvas)
        // 文字渲染~~~~
        item.correctedContent.takeIf { it.isNullOrBlank().not() }?.let {
            val (x, y) = handleCharOffset(rect, it)
            drawText(it, canvas, x, y, canvas.width / 25f)
        }
    }

    private fun drawSentenceIndex(
        lineBox: ResultBox,
        canvas: Canvas,
        index: Int,
    ) {
        val rect = lineBox.getCheckRect()
        val scale = canvas.width.toFloat() / getDp(375)
        val scaleFactor = IntScale(scale)
        // The badge is 18 by 23 dp scaled; the offsets of -9 and -16 dp centre it on the box's
        // left edge and raise it mostly above the top.
        val scaledRect = Rect(
            0,
            0,
            scaleFactor.scale(getDp(18)),
            scaleFactor.scale(getDp(23))
        )
        scaledRect.offset(scaleFactor.scale(getDp(-9)), scaleFactor.scale(getDp(-16)))
        scaledRect.offset(rect.left, rect.top)

        // 绘制图标
        indexIconDrawable?.let {
            it.bounds = scaledRect
            it.draw(canvas)
        }

        // Text size and baseline scale as floats, while the badge rect sizes are truncated to
        // whole pixels by IntScale.
        indexTextPaint.textSize = scaleFactor.scale(40f)
        canvas.drawText(
            index.toString(),
            scaledRect.centerX().toFloat(),
            scaledRect.bottom - scaleFactor.scale(23f),
            indexTextPaint
        )
    }

    private fun drawStraightLine(
        lineBox: ResultBox,
        canvas: Canvas,
        paint: Paint,
    ) {
        // Underlines along the bottom edge, from corner 4 to corner 3.
        canvas.drawLine(lineBox.x4.toFloat(), lineBox.y4.toFloat(), lineBox.x3.toFloat(), lineBox.y3.toFloat(), paint)
    }

    private fun drawText(
        text: String,
        canvas: Canvas,
        x: Float,
        y: Float,
        textSize: Float = 40f,
    ) {
        strokePaint.textSize = textSize
        fillPaint.textSize = textSize
        // Stroke first, then fill; reversed, the white outline would cover the red glyphs.
        canvas.drawText(text, x, y, strokePaint)
        canvas.drawText(text, x, y, fillPaint)
    }

    private fun drawWaveLine(
        lineBox: ResultBox,
        canvas: Canvas,
        paint: Paint,
        waveLength: Float = 20f,
        amplitude: Float = 5f,
    ) {
        var x = lineBox.x4.toFloat()
        val y = lineBox.y4.toFloat()
        val targetX = lineBox.x3.toFloat()

        // Vertical rise over one waveLength along the bottom edge; for example, y3-y4 = 4, x3-x4 =
        // 100 and waveLength 10 give 0.4, so each half-wave rises 0.2 and the wave follows a
        // tilted line.
        val slope = (lineBox.y3 - lineBox.y4) * waveLength / (lineBox.x3 - lineBox.x4)

        val path = Path()
        path.moveTo(x, y)

        // Each pass adds a crest and a trough, each half a wavelength wide; the trough is omitted
        // once x reaches targetX, so the path ends less than half a wavelength past targetX.
        while (x < targetX) {
            x += waveLength
            val controlOffset = waveLength / 4
            val endOffset = waveLength / 2

            // Top control point for quad curve
            path.rQuadTo(
                controlOffset,
                -amplitude,
                endOffset,
                slope / 2
            )

            // Bottom control point for quad curve
            if (x < targetX) { // Only if we haven't reached the end
                path.rQuadTo(
                    controlOffset,
                    amplitude,
                    endOffset,
                    slope / 2
                )
            }
        }

        canvas.drawPath(path, paint)
    }

    /**
     * By default the text is horizontally centred with its baseline on the box's top edge, so it
     * sits just above the box. With a box height of 30, a comma or enumeration comma moves 15
     * right and 15 up, and a quotation mark moves 15 down.
     */
    private fun handleCharOffset(rect: Rect, correctedContent: String): Pair<Float, Float> {
        val h = rect.height()
        var x = (rect.left + rect.right) / 2f
        var y = rect.top.toFloat()
        when (correctedContent) {
            "，", "、" -> {
                x += (h / 2).toFloat()
                y -= (h / 2).toFloat()
            }

            "“" -> y += (h / 2).toFloat()
            "”" -> y += (h / 2).toFloat()
        }
        return Pair(x, y)
    }

    /**
     * Sets the width to the height around the centre; for example, width 10, height 30 and centerX
     * 100 give 85 to 115.
     */
    private fun Rect.handleShortBox() {
        if (width() < height()) {
            set(centerX() - height() / 2, top, centerX() + height() / 2, bottom)
        }
    }

    /**
     * The bitmap must be mutable for Canvas. Sentence lines are drawn first, so item icons and
     * text end up on top of them.
     */
    fun drawCheckMark(bitmap: Bitmap, checkResultData: CheckResultData, imageIndex: Int) {
        val canvas = Canvas(bitmap)
        for (item in checkResultData.sentenceEvaluationItems) {
            drawLine(item, canvas, imageIndex)
        }
        for (item in checkResultData.checkItems) {
            drawItem(item, canvas, imageIndex)
        }
    }

    /**
     * The Int overload truncates toward zero after multiplying.
     */
    class IntScale(private val radio: Float) {
        fun scale(value: Int): Int = (value * radio).toInt()
        fun scale(value: Float): Float = value * radio
    }
}
