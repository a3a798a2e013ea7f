/*
 * Shows a bitmap in an image-cropping view and draws four corner bitmaps over its crop rectangle.
 * setCropImage loads the image, sets a default crop box in image coordinates and posts
 * updateCornerRect. Both that call and the crop view's move listener go through updateCornerRect,
 * which scales the image rect by imageRadio, shifts it by the letterbox offsets and the crop
 * view's position, and stores it in cropRect. dispatchDraw then paints the corners at cropRect.
 * The scale and offsets are cached in lazily computed fields that resetCropImageData clears for
 * each new image.
 */
package com.cytavel.android.odin.check.ui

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
import com.cytavel.android.odin.check.R
import com.cytavel.android.odin.check.databinding.OdinCheckViewCheckstyleCropperBinding

class CheckStyleCropView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Binds to the children that inflateLayout adds to this layout, so it is only usable after
     * init has inflated the layout.
     */
    val binding by viewBinding(OdinCheckViewCheckstyleCropperBinding::bind)

    /**
     * Corner bitmaps are decoded once in initCropView. drawCorner draws this one at the rect's
     * top-left, cornerLD at bottom-left, cornerRU at top-right and cornerRD at bottom-right.
     */
    private lateinit var cornerLU: Bitmap

    private lateinit var cornerLD: Bitmap

    private lateinit var cornerRU: Bitmap

    private lateinit var cornerRD: Bitmap

    private val mCornerPaint: Paint

    /**
     * Taken from cornerLD's height and used for both horizontal and vertical placement of the
     * right and bottom corners.
     */
    private var cornerBitmapSize: Int = 0

    /**
     * Crop box in this layout's pixel coordinates, filled by updateCornerRect and read by
     * drawCorner.
     */
    private var cropRect: Rect = Rect()

    // The following values are computed lazily on first access; resetting them to 0 forces a recomputation.
    private var imageRadio: Float = 0f
        get() {
            // Zero means "not computed yet", so a real result of 0 is recomputed on every read.
            if (field == 0f) {
                field = computeImageRadio()
            }
            return field
        }

    private var imageWidthOffset = 0f
        get() {
            if (field == 0f) {
                field = computeWidthOffset()
            }
            return field
        }

    private var imageHeightOffset = 0f
        get() {
            if (field == 0f) {
                field = computeHeightOffset()
            }
            return field
        }


    private fun computeHeightOffset(): Float {
        val imageViewHeight = binding.cropImageView.measuredHeight.toFloat()
        val wholeImageHeight = binding.cropImageView.wholeImageRect!!.height().toFloat()
        // Vertical letterbox: half of the view height left over after scaling the image. For a
        // 1920px-high view showing a 1000px-high image at ratio 0.54, this is (1920 - 540) / 2 =
        // 690.
        return (imageViewHeight - wholeImageHeight * imageRadio) / 2
    }

    /**
     * Scale that fits the whole image inside the view. Example: a 2000x1000 image (aspect 2) in a
     * 1080x1920 view (aspect 0.5625) is wider, so the width decides: 1080 / 2000 = 0.54. This
     * assumes the image is shown fit-to-view, which is why initCropView turns off auto zoom.
     */
    private fun computeImageRadio(): Float {
        val wholeImageRect = binding.cropImageView.wholeImageRect!!
        val imageViewWidth = binding.cropImageView.measuredWidth.toFloat()
        val imageViewHeight = binding.cropImageView.measuredHeight.toFloat()
        val imageWidth = wholeImageRect.width().toFloat()
        val imageHeight = wholeImageRect.height().toFloat()
        return if (imageWidth / imageHeight > imageViewWidth / imageViewHeight) {
            imageViewWidth / imageWidth
        } else {
            imageViewHeight / imageHeight
        }
    }

    private fun computeWidthOffset(): Float {
        val imageViewWidth = binding.cropImageView.measuredWidth.toFloat()
        val wholeImageWidth = binding.cropImageView.wholeImageRect!!.width().toFloat()
        // Horizontal letterbox; in the example above it is (1080 - 2000 * 0.54) / 2 = 0.
        return (imageViewWidth - wholeImageWidth * imageRadio) / 2
    }

    init {
        // Inflation must come before initCropView, because that step reads children through
        // binding.
        inflateLayout()
        initCropView()
        setBackgroundColor(Color.BLACK)
        mCornerPaint = Paint()
    }

    private fun drawCorner(canvas: Canvas) {
        // Reading imageRadio runs the lazy computation, which needs the crop view to have an image
        // rect.
        if (imageRadio == 0f) return
        // Each corner sits 3px outside the crop rect. For the right and bottom corners the bitmap
        // is shifted back by its size, so its far edge ends 3px past the edge.
        canvas.drawBitmap(cornerLU, (cropRect.left - 3).toFloat(), (cropRect.top - 3).toFloat(), mCornerPaint)
        canvas.drawBitmap(
            cornerLD,
            (cropRect.left - 3).toFloat(),
            (cropRect.bottom - cornerBitmapSize + 3).toFloat(),
            mCornerPaint
        )
        canvas.drawBitmap(
            cornerRU,
            (cropRect.right - cornerBitmapSize + 3).toFloat(),
            (cropRect.top - 3).toFloat(),
            mCornerPaint
        )
        canvas.drawBitmap(
            cornerRD,
            (cropRect.right - cornerBitmapSize + 3).toFloat(),
            (cropRect.bottom - cornerBitmapSize + 3).toFloat(),
            mCornerPaint
        )
    }

    private fun inflateLayout() {
        LayoutInflater.from(context).inflate(R.layout.odin_check_view_checkstyle_cropper, this)
    }

    private fun initCropView() {
        // Sets the overlay's corner color and its line and guideline thickness to zero, so the
        // visible corner markers come from drawCorner.
        binding.cropImageView.setImageCropOptions(
            CropImageOptions().apply {
                borderCornerColor = 0
                borderLineThickness = 0f
                guidelinesThickness = 0f
                autoZoomEnabled = false
            }
        )
        // updateCornerRect treats the reported rect as image coordinates.
        binding.cropImageView.setOnSetCropOverlayMovedListener {
            if (it != null) {
                updateCornerRect(it)
            }
        }
        with(context.resources) {
            cornerLU = BitmapFactory.decodeResource(this, R.drawable.odin_check_checkstyle_crop_left_up)
            cornerLD = BitmapFactory.decodeResource(this, R.drawable.odin_check_checkstyle_crop_left_down)
            cornerRU = BitmapFactory.decodeResource(this, R.drawable.odin_check_checkstyle_crop_right_up)
            cornerRD = BitmapFactory.decodeResource(this, R.drawable.odin_check_checkstyle_crop_right_down)
            cornerBitmapSize = cornerLD.height
        }
    }

    private fun resetCropImageData() {
        // Zeroing the cached values makes the next read recompute them for the new image and view
        // size.
        imageRadio = 0f
        imageWidthOffset = 0f
        imageHeightOffset = 0f
        cropRect = Rect()
        invalidate()
    }

    /**
     * The parameter shadows the field; the field is updated in place. Example: an image rect (100,
     * 320, 1900, 680) at ratio 0.54 becomes (54, 172, 1026, 367). Offset by x 0 and y 690, it
     * becomes (54, 862, 1026, 1057).
     */
    fun updateCornerRect(cropRect: Rect) {
        if (imageRadio == 0f) return
        this.cropRect.run {
            top = (cropRect.top * imageRadio).toInt()
            left = (cropRect.left * imageRadio).toInt()
            right = (cropRect.right * imageRadio).toInt()
            bottom = (cropRect.bottom * imageRadio).toInt()
            // Adds the crop view's position inside this layout to the letterbox offsets. The
            // values are truncated to whole pixels.
            offset(
                binding.cropImageView.x.toInt() + imageWidthOffset.toInt(),
                binding.cropImageView.y.toInt() + imageHeightOffset.toInt()
            )
        }
        invalidate()
    }

    override fun dispatchDraw(canvas: Canvas) {
        // Corners are drawn after the children so they appear on top of the crop image view.
        super.dispatchDraw(canvas)
        drawCorner(canvas)
    }

    fun setCropImage(bitmap: Bitmap) {
        resetCropImageData()
        binding.cropImageView.setImageBitmap(bitmap)
        val wholeImageRect = binding.cropImageView.wholeImageRect!!
        // Default crop box: 5% inset on each side and 32% inset at top and bottom. A 2000x1000
        // image at the origin gives (100, 320, 1900, 680).
        val cropRect = Rect(
            (wholeImageRect.left + wholeImageRect.width() * 0.05).toInt(),
            (wholeImageRect.top + wholeImageRect.height() * 0.32).toInt(),
            (wholeImageRect.right - wholeImageRect.width() * 0.05).toInt(),
            (wholeImageRect.bottom - wholeImageRect.height() * 0.32).toInt()
        )
        binding.cropImageView.cropRect = cropRect
        // Deferred to a later UI-thread message. The conversion reads the crop view's measured
        // size and letterbox offsets, not values from inside this call.
        post { updateCornerRect(cropRect) }
    }
}
