/*
 * Shows a horizontal ViewPager2 carousel of check-type labels, with two pages when batch checking
 * is enabled and one otherwise. The host calls setCarouselPickerAdapter to fill the pager and
 * setCameraTypeSelectedListener to learn the chosen page. changeCameraType and lockViewPager then
 * steer or freeze it. Touch interception only watches gestures, forwarding short taps and locked
 * swipes to the supplied gesture listener.
 */
package com.cytavel.android.odin.business.check.camera.ui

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
import com.cytavel.android.odin.check.cameraui.CarouselViewAdapter
import com.cytavel.android.odin.check.cameraui.InnerPageTransformer
import com.cytavel.android.odin.check.cameraui.TextItem
import com.cytavel.android.odin.business.check.CheckManager
import com.cytavel.android.odin.business.check.viewmodel.CheckType
import com.cytavel.android.odin.core.CoreDelegateHelper
import com.cytavel.android.odin.core.utils.ROLE_TEACHER
import com.cytavel.android.odin.core.utils.getDp
import com.cytavel.android.odin.datastore.CheckDataStore
import kotlin.math.abs

class CameraPicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    private var viewPager: ViewPager2? = null
    /**
     * Page 0 is the single check and page 1 the batch check, matching changeCameraType. The same
     * strings serve as the view tags that lockViewPager looks up.
     */
    private val checkTypeItems: List<String>

    private var onGestureListener: GestureDetector.SimpleOnGestureListener? = null
    private var startX: Float = 0f

    init {
        val root = LayoutInflater.from(context).inflate(R.layout.odin_check_view_camera_picker, this)
        viewPager = root.findViewById(R.id.view_pager) as ViewPager2?
        viewPager?.offscreenPageLimit = 1
        // Consumes clicks on the cover without doing anything
        root.findViewById<View>(R.id.view_cover)?.setOnClickListener { }

        setFadingEdgeLength(0)

        checkTypeItems = if (CheckManager.enableBatchCheck()) {
            listOf("批单篇", "批多篇")
        } else {
            listOf("作文批改")
        }
    }

    fun setOnGestureListener(onGestureListener: GestureDetector.SimpleOnGestureListener?) {
        this.onGestureListener = onGestureListener
    }

    /**
     * SINGLE maps to page 0 and every other type to page 1, with animated scrolling.
     */
    fun changeCameraType(type: CheckType) {
        viewPager?.setCurrentItem(if (type == CheckType.SINGLE) 0 else 1, true)
    }

    /**
     * Locking blocks swiping and makes each tagged item view unclickable. Unlocking reverses both.
     */
    fun lockViewPager(lock: Boolean) {
        viewPager?.isUserInputEnabled = !lock
        checkTypeItems.forEach {
            viewPager?.findViewWithTag<View>(it)?.isClickable = !lock
        }
    }

    /**
     * Always returns the superclass result, so the pager still receives every event. Example: down
     * at x=100 and up at x=110 moves 10 px, which is under 20 dp, so a tap is reported. Up at
     * x=300 moves 200 px, which with two items and a locked pager reports a fling with velocityX
     * 200.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        if (ev == null) return super.onInterceptTouchEvent(ev)

        if (ev.action == MotionEvent.ACTION_DOWN) {
            startX = ev.x
        }
        if (ev.action == MotionEvent.ACTION_UP) {
            if (abs(ev.x - startX) < getDp(20)) {
                onGestureListener?.onSingleTapUp(ev)
            } else if (viewPager?.isUserInputEnabled == false && checkTypeItems.size > 1) {
                // onFling在被ViewPager消费的情况下，不会回调到onGestureListener
                // 比较滑动大小后，手动回调onFling事件
                onGestureListener?.onFling(null, ev, ev.x - startX, 0f)
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    /**
     * Teachers reopen on CheckDataStore.lastCheckType. The explicit invoke reports the starting
     * page even when setCurrentItem does not change the page and so fires no callback. Other roles
     * are always reported page 0, and the pager is not moved.
     */
    fun setCameraTypeSelectedListener(onPageSelected: (Int) -> Unit) {
        viewPager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                onPageSelected.invoke(position)
            }
        })

        val role = CoreDelegateHelper.userManager.role
        if (role == ROLE_TEACHER) {
            viewPager?.setCurrentItem(CheckDataStore.lastCheckType, false)
            onPageSelected.invoke(if (viewPager == null) 0 else viewPager!!.currentItem)
        } else {
            onPageSelected.invoke(0)
        }
    }

    /**
     * Must run after init, because viewPager is dereferenced with !!. Each label becomes a white,
     * size-14 TextItem.
     */
    fun setCarouselPickerAdapter() {
        val checkTypes = checkTypeItems.map {
            TextItem(
                text = it,
                textSize = 14,
                textColor = Color.WHITE
            )
        }
        val pagerAdapter = CarouselViewAdapter(
            context,
            checkTypes,
            viewPager!!
        )
        viewPager?.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        viewPager?.adapter = pagerAdapter
        viewPager?.setPageTransformer(InnerPageTransformer())
    }

}
