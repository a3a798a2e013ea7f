/*
 * A FrameLayout wrapping a horizontal ViewPager2 of check-type labels, with two labels when
 * CheckManager.enableBatchCheck() is true and one otherwise. Call setCarouselPickerAdapter before
 * setCameraTypeSelectedListener, because the listener setup jumps to a page and reports the
 * selection. onInterceptTouchEvent only watches touches and never takes them: it forwards short
 * taps, and long drags while the pager is locked, to the gesture listener.
 */
package com.cytavel.android.odin.check.camera.ui

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import com.cytavel.android.odin.check.CheckManager
import com.cytavel.android.odin.check.R
import com.cytavel.android.odin.check.datastore.CheckDataStore
import com.cytavel.android.odin.check.viewmodel.CheckType
import com.cytavel.android.odin.core.CoreDelegateHelper
import com.cytavel.android.odin.core.utils.getDp
import kotlin.jvm.JvmOverloads
import kotlin.math.absoluteValue

class CameraPicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    private var viewPager: ViewPager2? = null

    /**
     * This is computed once at construction, so later changes to the batch flag are not picked up.
     * Its size (1 or 2) decides whether locked drags become flings.
     */
    private val checkTypeItems: List<String> = let {
        if (CheckManager.enableBatchCheck()) {
            listOf("批单篇", "批多篇")
        } else {
            listOf("作文批改")
        }
    }

    private var onGestureListener: GestureDetector.SimpleOnGestureListener? = null

    fun setOnGestureListener(onGestureListener: GestureDetector.SimpleOnGestureListener?) {
        this.onGestureListener = onGestureListener
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.view_camera_picker, this).apply {
            viewPager = findViewById(R.id.view_pager)
            viewPager?.offscreenPageLimit = 1
            // An empty listener makes the cover consume clicks
            findViewById<View>(R.id.view_cover).setOnClickListener { }
        }
        setFadingEdgeLength(0)
    }

    fun changeCameraType(type: CheckType) {
        // SINGLE maps to page 0 and every other type maps to page 1, with a smooth scroll.
        viewPager?.setCurrentItem(if (type == CheckType.SINGLE) 0 else 1, true)
    }

    fun lockViewPager(lock: Boolean) {
        viewPager?.isUserInputEnabled = !lock
        // Item views are found by a tag equal to their label text, so each label must stay unique
        // to be toggled.
        checkTypeItems.forEach {
            viewPager?.findViewWithTag<View>(it)?.isClickable = !lock
        }
    }

    private var startX = 0f

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        if (ev == null) {
            return super.onInterceptTouchEvent(ev)
        }
        if (ev.action == MotionEvent.ACTION_DOWN) {
            startX = ev.x
        }
        if (ev.action == MotionEvent.ACTION_UP) {
            // Horizontal travel under 20 dp counts as a tap. For example, at 2 px per dp a 30 px
            // move is under 40 px, so onSingleTapUp fires.
            if ((ev.x - startX).absoluteValue < 20.getDp()) {
                onGestureListener?.onSingleTapUp(ev)
            } else {
                if (viewPager?.isUserInputEnabled == false && checkTypeItems.size > 1) {
                    // The signed drag distance in pixels stands in for the x velocity, and the
                    // start event is null.
                    onGestureListener?.onFling(null, ev, ev.x - startX, 0f)
                }
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    fun setCameraTypeSelectedListener(onPageSelected: (Int) -> Unit) {
        viewPager?.registerOnPageChangeCallback(
            /* callback = */
            object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    onPageSelected.invoke(position)
                }
            }
        )
        if (CoreDelegateHelper.userManager.getRole() == 2) {
            // With getRole() equal to 2, the stored type is restored without animation. The
            // callback registered above may also fire for this change.
            viewPager?.setCurrentItem(/* item = */ CheckDataStore.lastCheckType, /* smoothScroll = */ false)
            onPageSelected.invoke(viewPager?.currentItem ?: 0)
        } else {
            onPageSelected.invoke(0)
        }
    }

    fun setCarouselPickerAdapter() {
        val carouselViewAdapter = CarouselViewAdapter(
            context,
            checkTypeItems.map { TextItem(text = it, selectedSize = 14, selectedColor = Color.WHITE) },
            viewPager!!
        )

        viewPager?.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        viewPager?.adapter = carouselViewAdapter
        viewPager?.setPageTransformer(InnerPageTransformer())
    }
}
