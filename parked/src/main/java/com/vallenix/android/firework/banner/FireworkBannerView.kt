/*
 * Shows a list of BannerDataVO as looping pages and reports clicks, page selections and show/hide
 * events to a FireworkBannerFrogCallback. Callers put data in mNewBannerDataList. When the window
 * becomes visible, onWindowVisibilityChanged moves it to mCurrentBannerDataList, converts it with
 * getImageDataConverter and restarts the pager. Clicks pass through forbidRepeatClick to
 * jumpRouter and the callback. jumpRouter and setBannerFrogCallback must be set before any click,
 * selection or visibility change, because reading an unset lateinit property throws.
 */
package com.vallenix.android.firework.banner

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.vallenix.android.firework.BannerDataVO
import com.vallenix.android.firework.FireworkBannerFrogCallback
import com.vallenix.android.firework.IJumpRouter
import com.vallenix.android.firework.ui.R
import com.vallenix.android.firework.utils.UIUtils
import com.youth.banner.Banner
import com.youth.banner.listener.OnBannerClickListener
import com.youth.banner.view.BannerViewPager

open class FireworkBannerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : Banner(context, attrs, defStyleAttr), IFireworkBanner {

    private var lastClickTime = 0L
    private val repeatClickIntervalMillis = 500L
    /**
     * When false, window visibility changes are absorbed without reloading data or playing, and
     * page selections are not reported.
     */
    open var mViewVisible = true

    interface IImageDataConverter<T> {
        fun convert(bannerDataList: List<BannerDataVO>?): List<T>?
    }

    interface OnBannerVisibilityChangedListener {
        fun onVisibilityChanged()
    }

    /**
     * Pending data; it is shown only on the next hidden-to-visible window change.
     */
    var mNewBannerDataList: List<BannerDataVO>? = null
    /**
     * Compared by reference, so assigning a new but equal list still reloads, while changing the
     * shown list in place does not.
     */
    var mCurrentBannerDataList: List<BannerDataVO>? = null

    var bannerId = ""
    private var currentPosition = 0
    private var indicator: IBannerIndicator? = null
    private lateinit var fireworkFrogCallback: FireworkBannerFrogCallback
    lateinit var jumpRouter: IJumpRouter
    private val onBannerVisibilityChangedListeners =
        arrayListOf<OnBannerVisibilityChangedListener>()

    /**
     * Applied only when there is more than one image; a single image always gets margin 0.
     */
    private var pagerMarginWhenMultiData = 0

    /* 指示点间距 */
    private var indicatorPadding = UIUtils.dp2px(this.context, 10f)

    /* 指示点选中时的宽度 */
    private var indicatorSelectedWidth = 0

    /* 指示点非选中时的宽度 */
    private var indicatorUnSelectedWidth = 0

    private var isWindowVisible: Boolean = true
    /**
     * Keeps each monitor attached to one view at a time and its listener registered once.
     */
    var bannerAnimateMonitor: BannerAnimateMonitor? = null
        set(value) {
            // Detach the old monitor and remove its listener from the view it pointed at.
            field?.let { monitor ->
                monitor.bannerView?.onBannerVisibilityChangedListeners
                    ?.remove(monitor.onBannerVisibilityChangedListener)
                monitor.bannerView = null
            }
            field = value
            if (value != null) {
                // If the new monitor belonged to another view, clear that link first: through its
                // setter when it is that view's monitor, otherwise by removing just the listener.
                value.bannerView?.let { other ->
                    if (other !== this) {
                        if (other.bannerAnimateMonitor === value) {
                            other.bannerAnimateMonitor = null
                        } else {
                            other.onBannerVisibilityChangedListeners
                                .remove(value.onBannerVisibilityChangedListener)
                        }
                    }
                }
                value.bannerView = this
                if (!onBannerVisibilityChangedListeners.contains(value.onBannerVisibilityChangedListener)) {
                    onBannerVisibilityChangedListeners.add(value.onBannerVisibilityChangedListener)
                }
            }
        }

    // 点击间隔小于 repeatClickIntervalMillis 时忽略
    private val forbidRepeatClick: (Int) -> Unit = { position ->
        val timeNow = System.currentTimeMillis()
        if (timeNow - lastClickTime > repeatClickIntervalMillis) {
            lastClickTime = timeNow
            val bannerData = mCurrentBannerDataList?.getOrNull(position)
            // A missing item or empty goal does nothing, but the click still resets the timer.
            if (bannerData != null && !bannerData.goal.isNullOrEmpty()) {
                // The view's context must be an Activity, or this cast throws.
                jumpRouter.jumpByUrl(this.context as Activity, bannerData.goal.orEmpty())
                fireworkFrogCallback.onClicked(
                    "activityid" to bannerData.id,
                    "posid" to (bannerData.positionId.orEmpty()),
                    "goal" to (bannerData.goal.orEmpty()),
                    *(bannerData.frogInfo.orEmpty().toList().toTypedArray())
                )
            }
        }
    }

    init {
        //确定attrs不为空的时候再使用
        attrs?.let {
            context.obtainStyledAttributes(it, R.styleable.FireworkBannerView).apply {
                if (hasValue(R.styleable.FireworkBannerView_bannerId)) {
                    bannerId = getString(R.styleable.FireworkBannerView_bannerId).orEmpty()
                }

                if (hasValue(R.styleable.FireworkBannerView_maxBannerSize)) {
                    getInt(R.styleable.FireworkBannerView_maxBannerSize, Int.MAX_VALUE)
                }

                if (hasValue(R.styleable.FireworkBannerView_indicatorPadding)) {
                    indicatorPadding = getDimensionPixelSize(
                        R.styleable.FireworkBannerView_indicatorPadding,
                        indicatorPadding
                    )
                }

                if (hasValue(R.styleable.FireworkBannerView_indicatorSelectedWidth)) {
                    indicatorSelectedWidth = getDimensionPixelSize(
                        R.styleable.FireworkBannerView_indicatorSelectedWidth,
                        0
                    )
                }

                if (hasValue(R.styleable.FireworkBannerView_indicatorUnSelectedWidth)) {
                    indicatorUnSelectedWidth = getDimensionPixelSize(
                        R.styleable.FireworkBannerView_indicatorUnSelectedWidth,
                        0
                    )
                }
                recycle()
            }
        }
        // Every click goes through the debounce.
        setOnBannerListener { position -> forbidRepeatClick(position) }
        // Runs after the attributes are read, so an XML indicatorPadding replaces the 10dp
        // default.
        findViewById<View>(R.id.circleIndicator).setPadding(
            indicatorPadding,
            indicatorPadding,
            indicatorPadding,
            indicatorPadding
        )
    }

    private fun setViewPagerMargin(margin: Int) {
        val viewPager = findViewById<BannerViewPager>(com.youth.banner.R.id.bannerViewPager)
        viewPager.pageMargin = margin
    }

    private fun updateIndicatorSelection(position: Int) {
        // Indicator widths are left alone unless a positive selected width was set.
        if (indicatorSelectedWidth <= 0) return
        val layout = findViewById<LinearLayout>(R.id.circleIndicator)
        for (i in 0 until layout.childCount) {
            if (i == position) {
                layout.getChildAt(i).layoutParams.width = indicatorSelectedWidth
            } else {
                layout.getChildAt(i).layoutParams.width = indicatorUnSelectedWidth
            }
            // Reassigning the params makes the changed width take effect.
            layout.getChildAt(i).layoutParams = layout.getChildAt(i).layoutParams
        }
    }

    /**
     * Returns the pager's current child views, or null if the lookup or walk throws.
     */
    fun getDisplayViews(): List<View>? = try {
        val viewPager = findViewById<BannerViewPager>(com.youth.banner.R.id.bannerViewPager)
        (0 until viewPager.childCount).map {
            viewPager.getChildAt(it)
        }
    } catch (e: Exception) {
        null
    }

    /**
     * By default each item maps to its imageUrl, or an empty string when that is null, and null
     * input gives an empty list. Subclasses can override this to supply other image types.
     */
    open fun getImageDataConverter(): IImageDataConverter<*> {
        return object : IImageDataConverter<String> {
            override fun convert(bannerDataList: List<BannerDataVO>?): List<String>? {
                return bannerDataList?.map {
                    it.imageUrl.orEmpty()
                } ?: emptyList()
            }
        }
    }

    final override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        // Maps the looping pager position to an index into the data list.
        val realPosition = toRealPosition(position)
        updateIndicatorSelection(realPosition)
        // The indicator updates on every call, but reporting needs a new index. currentPosition
        // starts at 0, so landing on index 0 first is not reported.
        if (currentPosition == realPosition) return
        currentPosition = realPosition
        val bannerData = mCurrentBannerDataList?.getOrNull(realPosition)
        // Page views are reported only while both the view and its window are visible.
        if (bannerData != null && mViewVisible && isWindowVisible) {
            fireworkFrogCallback.onPageSelected(
                "activityid" to bannerData.id,
                "posid" to (bannerData.positionId.orEmpty()),
                "goal" to bannerData.goal.orEmpty(),
                *(bannerData.frogInfo.orEmpty().toList().toTypedArray())
            )
        }
        indicator?.onPageChanged()
    }

    final override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        val windowVisible = visibility == VISIBLE
        // Only real changes go on; a repeated state returns at once.
        if (isWindowVisible == windowVisible) return
        isWindowVisible = windowVisible

        if (mViewVisible.not()) return

        if (mViewVisible && isWindowVisible) {
            startAutoPlay()
            // Reloads only when the pending list is a different object from the shown one.
            if (mCurrentBannerDataList !== mNewBannerDataList) {
                mCurrentBannerDataList = mNewBannerDataList
                val imageList = getImageDataConverter().convert(mCurrentBannerDataList)
                indicator?.onDataChanged()
                // With null or empty data the whole banner is hidden.
                if (imageList.isNullOrEmpty()) {
                    this.visibility = View.GONE
                } else {
                    if (imageList.size > 1) {
                        setViewPagerMargin(pagerMarginWhenMultiData)
                    } else {
                        setViewPagerMargin(0)
                    }
                    this.visibility = View.VISIBLE
                    setImages(imageList)
                    // Example: 3 images give an offscreen limit of 4.
                    setOffscreenPageLimit(imageList.size + 1)
                    start()
                }
            }
            if (!mCurrentBannerDataList.isNullOrEmpty()) {
                fireworkFrogCallback.onViewWillVisible("posid" to bannerId)
            }
        } else {
            stopAutoPlay()
            if (!mCurrentBannerDataList.isNullOrEmpty()) {
                fireworkFrogCallback.onViewWillInvisible("posid" to bannerId)
            }
        }
        // Listeners, such as an attached BannerAnimateMonitor, hear about both show and hide,
        // after play state and reporting are done.
        for (listener in onBannerVisibilityChangedListeners) {
            listener.onVisibilityChanged()
        }
    }

    fun setCustomIndicator(indicator: IBannerIndicator) {
        this.indicator = indicator
        // Called at once so the new indicator matches the current data.
        indicator.onDataChanged()
    }

    final override fun setOnBannerClickListener(listener: OnBannerClickListener?): Banner {
        // Any call throws; clicks are handled only by the listener set in init.
        throw RuntimeException("请使用onBannerClick回调")
    }

    final override fun start(): Banner {
        val result = super.start()
        // After a restart the indicator widths are reset to the first page.
        updateIndicatorSelection(0)
        // Throws if the superclass returns null.
        return result!!
    }

    /**
     * Same value as bannerId, from XML or set directly.
     */
    override fun getPositionId(): String = bannerId

    open fun setBannerFrogCallback(frogCallback: FireworkBannerFrogCallback) {
        fireworkFrogCallback = frogCallback
    }

    fun setPagerMarginWhenMultiData(pagerMargin: Int) {
        pagerMarginWhenMultiData = pagerMargin
    }

    companion object {
        const val defaultIndex = 0
    }
}
