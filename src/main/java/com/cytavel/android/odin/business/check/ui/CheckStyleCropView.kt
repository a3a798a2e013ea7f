/*
 * A container that shows an image in a crop view and draws four corner bitmaps over the crop area.
 * The crop view reports its crop rectangle in image coordinates, and this class converts it to its
 * own pixels by a fit ratio and centring offsets, cached in fields until a new image is set.
 * Callers pass images through setCropImage, which clears the cache, sets a starting crop rectangle
 * and positions the corners after the next layout pass.
 */
package com.cytavel.android.odin.business.check.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import by.kirich1409.viewbindingdelegate.viewBinding
import com.canhub.cropper.CropImageOptions
import com.cytavel.android.odin.R
import com.cytavel.android.odin.check.databinding.OdinCheckViewCheckstyleCropperBinding

/**
 * description: 裁剪图片空间
 */
class CheckStyleCropView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Bound to this view's own children, so it can only be used after inflateLayout has added
     * them.
     */
    val binding: OdinCheckViewCheckstyleCropperBinding by viewBinding(OdinCheckViewCheckstyleCropperBinding::bind)

    /**
     * Cached fit ratio and centring offsets; 0f means not yet computed, so a zero offset is
     * recomputed on every read.
     */
    private var imageRadio = 0f
    private var imageWidthOffset = 0f
    private var imageHeightOffset = 0f
    /**
     * Crop area in this view's pixel coordinates, read by drawCorner.
     */
    private var cropRect = Rect()

    /**
     * Taken from the height of the lower-left bitmap and used to position corners both across and
     * down.
     */
    private var cornerBitmapSize = 0
    private lateinit var cornerLU: Bitmap
    private lateinit var cornerLD: Bitmap
    private lateinit var cornerRU: Bitmap
    private lateinit var cornerRD: Bitmap

    private val mCornerPaint = Paint()

    init {
        // Inflation must come before initCropView, which reaches children through binding.
        inflateLayout()
        initCropView()
        setBackgroundColor(Color.BLACK)
    }

    /**
     * Vertical gap above the fitted image. For a view of 1000x2000 showing a 2000x1000 image at
     * ratio 0.5, the result is (2000 - 500) / 2 = 750.
     */
    private fun computeHeightOffset(): Float {
        val cropImageHeight = binding.cropImageView.measuredHeight.toFloat()
        val showImageHeight = binding.cropImageView.wholeImageRect!!.height().toFloat()
        val scaleImageHeight = showImageHeight * getImageRadio()
        return (cropImageHeight - scaleImageHeight) / 2
    }

    /**
     * Picks the scale that fits the whole image inside the view. For a 2000x1000 image in a
     * 1000x2000 view, aspect 2 beats 0.5, so the result is 1000 / 2000 = 0.5. Returns 0 when there
     * is no image rectangle.
     */
    private fun computeImageRadio(): Float {
        val showImageRect = binding.cropImageView.wholeImageRect ?: return 0f
        val cropImageWidth = binding.cropImageView.measuredWidth.toFloat()
        val cropImageHeight = binding.cropImageView.measuredHeight.toFloat()
        val showImageWidth = showImageRect.width().toFloat()
        val showImageHeight = showImageRect.height().toFloat()
        return if (showImageWidth / showImageHeight > cropImageWidth / cropImageHeight) {
            cropImageWidth / showImageWidth
        } else {
            cropImageHeight / showImageHeight
        }
    }

    /**
     * Horizontal gap beside the fitted image; in the 1000x2000 example this is (1000 - 2000 * 0.5)
     * / 2 = 0.
     */
    private fun computeWidthOffset(): Float {
        val cropImageWidth = binding.cropImageView.measuredWidth.toFloat()
        val showImageWidth = binding.cropImageView.wholeImageRect!!.width().toFloat()
        val scaleImageWidth = showImageWidth * getImageRadio()
        return (cropImageWidth - scaleImageWidth) / 2
    }

    private fun drawCorner(canvas: Canvas) {
        // Skips drawing until a ratio exists, so no corners show before an image has been
        // measured.
        if (getImageRadio() == 0f) return

        val cropRect = this.cropRect

        // Each corner is moved 3 pixels outward from the crop edge; the right and bottom ones are
        // also pulled back by their bitmap size so they sit inside the rectangle.
        canvas.drawBitmap(
            cornerLU,
            (cropRect.left - 3).toFloat(),
            (cropRect.top - 3).toFloat(),
            mCornerPaint,
        )
        canvas.drawBitmap(
            cornerLD,
            (cropRect.left - 3).toFloat(),
            (cropRect.bottom - cornerBitmapSize + 3).toFloat(),
            mCornerPaint,
        )
        canvas.drawBitmap(
            cornerRU,
            (cropRect.right - cornerBitmapSize + 3).toFloat(),
            (cropRect.top - 3).toFloat(),
            mCornerPaint,
        )
        canvas.drawBitmap(
            cornerRD,
            (cropRect.right - cornerBitmapSize + 3).toFloat(),
            (cropRect.bottom - cornerBitmapSize + 3).toFloat(),
            mCornerPaint,
        )
    }

    /**
     * Lazily compute and cache each value; a zero result is not kept, so it is tried again on the
     * next call.
     */
    private fun getImageHeightOffset() =
        if (imageHeightOffset == 0f) computeHeightOffset().also { imageHeightOffset = it } else imageHeightOffset

    private fun getImageRadio() =
        if (imageRadio == 0f) computeImageRadio().also { imageRadio = it } else imageRadio

    private fun getImageWidthOffset() =
        if (imageWidthOffset == 0f) computeWidthOffset().also { imageWidthOffset = it } else imageWidthOffset

    private fun inflateLayout() {
        LayoutInflater.from(context).inflate(com.cytavel.android.odin.check.R.layout.odin_check_view_checkstyle_cropper, this)
    }

    private fun initCropView() {
        binding.cropImageView.setImageCropOptions(
            CropImageOptions().apply {
                // Hides the crop view's own corners, border and guidelines so only the bitmaps
                // drawn here mark the area.
                borderCornerColor = 0
                borderLineThickness = 0f
                guidelinesThickness = 0f
                // With auto zoom off, the displayed scale stays the fitted one that the cached
                // ratio assumes.
                autoZoomEnabled = false
            },
        )
        // Null rectangles from the listener are ignored.
        binding.cropImageView.setOnSetCropOverlayMovedListener {
            if (it != null) {
                updateCornerRect(it)
            }
        }

        val resources = context.resources
        cornerLU = BitmapFactory.decodeResource(resources, com.cytavel.android.odin.check.R.drawable.odin_check_checkstyle_crop_left_up)
        cornerLD = BitmapFactory.decodeResource(resources, com.cytavel.android.odin.check.R.drawable.odin_check_checkstyle_crop_left_down)
        cornerRU = BitmapFactory.decodeResource(resources, com.cytavel.android.odin.check.R.drawable.odin_check_checkstyle_crop_right_up)
        cornerRD = BitmapFactory.decodeResource(resources, com.cytavel.android.odin.check.R.drawable.odin_check_checkstyle_crop_right_down)
        cornerBitmapSize = cornerLD.height
    }

    private fun resetCropImageData() {
        imageRadio = 0f
        imageWidthOffset = 0f
        imageHeightOffset = 0f
        // A new Rect replaces the old one, so no corners are drawn from the previous image's area.
        cropRect = Rect()

        invalidate()
    }

    private fun updateCornerRect(newRect: Rect) {
        if (getImageRadio() == 0f) return

        // Scales the image-space rectangle to view pixels; with ratio 0.5, a left edge of 200
        // becomes 100.
        cropRect.top = (newRect.top * getImageRadio()).toInt()
        cropRect.left = (newRect.left * getImageRadio()).toInt()
        cropRect.right = (newRect.right * getImageRadio()).toInt()
        cropRect.bottom = (newRect.bottom * getImageRadio()).toInt()

        // Adds the crop view's position inside this layout and the centring gap, turning
        // view-relative pixels into this container's coordinates.
        cropRect.offset(
            binding.cropImageView.x.toInt() + getImageWidthOffset().toInt(),
            binding.cropImageView.y.toInt() + getImageHeightOffset().toInt(),
        )

        invalidate()
    }

    override fun dispatchDraw(canvas: Canvas) {
        // Corners are drawn after the children so they appear above the crop image.
        super.dispatchDraw(canvas)
        drawCorner(canvas)
    }

    fun setCropImage(bitmap: Bitmap) {
        resetCropImageData()

        // The starting crop is a centred band that is 90% of the image width and 36% of its
        // height: 5% is inset on each side and 32% at the top and bottom.
        binding.cropImageView.setImageBitmap(bitmap)
        val showImageRect = binding.cropImageView.wholeImageRect!!
        val initialRect = Rect(
            (showImageRect.left + showImageRect.width() * 0.05).toInt(),
            (showImageRect.top + showImageRect.height() * 0.32).toInt(),
            (showImageRect.right - showImageRect.width() * 0.05).toInt(),
            (showImageRect.bottom - showImageRect.height() * 0.32).toInt(),
        )
        binding.cropImageView.cropRect = initialRect
        // Deferred to the message queue so the crop view has been measured before the ratio and
        // offsets are computed.
        post { updateCornerRect(initialRect) }
    }
}
