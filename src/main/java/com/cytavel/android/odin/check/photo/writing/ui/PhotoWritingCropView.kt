/*
 * Shows a bitmap in a cropping view with a custom crop frame: the inner crop image view handles
 * panning and the crop window, and this layout paints four corner bitmaps over it where that
 * window is. setCropImage loads a bitmap, picks the starting crop box, then syncs cropRect on a
 * later message-queue pass. Overlay moves, rotation and updateCornerRect keep cropRect in step and
 * redraw. The cached scale and offsets are cleared on each new image and on release.
 */
package com.cytavel.android.odin.check.photo.writing.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout

import by.kirich1409.viewbindingdelegate.EagerViewBindingProperty
import by.kirich1409.viewbindingdelegate.LazyViewBindingProperty

import com.canhub.cropper.CropImageOptions
import com.cytavel.android.odin.check.R
import com.cytavel.android.odin.check.layout.LayoutHelper
import com.cytavel.android.odin.check.databinding.OdinCheckViewPhotowritingCropperBinding

class PhotoWritingCropView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Binds eagerly in the layout editor and lazily at runtime; either way the layout must already
     * be inflated, which is why init calls inflateLayout before initCropView touches the binding.
     */
    val binding: OdinCheckViewPhotowritingCropperBinding by
        if (isInEditMode) {
            EagerViewBindingProperty<ViewGroup, OdinCheckViewPhotowritingCropperBinding>(
                OdinCheckViewPhotowritingCropperBinding.bind(this)
            )
        } else {
            LazyViewBindingProperty<ViewGroup, OdinCheckViewPhotowritingCropperBinding>({}) { viewGroup ->
                OdinCheckViewPhotowritingCropperBinding.bind(viewGroup)
            }
        }

    /**
     * Crop window in this layout's coordinates, used only to place the corner bitmaps; it is empty
     * until updateCornerRect runs.
     */
    var cropRect = Rect()
        private set
    private var needDrawCorner = true
    /**
     * Zero means "not computed", so while the image rect is missing it is recomputed on every read
     * rather than cached.
     */
    private var imageRadio = 0.0f
        get() {
            if (field == 0f) field = computeImageRadio()
            return field
        }
    /**
     * Same lazy scheme; with the scale 0.5 and the image and view sizes traced in
     * computeImageRadio, this gives (1000 - 2000 * 0.5) / 2 = 0.
     */
    private var imageWidthOffset = 0.0f
        get() {
            if (field == 0f) field = computeWidthOffset()
            return field
        }

    private var imageHeightOffset = 0.0f
        get() {
            if (field == 0f) field = computeHeightOffset()
            return field
        }

    private lateinit var cornerLU: Bitmap
    private lateinit var cornerLD: Bitmap
    private lateinit var cornerRU: Bitmap
    private lateinit var cornerRD: Bitmap
    /**
     * Taken from cornerLD's height and used for every corner, so all four bitmaps are assumed to
     * be the same square size.
     */
    private var cornerBitmapSize = 0

    /**
     * Called only after an overlay move has been accepted and the corner rectangle refreshed.
     */
    var onCropOverlayMoved: (() -> Unit)? = null

    init {
        inflateLayout()
        initCropView()
        setBackgroundColor(Color.BLACK)
    }

    private var lastOriginRect = Rect()
    private val mCornerPaint = Paint()

    private fun drawCorner(canvas: Canvas) {
        // Reading imageRadio computes it; a 0 result means no image bounds yet, so no corners are
        // drawn, for example after releaseImageBitmap.
        if (imageRadio == 0f) return
        cropRect.apply {
            // Each corner is pushed 8 px outward past the crop edge; right and bottom corners
            // subtract the bitmap size so the bitmap sits inside the corner before that shift.
            canvas.drawBitmap(cornerLU, (left - 8).toFloat(), (top - 8).toFloat(), mCornerPaint)
            canvas.drawBitmap(
                cornerLD,
                (left - 8).toFloat(),
                (bottom - cornerBitmapSize + 8).toFloat(),
                mCornerPaint
            )
            canvas.drawBitmap(
                cornerRU,
                (right - cornerBitmapSize + 8).toFloat(),
                (top - 8).toFloat(),
                mCornerPaint
            )
            canvas.drawBitmap(
                cornerRD,
                (right - cornerBitmapSize + 8).toFloat(),
                (bottom - cornerBitmapSize + 8).toFloat(),
                mCornerPaint
            )
        }
    }

    private fun inflateLayout() {
        LayoutInflater.from(context).inflate(R.layout.odin_check_view_photowriting_cropper, this)
    }

    private fun initCropView() {
        binding.cropImageView.setImageCropOptions(CropImageOptions().apply {
            borderCornerColor = 0
            borderLineThickness = 0.0f
            guidelinesThickness = 0.0f
            autoZoomEnabled = false
            multiTouchEnabled = true
        })
        binding.cropImageView.setOnSetCropOverlayMovedListener { rect ->
            rect?.let {
                // Example: a last accepted width of 600 and a new width of 150 gives 450 < 600, so
                // the move is undone. The first move is always accepted because lastOriginRect
                // starts empty.
                if (it.width() * 3 < lastOriginRect.width()
                        || it.height() * 3 < lastOriginRect.height()) {
                    // 当裁剪框小于上一次裁剪框的1/3时，恢复原来的值
                    binding.cropImageView.cropRect = lastOriginRect
                    return@setOnSetCropOverlayMovedListener
                }
                // Only accepted rectangles become the new reference, so repeated small shrinks
                // cannot go below a third of the last accepted size in a single step.
                lastOriginRect = it
                updateCornerRect()
                onCropOverlayMoved?.invoke()
            }
        }
        val resources = context.resources
        cornerLU = BitmapFactory.decodeResource(
            resources, R.drawable.odin_check_photowriting_crop_left_up
        )
        cornerLD = BitmapFactory.decodeResource(
            resources, R.drawable.odin_check_photowriting_crop_left_down
        )
        cornerRU = BitmapFactory.decodeResource(
            resources, R.drawable.odin_check_photowriting_crop_right_up
        )
        cornerRD = BitmapFactory.decodeResource(
            resources, R.drawable.odin_check_photowriting_crop_right_down
        )
        cornerBitmapSize = cornerLD.height
    }

    private fun resetCropImageData() {
        // Resetting the caches to zero makes the next read recompute them for the new image.
        imageRadio = 0.0f
        imageWidthOffset = 0.0f
        imageHeightOffset = 0.0f
        cropRect = Rect()
        invalidate()
    }

    fun updateCornerRect() {
        // cropWindowRect is in the inner view's own coordinates; roundOut rounds outward to whole
        // pixels so the frame never ends up smaller than the window.
        binding.cropImageView.cropWindowRect?.apply {
            val rect = Rect()
            roundOut(rect)
            cropRect.set(rect)
            // Shifting by the inner view's position moves the rectangle into this layout's
            // coordinates, where dispatchDraw paints.
            cropRect.offset(binding.cropImageView.x.toInt(), binding.cropImageView.y.toInt())
            invalidate()
        }
    }

    /**
     * 计算图片的缩放比
     */
    private fun computeImageRadio(): Float = binding.cropImageView.let {
        // A missing image rect yields 0, which drawCorner treats as "nothing to draw".
        val wholeImageRect = it.wholeImageRect ?: return 0f
        (wholeImageRect.width().toFloat() to wholeImageRect.height().toFloat()) to
                (it.measuredWidth.toFloat() to it.measuredHeight.toFloat())
    }.let { (realWidthAndHeight, measurePair) ->
        val widthAndHeightRadio = realWidthAndHeight.first / realWidthAndHeight.second
        val widthAndHeightRadioWithWidthAndHeight = measurePair.first / measurePair.second
        // Fit-inside scale. Example: image 2000x1000 (ratio 2) in a 1000x1000 view (ratio 1); 2 >
        // 1, so width limits and the scale is 1000 / 2000 = 0.5.
        if (widthAndHeightRadio > widthAndHeightRadioWithWidthAndHeight) {
            (measurePair.first / realWidthAndHeight.first)
        } else {
            (measurePair.second / realWidthAndHeight.second)
        }
    }

    /**
     * 计算宽度偏移
     */
    private fun computeWidthOffset() = binding.cropImageView.let {
        it.measuredWidth.toFloat() to it.wholeImageRect!!.width().toFloat()
    }.let {
        (it.first - it.second * imageRadio) / 2
    }

    /**
     * 计算高度偏移
     */
    private fun computeHeightOffset() = binding.cropImageView.let {
        it.measuredHeight.toFloat() to it.wholeImageRect!!.height().toFloat()
    }.let {
        (it.first - it.second * imageRadio) / 2
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        if (needDrawCorner) {
            // Drawn after the children so the corners sit on top of the crop image view.
            drawCorner(canvas)
        }
    }

    fun rotateImage() {
        // The crop window moves with the rotation, so the corner rectangle is synced straight
        // after.
        binding.cropImageView.rotateImage(90)
        updateCornerRect()
    }

    fun setCropImage(bitmap: Bitmap, isLandscape: Boolean = false, cropRect: Rect? = null) {
        resetCropImageData()
        binding.cropImageView.setImageBitmap(bitmap)
        val wholeRect = binding.cropImageView.wholeImageRect!!
        // A given rect wins; otherwise landscape trims 30% from each side, 16% from the top and
        // 13% from the bottom.
        val newCropRect = cropRect ?: if (isLandscape) {
            Rect(
                (wholeRect.left + wholeRect.width() * 0.3).toInt(),
                (wholeRect.top + wholeRect.height() * 0.16).toInt(),
                (wholeRect.right - wholeRect.width() * 0.3).toInt(),
                (wholeRect.bottom - wholeRect.height() * 0.13).toInt()
            )
        } else {
            // Portrait example: a whole rect of 0,0,1000,2000 gives Rect(50, 640, 950, 1360).
            Rect(
                (wholeRect.left + wholeRect.width() * 0.05).toInt(),
                (wholeRect.top + wholeRect.height() * 0.32).toInt(),
                (wholeRect.right - wholeRect.width() * 0.05).toInt(),
                (wholeRect.bottom - wholeRect.height() * 0.32).toInt()
            )
        }
        binding.cropImageView.cropRect = newCropRect
        // post 到消息队列后再刷新边框
        post { updateCornerRect() }
    }

    /**
     * Shows a captured or picked photo with the crop window on the box the layout model found, or
     * on its default box when the model gives none in time.
     */
    fun setRotatedImage(bitmap: Bitmap) {
        // A null result falls back to the portrait default box, since isLandscape stays false
        // here.
        setCropImage(bitmap, cropRect = LayoutHelper.getLayoutResultInt())
    }

    /**
     * Drops the photo when the screen goes back to the live camera.
     */
    fun releaseImageBitmap() {
        binding.cropImageView.clearImage()
        // Clearing cropRect and the cached scale here stops stale corners from being drawn over
        // the empty view.
        resetCropImageData()
    }

    fun showCornerView(isShow: Boolean) {
        // Only hides or shows the painted corners; cropRect keeps being updated while they are
        // hidden.
        needDrawCorner = isShow
        invalidate()
    }

}
