/*
 * Detects layout regions in a bitmap with a quantized detector run through a cached interpreter,
 * then picks one region relative to a default rectangle given by the caller. layout() drives the
 * flow: preprocess packs the bitmap into RGB bytes, and the interpreter fills a one-byte-per-value
 * output buffer. Rows are then dequantized with outputScale and outputZeroPoint. postProcess runs
 * nonMaximumSuppression, maps boxes back to source pixels and scores them against the default
 * rectangle through overlapAreaAndRatio. preload() should run before layout() so that
 * dequantization uses the model's own parameters instead of the built-in defaults.
 */
package com.bramenia.android.vgo.paprika.layout

import android.content.Context
import android.graphics.Bitmap
import com.cytavel.leo.paprika.interpreter.Interpreter
import com.cytavel.leo.paprika.interpreter.ModelLoader
import com.cytavel.leo.paprika.interpreter.UrlModelLoader
import com.cytavel.leo.paprika.interpreter.impl.CacheableInterpreter
import com.cytavel.leo.paprika.interpreter.impl.InterpreterCache
import com.cytavel.leo.paprika.interpreter.impl.ThreadSafeInterpreter
import java.io.Closeable
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sqrt
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * 基于paprika的版面分析，根据默认区域计算版面分析结果
 */
class PaprikaLayout(
    useGpu: Boolean = true,
    keepAliveTime: Long = 60 * 1000L,
    loader: ModelLoader,
    private val overlapRatioThreshold: Float = 0.9f,
    private val validAreaRatioThreshold: Float = 0.05f,
    private val centerDisRatioThreshold: Float = 0.1f,
    private val boxAreaRatioThreshold: Float = 0.1f,
    private val overlapRatioGapThreshold: Float = 0.1f,
    private val CONF_THRESHOLD: Float = 0.25f, // 置信度阈值
    private val IOU_THRESHOLD: Float = 0.45f, // iou阈值
    private val OUT_COL_SIZE: Int = 6, // [x, y, w, h, c, cls]
    private val ENLARGE_X_RATE: Float = 0.1f,
    private val ENLARGE_Y_RATE: Float = 0.1f,
) : Closeable {

    companion object {

        private const val TAG = "paprika-layout"

        /**
         * Side of the square model input; layout() scales the first four output columns by it and
         * postProcess uses it to undo the padded resize.
         */
        private const val DST_SIZE = 640
        /**
         * Number of output rows read per inference; together with OUT_COL_SIZE it sizes the output
         * buffer at one byte per value.
         */
        private const val OUT_ROW_SIZE = 25200

        /**
         * Forwards every setting to the constructor by name; keepAliveTime is not passed, so
         * instances built here get the 60-second default.
         */
        private fun fromLoader(
            loader: ModelLoader, useGpu: Boolean,
            overlapRatioThreshold: Float,
            validAreaRatioThreshold: Float,
            centerDisRatioThreshold: Float,
            boxAreaRatioThreshold: Float,
            overlapRatioGapThreshold: Float,
            confThreshold: Float, iouThreshold: Float, outColSize: Int,
            enlargeXRate: Float = 0.1f, enlargeYRate: Float = 0.1f,
        ): PaprikaLayout {
            return PaprikaLayout(
                useGpu, loader = loader,
                overlapRatioThreshold = overlapRatioThreshold,
                validAreaRatioThreshold = validAreaRatioThreshold,
                centerDisRatioThreshold = centerDisRatioThreshold,
                boxAreaRatioThreshold = boxAreaRatioThreshold,
                overlapRatioGapThreshold = overlapRatioGapThreshold,
                CONF_THRESHOLD = confThreshold,
                IOU_THRESHOLD = iouThreshold,
                OUT_COL_SIZE = outColSize,
                ENLARGE_X_RATE = enlargeXRate, ENLARGE_Y_RATE = enlargeYRate
            )
        }

        fun fromUrl(
            context: Context, url: String, md5: String, useGpu: Boolean,
            overlapRatioThreshold: Float = 0.9f,
            validAreaRatioThreshold: Float = 0.05f,
            centerDisRatioThreshold: Float = 0.1f,
            boxAreaRatioThreshold: Float = 0.1f,
            overlapRatioGapThreshold: Float = 0.1f,
            confThreshold: Float = 0.25f, iouThreshold: Float = 0.45f, outColSize: Int = 6,
            enlargeXRate: Float = 0.1f, enlargeYRate: Float = 0.1f,
        ): PaprikaLayout {
            // Uses external cache storage when externalCacheDir is non-null, otherwise internal
            // cache, with models under a layout subfolder.
            val cacheDir = File(context.externalCacheDir ?: context.cacheDir, "layout")
            val loader = UrlModelLoader(url, md5, cacheDir, context)
            return fromLoader(
                loader,
                useGpu,
                overlapRatioThreshold = overlapRatioThreshold,
                validAreaRatioThreshold = validAreaRatioThreshold,
                centerDisRatioThreshold = centerDisRatioThreshold,
                boxAreaRatioThreshold = boxAreaRatioThreshold,
                overlapRatioGapThreshold = overlapRatioGapThreshold,
                confThreshold = confThreshold, iouThreshold = iouThreshold, outColSize = outColSize,
                enlargeXRate = enlargeXRate, enlargeYRate = enlargeYRate
            )
        }

    }

    /**
     * Interpreter that every inference, preload and close call goes through; it is assigned once
     * in init.
     */
    private val wrapper: Interpreter

    /**
     * Dequantization scale and zero point for output bytes; these defaults apply until preload()
     * finds non-null quantizationParams on the interpreter.
     */
    private var outputScale: Float = 0.004399342350661755f
    private var outputZeroPoint: Int = 3

    init {
        // The cache key differs for GPU and CPU, so only an interpreter cached for the same mode
        // is reused.
        val model = "$TAG-" + if (useGpu) "G" else "C"

        // Keep-alive values below five seconds are raised, e.g. 2000 becomes 5000.
        val timeout = keepAliveTime.coerceAtLeast(5 * 1000L)
        // Takes any interpreter cached under this key out of InterpreterCache and reuses it;
        // otherwise builds a new ThreadSafeInterpreter from the loader.
        val underlying = InterpreterCache.remove(model)
            ?: ThreadSafeInterpreter(TAG, useGpu, loader, -1)
        wrapper = CacheableInterpreter(timeout, underlying, model)
    }

    /**
     * 裁剪数值
     */
    private fun clip(x: Float, border: Int): Float {
        // Clamps to [0, border]; e.g. -3 becomes 0, and 1300 with border 1280 becomes 1280.
        return max(0F, min(x, border.toFloat()))
    }

    /**
     * 计算iou
     */
    private fun iou(box1: FloatArray, box2: FloatArray): Float {
        // Boxes are [x1, y1, x2, y2]. For [0,0,10,10] and [5,5,15,15] the intersection is 25 and
        // the union is 100+100-25=175, giving about 0.143.
        val interLeft = max(box1[0], box2[0])
        val interTop = max(box1[1], box2[1])
        val interRight = min(box1[2], box2[2])
        val interBottom = min(box1[3], box2[3])

        // Touching or disjoint boxes return 0 before any division takes place.
        if (interRight <= interLeft || interBottom <= interTop) {
            return 0F
        }
        val interS = (interRight - interLeft) * (interBottom - interTop)

        val s1 = (box1[2] - box1[0]) * (box1[3] - box1[1])
        val s2 = (box2[2] - box2[0]) * (box2[3] - box2[1])

        return interS / (s1 + s2 - interS)
    }

    /**
     * nms
     */
    private fun nonMaximumSuppression(output: Array<FloatArray>): List<FloatArray> {
        // The first pass keeps rows whose column 4 alone beats CONF_THRESHOLD; its product with
        // column 5 is tested again below.
        val confList = output.filter { it[4] > CONF_THRESHOLD }

        val outputListFiltered = ArrayList<FloatArray>()
        for (outBox in confList) {
            // Combined score; a row is converted and kept only if this product also exceeds
            // CONF_THRESHOLD. With 0.25, 0.6*0.5=0.30 passes but 0.6*0.4=0.24 does not.
            val conf = outBox[4] * outBox[5]
            if (conf > CONF_THRESHOLD) {
                // 中心点+宽高 转为 左上角+右下角
                val x = outBox[0]
                val y = outBox[1]
                val w = outBox[2] / 2
                val h = outBox[3] / 2

                // Rewrites the row in place, so the array passed in ends up holding corner boxes;
                // e.g. center (100,50) with size 40x20 becomes [80,40,120,60].
                outBox[0] = x - w
                outBox[1] = y - h
                outBox[2] = x + w
                outBox[3] = y + h
                outBox[4] = conf
            }
            if (conf > CONF_THRESHOLD) {
                outputListFiltered.add(outBox)
            }
        }

        val outputList = outputListFiltered.toMutableList()
        if (outputList.size > 1) {
            outputList.sortByDescending { it[4] } // 降序排列
        }
        val keep = ArrayList<FloatArray>()
        // Greedy suppression: take the highest remaining score, then drop each remaining box whose
        // IoU with it is at least IOU_THRESHOLD. Kept boxes come out in descending score order.
        while (outputList.isNotEmpty()) {
            val max = outputList.first()
            keep.add(max)
            outputList.removeAt(0)

            outputList.removeAll { iou(max, it) >= IOU_THRESHOLD }
        }
        return keep
    }

    /**
     * 计算区域重叠面积、重叠比例、中心点距离
     */
    private fun overlapAreaAndRatio(defaultPoints: List<Float>, layoutBox: List<Float>): Triple<Float, Float, Float> {
        // Intersection of the default rectangle with the mapped box, floored at zero on each axis
        // so that disjoint boxes give area 0.
        val interLeft = max(defaultPoints[0], layoutBox[0])
        val interTop = max(defaultPoints[1], layoutBox[1])
        val interRight = min(defaultPoints[2], layoutBox[2])
        val interBottom = min(defaultPoints[3], layoutBox[3])

        val layoutInterS =
            max(0F, interRight - interLeft) * max(0F, interBottom - interTop)
        val layoutS = (layoutBox[2] - layoutBox[0]) * (layoutBox[3] - layoutBox[1])
        // The ratio is taken against the layout box's own area, not the default rectangle. A
        // zero-area box gives NaN here, but with the default threshold such boxes fail the area
        // filter in postProcess before the value is stored.
        val layoutRatio = layoutInterS / layoutS
        val defaultCenterX = (defaultPoints[0] + defaultPoints[2]) / 2
        val defaultCenterY = (defaultPoints[1] + defaultPoints[3]) / 2
        val layoutBoxCenterX = (layoutBox[0] + layoutBox[2]) / 2
        val layoutBoxCenterY = (layoutBox[1] + layoutBox[3]) / 2
        // Euclidean distance between the two centers; later code reads it through last() to rank
        // candidates.
        val layoutDis = sqrt((defaultCenterX - layoutBoxCenterX).pow(2) + (defaultCenterY - layoutBoxCenterY).pow(2))

        return Triple(layoutInterS, layoutRatio, layoutDis)
    }

    /**
     * 筛选框
     */
    private fun postProcess(
        output: Array<FloatArray>, width: Int, height: Int, defaultPoints: List<Float>
    ): Pair<List<Float>, List<List<Float>>> {
        val outputList = nonMaximumSuppression(output)

        val outputListNew = arrayListOf<List<Float>>()
        // With no detections the default rectangle is returned as is, without the enlargement
        // applied at the end.
        if (outputList.isEmpty()) return Pair(defaultPoints, outputListNew)

        // 转换坐标系
        val ratio = min(DST_SIZE.toFloat() / width, DST_SIZE.toFloat() / height)
        val dw = (DST_SIZE.toFloat() - width * ratio) / 2
        val dh = (DST_SIZE.toFloat() - height * ratio) / 2

        // Area of the default rectangle, used as the denominator for the validity test and the
        // area-gap test.
        val imageArea = (defaultPoints[2] - defaultPoints[0]) * (defaultPoints[3] - defaultPoints[1])

        // layoutRatioArr collects boxes that lie mostly inside the default rectangle (ratio above
        // overlapRatioThreshold). overlapRatioArr collects boxes that touch it at all. Both hold
        // only boxes that also go into outputListNew.
        val layoutRatioArr = arrayListOf<List<Float>>()
        val overlapRatioArr = arrayListOf<List<Float>>()

        outputList.forEachIndexed { index, _ ->
            val layoutX1 = clip((outputList[index][0] - dw) / ratio, width)
            val layoutY1 = clip((outputList[index][1] - dh) / ratio, height)
            val layoutX2 = clip((outputList[index][2] - dw) / ratio, width)
            val layoutY2 = clip((outputList[index][3] - dh) / ratio, height)

            val conf = outputList[index][4]
            val layoutS = (layoutX2 - layoutX1) * (layoutY2 - layoutY1)

            val (layoutInterS, layoutRatio, layoutDis) = overlapAreaAndRatio(
                defaultPoints, listOf(
                    layoutX1, layoutY1, layoutX2, layoutY2
                )
            )

            // Keeps only boxes covering more than validAreaRatioThreshold of the default area;
            // with 0.05 and a 1000x800 default that means more than 40000. Each row is [x1, y1,
            // x2, y2, conf, area, interArea, overlapRatio, centerDistance], and later code relies
            // on indexes 5 and 7 and on last().
            if (layoutS / imageArea > validAreaRatioThreshold) {
                outputListNew.add(
                    listOf(
                        layoutX1,
                        layoutY1,
                        layoutX2,
                        layoutY2,
                        conf,
                        layoutS,
                        layoutInterS,
                        layoutRatio,
                        layoutDis
                    )
                )

                if (layoutRatio > overlapRatioThreshold) {
                    layoutRatioArr.add(
                        listOf(
                            layoutX1,
                            layoutY1,
                            layoutX2,
                            layoutY2,
                            conf,
                            layoutS,
                            layoutInterS,
                            layoutRatio,
                            layoutDis
                        )
                    )
                }

                if (layoutRatio > 0) {
                    overlapRatioArr.add(
                        listOf(
                            layoutX1,
                            layoutY1,
                            layoutX2,
                            layoutY2,
                            conf,
                            layoutS,
                            layoutInterS,
                            layoutRatio,
                            layoutDis
                        )
                    )
                }
            }
        }
        // This is the longer side of the default rectangle; gaps between center distances are
        // divided by it.
        val defaultDiagonalDistance =
            max((defaultPoints[2] - defaultPoints[0]), (defaultPoints[3] - defaultPoints[1]))
        val defaultS = (defaultPoints[2] - defaultPoints[0]) * (defaultPoints[3] - defaultPoints[1])
        // Falls back to the unenlarged default rectangle when no box passed the area filter, or
        // when at least two boxes overlap it and more than two lie mostly inside it.
        if ((overlapRatioArr.isEmpty() && outputListNew.isEmpty()) || (overlapRatioArr.size > 1 && layoutRatioArr.size > 2)) {
            // 没有与默认区域重叠的有效版面区域，或重叠区域过多，则返回默认区域
            return Pair(defaultPoints, outputListNew)
        }
        // Chooses by how many boxes touch the default rectangle: with none, the nearest center
        // among all valid boxes wins; with exactly one, that box wins. With more, the choice
        // depends on how many lie mostly inside.
        val finalLayoutPoints = when (overlapRatioArr.size) {
            0 -> {
                // 选择中心点距离最近的区域
                val resultList = outputListNew.minByOrNull { it.last() }!!
                resultList.subList(0, 4)
            }

            1 -> overlapRatioArr.first().subList(0, 4)
            else -> when (layoutRatioArr.size) {
                0 -> {
                    if (overlapRatioArr.size > 1) {
                        // Sorting by center distance makes res1 the nearest and res2 the second
                        // nearest; this branch always has at least two entries.
                        overlapRatioArr.sortBy { it.last() }
                    }
                    val res1 = overlapRatioArr.first() // 中心点距离最近的区域
                    val res2 = overlapRatioArr[1] // 中心点距离次近的区域

                    // The distance gap is normalized by the longer default side. For side 1000 and
                    // distances 120 and 180 the gap is 0.06, within 0.1, so overlap ratios decide
                    // instead of distance alone.
                    val finalRes = if (!(abs(res1.last() - res2.last()) / defaultDiagonalDistance <= centerDisRatioThreshold)) {
                        // 中心点距离相差较大，选择距离最近的
                        res1.subList(0, 4)
                    } else {
                        // 按重叠率区分大小
                        val (resLarge, resSmall) = if (res1[7] >= res2[7]) {
                            Pair(res1, res2)
                        } else {
                            Pair(res2, res1)
                        }
                        // When overlap ratios differ by at most overlapRatioGapThreshold, the box
                        // with the larger top edge y1 (lower in the image) wins, and res1 wins on
                        // ties.
                        if (abs(resLarge[7] - resSmall[7]) <= overlapRatioGapThreshold) {
                            // 选择坐标y大的，both
                            val finalRes2 = if (res1[1] >= res2[1]) {
                                res1
                            } else {
                                res2
                            }
                            finalRes2.subList(0, 4)
                        } else {
                            // 选择重叠率较大的区域, one
                            resLarge.subList(0, 4)
                        }
                    }
                    finalRes
                }

                // A single box lying mostly inside the default rectangle wins outright, even when
                // other boxes touch it.
                1 -> layoutRatioArr.first().subList(0, 4)
                // For two boxes mostly inside, candidates are ranked by distance as above, then
                // compared by area instead of overlap ratio.
                2 -> {
                    var finalRes: List<Float>
                    if (layoutRatioArr.size > 1) {
                        layoutRatioArr.sortBy { it.last() }
                    }
                    val res1 = layoutRatioArr.first() // 中心点距离最近的区域
                    val res2 = layoutRatioArr[1] // 中心点距离次近的区域

                    finalRes = if (!(abs(res1.last() - res2.last()) / defaultDiagonalDistance <= centerDisRatioThreshold)) {
                        // 中心点距离相差较大，选择距离最近的
                        res1.subList(0, 4)
                    } else {
                        // 按区域面积区分大小
                        val (resLarge, resSmall) = if (res1[5] >= res2[5]) {
                            Pair(res1, res2)
                        } else {
                            Pair(res2, res1)
                        }
                        // The area gap is taken relative to the default area. Areas 50000 and
                        // 40000 with a default area of 800000 give 0.0125, so the box with the
                        // smaller y1 (higher in the image) is chosen, and res2 wins on ties.
                        if (abs(resLarge[5] - resSmall[5]) / imageArea <= boxAreaRatioThreshold) {
                            // 选择坐标y小的，both
                            finalRes = if (res1[1] >= res2[1]) {
                                res2
                            } else {
                                res1
                            }
                            finalRes.subList(0, 4)
                        } else {
                            // 选择较大的区域, one
                            resLarge.subList(0, 4)
                        }
                    }
                    finalRes
                }

                else -> defaultPoints
            }
        }

        // Grows the chosen box about its center by the enlarge rates and clips it to the source
        // image; with 0.1, a box spanning 100..300 becomes 90..310.
        var xRate = 1f + ENLARGE_X_RATE
        var yRate = 1f + ENLARGE_Y_RATE

        val layoutWdith = finalLayoutPoints[2] - finalLayoutPoints[0]
        val layoutHeight = finalLayoutPoints[3] - finalLayoutPoints[1]

        val centerX = (finalLayoutPoints[0] + finalLayoutPoints[2]) / 2
        val centerY = (finalLayoutPoints[1] + finalLayoutPoints[3]) / 2
        val newLayoutWdith = layoutWdith * xRate
        val newLayoutHeight = layoutHeight * yRate

        val newX1 = max(centerX - newLayoutWdith / 2, 0f)
        val newY1 = max(centerY - newLayoutHeight / 2, 0f)
        val newX2 = min(centerX + newLayoutWdith / 2, width.toFloat())
        val newY2 = min(centerY + newLayoutHeight / 2, height.toFloat())

        val newLayoutPoints = listOf(newX1, newY1, newX2, newY2)
        return Pair(newLayoutPoints, outputListNew)
    }

    /**
     * Builds raw input bytes after resizeWithPadTo(DST_SIZE): each packed int pixel gives bits
     * 16-23, 8-15 and 0-7 in that order, and its top byte is dropped, with no normalization. flip
     * resets the position to 0 so the interpreter reads from the start.
     */
    private fun preprocess(source: Bitmap): ByteBuffer {
        // 缩放
        val resized = source.resizeWithPadTo(DST_SIZE)
        // 转换成1维数组
        val arr = resized.getAllPixels()
        // 每个像素拆成RGB三个字节
        val bytes = ByteArray(arr.size * 3)
        arr.forEachIndexed { pi, p ->
            val offset = pi * 3
            bytes[offset] = ((p shr 16) and 0xFF).toByte()
            bytes[offset + 1] = ((p shr 8) and 0xFF).toByte()
            bytes[offset + 2] = (p and 0xFF).toByte()
        }
        // 1维数组转Buffer
        return ByteBuffer.allocateDirect(bytes.size).order(ByteOrder.nativeOrder())
            .put(bytes).apply { flip() }
    }

    /**
     * Both delegate to the interpreter wrapper, which owns the model's lifetime.
     */
    override fun close() = wrapper.close()

    fun isClosed() = wrapper.isClosed()

    /**
     * 返回值：扩展后的版面坐标 + 有效的版面框列表
     */
    suspend fun layout(
        source: Bitmap, defaultPoints: List<Float>,
    ): Pair<List<Float>, List<List<Float>>> {
        val input = preprocess(source)
        // Holds one byte per value: OUT_ROW_SIZE rows of OUT_COL_SIZE columns, read back below in
        // row-major order.
        val output = ByteBuffer.allocateDirect(OUT_ROW_SIZE * OUT_COL_SIZE).order(ByteOrder.nativeOrder())
        // 执行infer
        wrapper.run(input, output, false)
        val arr = TensorBufferUint8.getFloatArray(output, OUT_ROW_SIZE * OUT_COL_SIZE)
        val result = Array(OUT_ROW_SIZE) { row ->
            FloatArray(OUT_COL_SIZE) { col ->
                var value = (arr[row * OUT_COL_SIZE + col] - outputZeroPoint) * outputScale
                if (col < 4) value *= DST_SIZE
                value
            }
        }

        // 过滤找出标框
        return postProcess(
            result, source.width, source.height, defaultPoints
        )
    }

    /**
     * Loads the model, then adopts its quantization scale and zero point when the interpreter
     * exposes them; otherwise the defaults stay.
     */
    suspend fun preload() {
        wrapper.preload()
        val param = wrapper.quantizationParams
        param?.let {
            outputScale = param.scale
            outputZeroPoint = param.zeroPoint
        }
    }

    /**
     * Starts preload on GlobalScope and returns its Job, so the work is not bound to any caller's
     * scope.
     */
    fun preloadAsync() = GlobalScope.launch {
        preload()
    }

    /**
     * Blocks the calling thread until preload finishes.
     */
    fun preloadSync() = runBlocking {
        preload()
    }

}
