/*
 * Picks a rectangle inside a camera bitmap. layoutMain first computes a centered default box from
 * the bitmap size, orientation and rotation. When the model is open and the deployment manager
 * allows it, layoutMain then starts a PaprikaLayout run on a background coroutine. That run stores
 * the model's box, or the default box on failure, in layoutResult. getLayoutResult returns that
 * value, polling every WAIT_INTERVAL ms for at most timeLimit ms while a run is pending. init must
 * run before layoutMain for the model to be used, and release closes the model.
 */
package com.cytavel.android.odin.check.layout

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import com.vallenix.android.solar.log.L
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.utils.getDp
import com.bramenia.android.vgo.crashreport.CrashReportManager
import com.bramenia.android.vgo.paprika.layout.PaprikaLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sqrt

object LayoutHelper {
    /**
     * Created by init and closed by release, which both lock this object; layout copies it into a
     * local so the null check and the call use the same instance.
     */
    private var paprikaLayout: PaprikaLayout? = null

    /**
     * Written by the background run and polled by getLayoutResult without a lock, so Volatile
     * makes each write visible to the waiting thread; null means a run is pending.
     */
    @Volatile
    internal var layoutResult: RectF? = null

    /** Counts the runs layoutMain starts; only the newest run writes layoutResult. */
    private var layoutRun = 0

    /**
     * Updated in place with set and never replaced, so every caller holding it sees the box from
     * the latest layoutMain call.
     */
    internal val defaultLayout = RectF()

    /**
     * Set only on the configValid path of layoutMain; drawDebug draws it in red and measures each
     * model box against it.
     */
    private var defaultPoints: RectF? = null

    /**
     * Candidate boxes from the last successful model run, each read as left, top, right, bottom; a
     * failed run leaves the previous list.
     */
    internal var layoutPoints: List<List<Float>>? = null

    /**
     * Stamped when a run is launched; getLayoutResult only logs the time elapsed since it.
     */
    private var startTime = 0L

    private const val WAIT_INTERVAL = 10L

    /**
     * Upper bound in ms on the wait in getLayoutResult, 400 until init sets config.timeLimit; the
     * loop polls timeLimit / WAIT_INTERVAL times, e.g. 400 / 10 = 40, and a value below 10 gives
     * zero polls.
     */
    private var timeLimit = 400

    /**
     * Built by init from config.md5; its isEnabled gates model creation and each run, and detect
     * receives the duration of each successful run.
     */
    internal var layoutDeploymentManager: TimeBasedDeploymentManager? = null

    /**
     * Lazy, so the config is fetched and validated once per process; it also chooses between the
     * new and old default-box formulas.
     */
    val configValid by lazy {
        val config = config
        config != null && config.isValid()
    }

    /**
     * Recomputed by each layoutMain call; when false, getLayoutResult returns defaultLayout
     * without waiting.
     */
    private var isEnabled = false

    const val HORIZONTAL_RATIO = 0.4f

    /**
     * Height-to-width factor of the new box for orientations that are multiples of 180; it scales
     * a full bitmap side, not the inset side.
     */
    const val VERTICAL_HW_RATIO = 0.544f

    /**
     * The old formula's factor, which scales the already inset side instead.
     */
    const val OLD_VERTICAL_HW_RATIO = 0.775f

    /**
     * May be null, and then configValid is false.
     */
    private val config: LayoutResourceConfigData? by lazy {
        CoreDelegateHelper.getOrionHelper().get(
            ODIN_AUTO_BOX_SELECTION_CONFIG,
            LayoutResourceConfigData::class.java
        )
    }

    /**
     * 计算默认不兜底区域
     *
     * @param bitmapWidth 图片宽度
     * @param bitmapHeight 图片高度
     * @param mOrientation asset方向
     * @param rotateDegree byte -> bitmap 之后的旋转角度
     */
    private fun getDefaultPoints(bitmapWidth: Int, bitmapHeight: Int, mOrientation: Int, rotateDegree: Int): RectF {
        // The box's long side is 32 dp short of a bitmap side, and its other side comes from a
        // ratio; it is then clamped and centered. Example with orientation 0, rotation 0, a
        // 1000x2000 bitmap and getDp(32) returning 96: the box is 904 by 544, spanning left 48,
        // top 728, right 952, bottom 1272.
        val layoutWidth: Int
        val layoutHeight: Int
        // 是否需要转换宽高
        val needSwap = rotateDegree % 180 != 0

        // Orientation decides whether the box is wide or tall; needSwap picks which bitmap side
        // each dimension is taken from.
        if (mOrientation % 180 == 0) {
            if (needSwap) {
                layoutHeight = bitmapHeight - getDp(32)
                layoutWidth = (bitmapHeight * VERTICAL_HW_RATIO).toInt()
            } else {
                layoutWidth = bitmapWidth - getDp(32)
                layoutHeight = (bitmapWidth * VERTICAL_HW_RATIO).toInt()
            }
        } else {
            if (needSwap) {
                layoutWidth = bitmapWidth - getDp(32)
                layoutHeight = (bitmapHeight * HORIZONTAL_RATIO).toInt()
            } else {
                layoutHeight = bitmapHeight - getDp(32)
                layoutWidth = (bitmapWidth * HORIZONTAL_RATIO).toInt()
            }
        }

        // Clamping keeps a ratio-derived side inside the bitmap, e.g. with needSwap a 2000 px
        // height gives width 1088, cut to a 1000 px wide bitmap.
        val width = min(layoutWidth, bitmapWidth)
        val height = min(layoutHeight, bitmapHeight)

        // Centers the box with equal margins of (bitmap side - box side) / 2 on each side.
        return RectF(
            (bitmapWidth - width) / 2F,
            (bitmapHeight - height) / 2F,
            (bitmapWidth - width) / 2F + width,
            (bitmapHeight - height) / 2F + height
        )
    }

    /**
     * 计算默认不兜底区域
     *
     * @param bitmapWidth 图片宽度
     * @param bitmapHeight 图片高度
     * @param mOrientation asset方向
     * @param rotateDegree byte -> bitmap 之后的旋转角度
     */
    private fun getOldDefaultPoints(bitmapWidth: Int, bitmapHeight: Int, mOrientation: Int, rotateDegree: Int): RectF {
        // Uses a 20 dp inset on width and applies the ratio to the inset side; layoutMain uses it
        // only when configValid is false. Example with orientation 0, rotation 0, width 1000 and
        // getDp(20) returning 60: the box is 940 by 728.
        val layoutWidth: Int
        val layoutHeight: Int
        // 是否需要转换宽高
        val needSwap = rotateDegree % 180 != 0

        if (mOrientation % 180 == 0) {
            if (needSwap) {
                layoutHeight = bitmapHeight - getDp(32)
                layoutWidth = (layoutHeight * OLD_VERTICAL_HW_RATIO).toInt()
            } else {
                layoutWidth = bitmapWidth - getDp(20)
                layoutHeight = (layoutWidth * OLD_VERTICAL_HW_RATIO).toInt()
            }
        } else {
            if (needSwap) {
                layoutWidth = bitmapWidth - getDp(20)
                layoutHeight = (bitmapHeight * HORIZONTAL_RATIO).toInt()
            } else {
                layoutHeight = bitmapHeight - getDp(32)
                layoutWidth = (bitmapWidth * HORIZONTAL_RATIO).toInt()
            }
        }

        val width = min(layoutWidth, bitmapWidth)
        val height = min(layoutHeight, bitmapHeight)

        return RectF(
            (bitmapWidth - width) / 2F,
            (bitmapHeight - height) / 2F,
            (bitmapWidth - width) / 2F + width,
            (bitmapHeight - height) / 2F + height
        )
    }

    /**
     * A new deployment manager is built on each call, but the model is created and preloaded only
     * if the manager is enabled and no open model exists. Synchronized with release, so the check
     * and creation never interleave with a close.
     */
    @JvmStatic
    @Synchronized
    fun init() {
        // With an invalid config nothing is set, so layoutDeploymentManager stays null and
        // layoutMain starts no run.
        if (!configValid) {
            L.info("/paprika", "config invalid 圈框模式初始化失败")
            return
        }
        val config = config!!
        L.info("/paprika", "config valid, config = $config")
        timeLimit = config.timeLimit
        layoutDeploymentManager = TimeBasedDeploymentManager(config.md5)
        layoutDeploymentManager?.also {
            if (it.isEnabled()) {
                if (paprikaLayout == null || paprikaLayout?.isClosed() == true) {
                    paprikaLayout = PaprikaLayout.fromUrl(
                        CoreDelegateHelper.getApplication().instance,
                        config.url,
                        config.md5,
                        false,
                        config.overlapRatioThreshold,
                        config.validAreaRatioThreshold,
                        config.centerDisRatioThreshold,
                        config.boxAreaRatioThreshold,
                        config.overlapRatioGapThreshold,
                        config.confThres,
                        config.iouThres,
                        config.outputColsNum,
                        config.enlargeXRate,
                        config.enlargeYRate
                    ).apply { preloadAsync() }
                }
            }
        }
    }

    /**
     * Returns the model's chosen box, or null when no open model exists or the call throws;
     * exceptions go to CrashReportManager instead of propagating. The model yields a pair: the
     * chosen box as four floats and the candidate boxes, which go to layoutPoints.
     */
    private suspend fun layout(bitmap: Bitmap, defaultPoints: List<Float>): RectF? {
        val paprikaLayout = paprikaLayout
        if (paprikaLayout == null) {
            return null
        }
        if (paprikaLayout.isClosed()) {
            return null
        }
        return withContext(Dispatchers.Default) {
            try {
                val startTime = System.currentTimeMillis()
                val layoutResult = paprikaLayout.layout(bitmap, defaultPoints)
                val rect = layoutResult.first.toRect()
                layoutPoints = layoutResult.second
                val duration = System.currentTimeMillis() - startTime
                L.info("/paprika", "duration = $duration, result = ${listOf(layoutResult.first, layoutResult.second)}")
                // Only successful runs report their duration; an exception skips detect.
                layoutDeploymentManager?.also {
                    it.detect(duration)
                }
                return@withContext rect
            } catch (e: Exception) {
                CrashReportManager.post(e)
                return@withContext null
            }
        }
    }

    /**
     * Always refreshes defaultLayout first, so getLayoutResult has a fallback even when no run
     * starts. A null bitmap returns before anything changes, leaving the previous default and
     * result.
     */
    @JvmStatic
    fun layoutMain(bitmap: Bitmap?, orientation: Int, rotateDegree: Int) {
        bitmap ?: return
        if (configValid) {
            val points = getDefaultPoints(
                bitmapWidth = bitmap.width,
                bitmapHeight = bitmap.height,
                mOrientation = orientation,
                rotateDegree = rotateDegree
            )
            defaultPoints = points
            defaultLayout.set(points)
        } else {
            defaultLayout.set(
                getOldDefaultPoints(
                    bitmapWidth = bitmap.width,
                    bitmapHeight = bitmap.height,
                    mOrientation = orientation,
                    rotateDegree = rotateDegree
                )
            )
        }

        L.info("/paprika", "defaultLayout = $defaultLayout")

        // Recomputed per call, so after release or once the manager is no longer enabled, later
        // calls give only the default box.
        isEnabled = layoutDeploymentManager?.run {
            if (isEnabled()) {
                paprikaLayout != null && paprikaLayout?.isClosed() == false
            } else {
                false
            }
        } ?: false

        if (!isEnabled) return

        // Clearing the result and taking the run number under one lock means an older run that
        // finishes later fails its layoutRun check and cannot overwrite this clear.
        val run = synchronized(this) {
            layoutResult = null
            ++layoutRun
        }
        startTime = System.currentTimeMillis()
        // A fresh scope bound to no lifecycle; later calls never cancel this run, they only stop
        // it from writing.
        CoroutineScope(Dispatchers.Default).launch {
            val defaultPoints = defaultLayout.toList()
            val layoutPoints = layout(bitmap, defaultPoints)
            // A failed or skipped run still writes defaultLayout here, which ends any wait in
            // getLayoutResult early. That value is the shared defaultLayout instance, so the next
            // layoutMain call changes it. A run overtaken by a newer one writes nothing.
            synchronized(this@LayoutHelper) {
                if (run == layoutRun) layoutResult = layoutPoints ?: defaultLayout
            }
            L.info("/paprika", "layoutResult = ${layoutResult?.toList()}")
        }
    }

    /**
     * Green for model candidates, red for the default box below; both use a 1 dp stroke and 10 dp
     * text.
     */
    private val layoutPaint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = getDp(1f)
            color = Color.GREEN
            textSize = getDp(10f)
        }
    }

    private val defaultPaint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = getDp(1f)
            color = Color.RED
            textSize = getDp(10f)
        }
    }

    /**
     * One rect reused for every box drawDebug maps, so drawing allocates none per box.
     */
    private val rectF by lazy { RectF() }

    /**
     * Both conversions use the order left, top, right, bottom; toRect reads indices 0 to 3, so a
     * shorter list throws.
     */
    private fun RectF.toList() = listOf(left, top, right, bottom)
    internal fun List<Float>.toRect() = RectF(get(0), get(1), get(2), get(3))

    /**
     * Returns at once when no run was started or a result exists; otherwise blocks the caller in
     * runBlocking and falls back to defaultLayout after timeLimit. A result that arrives later is
     * returned by the next call.
     */
    fun getLayoutResult(): RectF {
        if (!isEnabled) {
            val manager = layoutDeploymentManager
            L.info(
                "/paprika",
                "模型状态异常：直接返回默认框，异常情况：${if (manager != null && !manager.isEnabled()) "模型超时次数大于3" else "模型没有加载完成"}"
            )
            return defaultLayout
        }
        val result = layoutResult
        if (result != null) {
            return result
        }
        val navigationTime = System.currentTimeMillis() - startTime
        L.info("/paprika", "navigationTime = $navigationTime")
        L.info("/paprika", "等待模型")
        return runBlocking {
            var i = 0
            // 每隔 WAIT_INTERVAL 检测一次模型是否跑完，超过 timeLimit 就直接返回
            while (i < timeLimit / WAIT_INTERVAL) {
                if (layoutResult == null) {
                    delay(WAIT_INTERVAL)
                    L.info("/paprika", "等待 ${(i + 1) * WAIT_INTERVAL}ms")
                    i++
                } else {
                    break
                }
            }
            // layoutResult is read again after the loop, so a result written during the last delay
            // is still returned.
            layoutResult ?: defaultLayout
        }
    }

    /**
     * Boxes are mapped from bitmap to view coordinates through imageMatrix, while the text shows
     * the unmapped bitmap values; with a null canvas the mapping runs but nothing is drawn.
     */
    @JvmStatic
    fun drawDebug(canvas: Canvas?, imageMatrix: Matrix) {
        // Draws only when isNotHostOnline is true.
        if (!CoreDelegateHelper.getAppConfig().isNotHostOnline) {
            return
        }
        defaultPoints?.also {
            rectF.set(it)
            imageMatrix.mapRect(rectF)
            canvas?.drawRect(rectF, defaultPaint)
            canvas?.drawPoint(rectF.centerX(), rectF.centerY(), defaultPaint)
            canvas?.drawText(
                "center:${defaultPoints!!.centerX().roundToInt()}, ${defaultPoints!!.centerY().roundToInt()} wh:${
                    defaultPoints!!.width().roundToInt()
                }x${defaultPoints!!.height().roundToInt()}",
                rectF.centerX(),
                rectF.centerY() + 20,
                defaultPaint
            )
        }
        layoutPoints?.forEach { box ->
            rectF.set(box[0], box[1], box[2], box[3])
            imageMatrix.mapRect(rectF)
            canvas?.drawRect(rectF, layoutPaint)
            canvas?.drawPoint(rectF.centerX(), rectF.centerY(), layoutPaint)
            canvas?.drawText(
                "dist:${computeDistance(defaultPoints!!, box)} overlap:${
                    computeOverlapRate(
                        defaultPoints!!,
                        box
                    )
                }",
                rectF.centerX(),
                rectF.centerY() + 20,
                layoutPaint
            )
        }
    }

    /**
     * Euclidean distance between the box centers, rounded. Example: centers (500, 1000) and (550,
     * 1050) give sqrt(50^2 + 50^2) = 70.7, so 71.
     */
    private fun computeDistance(defaultPoints: RectF, layoutBox: List<Float>): Int {
        return sqrt(
            ((defaultPoints.left + defaultPoints.right) / 2 - (layoutBox[0] + layoutBox[2]) / 2).pow(2) +
                    ((defaultPoints.top + defaultPoints.bottom) / 2 - (layoutBox[1] + layoutBox[3]) / 2).pow(2)
        ).roundToInt()
    }

    /**
     * Intersection area divided by the layout box's own area, not the union, formatted with two
     * decimals. Example: default (0, 0, 100, 100) and box [50, 50, 150, 150] share 2500 of 10000,
     * giving 0.25; disjoint boxes give 0.00 because max(0f, …) clamps negative extents.
     */
    private fun computeOverlapRate(defaultPoints: RectF, layoutBox: List<Float>): String {
        val left = max(defaultPoints.left, layoutBox[0])
        val right = min(defaultPoints.right, layoutBox[2])
        val top = max(defaultPoints.top, layoutBox[1])
        val bottom = min(defaultPoints.bottom, layoutBox[3])

        val overlapArea = max(0f, right - left) * max(0f, bottom - top)
        val layoutBoxArea = (layoutBox[2] - layoutBox[0]) * (layoutBox[3] - layoutBox[1])

        return String.format("%.2f", overlapArea / layoutBoxArea)
    }

    /**
     * roundOut floors left and top and ceils right and bottom, so (10.2, 5.7, 90.4, 50.1) becomes
     * (10, 5, 91, 51); it blocks as getLayoutResult does.
     */
    fun getLayoutResultInt(): Rect {
        return getLayoutResult().let { rectF ->
            Rect().also { rect ->
                rectF.roundOut(rect)
            }
        }
    }

    /**
     * After this, layoutMain finds no model and skips runs until init creates a new one.
     */
    @Synchronized
    fun release() {
        paprikaLayout?.close()
        paprikaLayout = null
    }

    /**
     * 400 before init, config.timeLimit after a successful init.
     */
    fun getTimeLimit() = timeLimit

}
