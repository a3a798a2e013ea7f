/*
 * Wraps a ViewPager2 in a FrameLayout to show swipeable text labels for choosing a capture type,
 * in a row or, in landscape, a column. Callers first pass the labels to setCarouselPickerAdapter,
 * which stores them in checkTypeItems. setType, lockViewPager and the touch interception all read
 * that list afterwards. While swiping is locked, drags reach the optional gesture listener as
 * fling calls so the caller can still switch pages, and short moves are reported as taps.
 */
package com.cytavel.android.odin.check.cameraui

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import com.cytavel.android.odin.check.R
import com.cytavel.android.odin.check.photo.writing.PhotoWritingType
import com.cytavel.android.solar.next.core.utils.getDp
import kotlin.math.abs

class PhotoWritingCameraPicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {
    private var viewPager: ViewPager2? = null
    private var onGestureListener: GestureDetector.SimpleOnGestureListener? = null
    private var startX = 0f
    private var checkTypeItems: List<String> = emptyList()

    /**
     * Inflates the layout into this view and keeps the pager; offscreenPageLimit 1 keeps one page
     * on each side attached so neighbours stay visible under the transformer.
     */
    init
    {
        LayoutInflater.from(context).apply {
            inflate(R.layout.odin_check_view_camera_picker, this@PhotoWritingCameraPicker)
        }.run {
            viewPager = findViewById(R.id.view_pager)
            viewPager?.offscreenPageLimit = 1
            // 遮罩层吞掉点击事件
            findViewById<View>(R.id.view_cover)?.setOnClickListener { }
        }
        setFadingEdgeLength(0)
    }

    fun changeItem(position: Int) {
        viewPager?.setCurrentItem(position, false)
    }

    /**
     * Shows the page of the given type. With both pages, 看图写话 is position 0 and 拍题成文 is 1; a
     * single page has nothing to switch to.
     */
    fun setType(type: PhotoWritingType) {
        if (checkTypeItems.size > 1) {
            changeItem(if (type == PhotoWritingType.DRAWING_TO_STORY) 0 else 1)
        }
    }

    /**
     * Locking turns off swiping and the clickability of views whose tag equals an item's text; the
     * touch interception then reports drags as flings instead.
     */
    fun lockViewPager(lock: Boolean) {
        viewPager?.isUserInputEnabled = !lock
        checkTypeItems.forEach { tag ->
            viewPager?.findViewWithTag<View>(tag)?.isClickable = !lock
        }
    }

    /**
     * Watches every touch without consuming it, since the super result is always returned. Only
     * the X distance between down and up counts: under 20dp it is a tap. Otherwise it is a fling
     * whose velocityX is the signed distance, e.g. 150 for a drag from 100 to 250 px. The fling is
     * sent only while swiping is locked and there are at least two items.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        if (ev == null) return super.onInterceptTouchEvent(ev)
        if (ev.action == MotionEvent.ACTION_DOWN) {
            startX = ev.x
        }
        if (ev.action == MotionEvent.ACTION_UP) {
            if (abs(ev.x - startX) < getDp(20)) {
                onGestureListener?.onSingleTapUp(ev)
            } else {
                if (viewPager?.isUserInputEnabled == false && checkTypeItems.size > 1) {
                    onGestureListener?.onFling(null, ev, ev.x - startX, 0f)
                }
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    /**
     * Each call registers another callback on the pager, and nothing here unregisters earlier
     * ones.
     */
    fun setCameraTypeSelectedListener(onPageSelected: (Int) -> Unit) {
        viewPager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                onPageSelected.invoke(position)
            }
        })
    }

    /**
     * 用给定的文字项填充轮播，横屏时纵向排列
     */
    fun setCarouselPickerAdapter(
        items: List<String>,
        isLandscape: Boolean
    ) {
        checkTypeItems = items
        val textItems: MutableList<TextItem> = ArrayList<TextItem>(items.size).apply {
            items.forEach { item ->
                add(TextItem(item, 14, Color.WHITE))
            }
        }
        // The non-null assertion relies on init having found R.id.view_pager in the inflated
        // layout.
        val adapter = CarouselViewAdapter(context, textItems, viewPager!!)
        // Landscape uses vertical orientation, which InnerPageTransformer reads to pick its
        // translation axis.
        viewPager?.orientation = if (isLandscape) {
            ViewPager2.ORIENTATION_VERTICAL
        } else {
            ViewPager2.ORIENTATION_HORIZONTAL
        }
        viewPager?.adapter = adapter
        viewPager?.setPageTransformer(InnerPageTransformer())
    }

    fun setOnGestureListener(onGestureListener: GestureDetector.SimpleOnGestureListener?) {
        this.onGestureListener = onGestureListener
    }
}
