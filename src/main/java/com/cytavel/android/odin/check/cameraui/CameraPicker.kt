/*
 * A picker for the camera check type, built on a ViewPager2 carousel of text labels that pages
 * horizontally or, when set up for landscape, vertically with the list reversed. Callers should
 * call setCarouselPickerAdapter first, because the index reversal in reversePositionIfNeed depends
 * on the stored item count and orientation flag. After that, setCameraTypeSelectedListener and
 * changeCameraType work in logical indices and convert to pager positions in both directions.
 * lockViewPager turns off paging. Touches still pass through onInterceptTouchEvent, which reports
 * taps and, while locked, swipes to an optional gesture listener.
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
import com.cytavel.android.odin.check.datastore.CheckDataStore
import com.cytavel.android.odin.check.viewmodel.CheckType
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.utils.dp
import kotlin.math.abs

/** Custom view to easily show/handle camera settings */
class CameraPicker @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    private var viewPager: ViewPager2? = null
    /**
     * Holds the labels in pager order (already reversed when vertical). lockViewPager uses them as
     * view tags, and reversePositionIfNeed uses their count.
     */
    private var checkTypeItems: List<String> = emptyList()

    private var isViewPagerVertical = false

    private var onGestureListener: GestureDetector.SimpleOnGestureListener? = null
    private var startX: Float = 0f
    private var startY: Float = 0f

    private fun reverseItemsIfNeed(items: List<String>): List<String> {
        //如果是竖向，要逆序
        return if (isViewPagerVertical) items.reversed() else items
    }

    /**
     * Maps between logical and pager indices; the mapping is its own inverse. With 2 items in
     * vertical mode, 0 becomes 1 and 1 becomes 0.
     */
    private fun reversePositionIfNeed(position: Int): Int {
        //如果是竖向，要逆序
        return if (isViewPagerVertical) checkTypeItems.size - 1 - position else position
    }


    init {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.odin_check_view_camera_picker, this)

        viewPager = view.findViewById(R.id.view_pager)
        viewPager?.offscreenPageLimit = 1

        // Empty listener makes the cover view consume clicks
        val coverView = view.findViewById<View>(R.id.view_cover)
        coverView?.setOnClickListener { }

        setFadingEdgeLength(0)
    }

    fun setOnGestureListener(onGestureListener: GestureDetector.SimpleOnGestureListener?) {
        this.onGestureListener = onGestureListener
    }

    /**
     * Only SINGLE selects logical page 0; every other type selects page 1. In vertical mode with 2
     * items, SINGLE therefore scrolls to pager position 1.
     */
    fun changeCameraType(type: CheckType) {
        val item = if (type == CheckType.SINGLE) {
            0
        } else {
            1
        }
        viewPager?.setCurrentItem(reversePositionIfNeed(item), true)
    }


    /**
     * Besides stopping swipes, this clears the clickable flag on each page view found by its label
     * tag. Pages that are not attached are not found, so they are not changed.
     */
    fun lockViewPager(lock: Boolean) {
        viewPager?.isUserInputEnabled = !lock
        checkTypeItems.forEach {
            viewPager?.findViewWithTag<View>(it)?.isClickable = !lock
        }
    }


    /**
     * Watches touches without stealing them, since the result always comes from the superclass.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        ev ?: return super.onInterceptTouchEvent(ev)

        if (ev.action == MotionEvent.ACTION_DOWN) {
            startX = ev.x
            startY = ev.y
        }

        if (ev.action == MotionEvent.ACTION_UP) {
            // Movement under 20.dp on both axes counts as a tap, whether or not the pager is
            // locked.
            if (abs(ev.x - startX) < 20.dp && abs(ev.y - startY) < 20.dp) {
                onGestureListener?.onSingleTapUp(ev)
            } else {
                // Swipes are forwarded only while paging is locked and there is more than one
                // item. The first event is passed as null, and the velocity arguments carry the
                // drag distance in pixels instead.
                if ((viewPager != null && viewPager?.isUserInputEnabled == false)&& checkTypeItems.size > 1) {
                    onGestureListener?.onFling(
                        null,
                        ev,
                        ev.x - startX,
                        ev.y - startY
                    )
                }
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    /** Fire [onPageSelected] when we're on new page */
    fun setCameraTypeSelectedListener(onPageSelected: (Int) -> Unit) {
        // Each call adds another callback, and none is removed, so repeated calls stack listeners.
        viewPager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                onPageSelected.invoke(reversePositionIfNeed(position))
            }
        })

        // For role 2, the page restored from CheckDataStore.lastCheckType is shown without
        // animation, and the current page is then reported. Every other role is reported as index
        // 0 without moving the pager.
        if (CoreDelegateHelper.getUserManager().getRole() == 2) {
            viewPager?.setCurrentItem(
                reversePositionIfNeed(CheckDataStore.lastCheckType),
                false
            )
            onPageSelected(reversePositionIfNeed(viewPager?.currentItem ?: 0))
        } else {
            onPageSelected(0)
        }
    }

    fun setCarouselPickerAdapter(items: List<String>, isLandscape: Boolean = false) {
        isViewPagerVertical = isLandscape
        checkTypeItems = reverseItemsIfNeed(items)
        val textItems = checkTypeItems.map { TextItem(it, 14, Color.WHITE) }.toMutableList()

        if (isLandscape) {
            viewPager?.orientation = ViewPager2.ORIENTATION_VERTICAL
        } else {
            viewPager?.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        }
        // The !! requires the pager to have been found during init, because the adapter needs a
        // non-null pager.
        viewPager?.adapter =
            CarouselViewAdapter(
                context,
                textItems,
                viewPager!!,
                isLandscape
            )
        viewPager?.setPageTransformer(InnerPageTransformer())

    }

}
