/*
 * A title bar with left, title and right views inflated from one layout, where XML attributes set
 * visibility, title text, drawables and text colours. The init block inflates the layout, then
 * initAttrs reads the attributes and calls afterInflate. afterInflate positions the three views,
 * fills the right view as text or image, applies the left drawable and colour, and installs the
 * click handlers. A SolarTitleBarDelegate can consume left clicks before the default back press
 * and receives right clicks. setView can rewrite either side later from text, a base64 image or
 * the stored drawables.
 */
package com.bramenia.android.vgo.webapp.ui.view

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Base64
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckedTextView
import android.widget.RelativeLayout
import androidx.annotation.DrawableRes
import com.bramenia.android.vgo.webapp.R
import com.zensazo.android.common.util.StringUtils

class TitleBar @JvmOverloads constructor(
        context: Context,
        attr: AttributeSet? = null,
        defStyleAttr: Int = -1
) : RelativeLayout(context, attr, defStyleAttr) {

    /**
     * Subclass to handle bar clicks. The defaults do nothing and let a left click fall through to
     * the back press.
     */
    open class SolarTitleBarDelegate {
        /**
         * 返回 true：已自行处理，不再执行默认的返回操作
         * 返回 false：执行默认的返回操作
         */
        open fun onLeftClick(): Boolean {
            return false
        }

        open fun onRightClick() {}
    }

    private var titleText: String? = null
    /**
     * The drawable and colour fields hold resource ids where 0 means unset, and each is checked
     * against 0 before use.
     */
    private var leftDrawable: Int = 0
    private var isRightText: Boolean = false
    private var rightDrawable: Int = 0
    private var rightText: String? = null
    private var leftTextColor: Int = 0
    private var rightTextColor: Int = 0

    private var leftVisible: Boolean = true
    private var rightVisible: Boolean = true
    private var titleVisible: Boolean = true

    private var barDelegate: SolarTitleBarDelegate? = null

    /**
     * Each getter looks the view up by id on every access, so these work only after the layout has
     * been inflated in init.
     */
    private val checked_left: RelativeLayout get() = findViewById<View>(R.id.checked_left) as RelativeLayout
    private val checked_left_view: CheckedTextView get() = findViewById<View>(R.id.checked_left_view) as CheckedTextView
    private val checked_right: RelativeLayout get() = findViewById<View>(R.id.checked_right) as RelativeLayout
    private val checked_right_view: CheckedTextView get() = findViewById<View>(R.id.checked_right_view) as CheckedTextView
    private val text_title: CheckedTextView get() = findViewById<View>(R.id.text_title) as CheckedTextView

    init {
        // Inflation must come before initAttrs, because afterInflate looks up these child views.
        LayoutInflater.from(context).inflate(R.layout.vgo_webapp_view_title_bar, this, true)
        initAttrs(attr)
    }

    fun getBarDelegate(): SolarTitleBarDelegate? {
        return barDelegate
    }

    fun setBarDelegate(barDelegate: SolarTitleBarDelegate) {
        this.barDelegate = barDelegate
    }

    private fun afterInflate() {
        initLayout()
        initRightView()
        if (leftDrawable != 0) {
            checked_left_view.setBackgroundResource(leftDrawable)
        }

        if (leftTextColor != 0) {
            checked_left_view.setTextColor(resources.getColorStateList(leftTextColor))
        }
        setTitle(titleText)
        // If the delegate returns true, the click is consumed. Otherwise back is pressed only when
        // the context is an Activity; for any other context nothing happens.
        checked_left.setOnClickListener {
            if (barDelegate != null && barDelegate!!.onLeftClick()) {
                return@setOnClickListener
            }
            if (context is Activity) {
                (context as Activity).onBackPressed()
            }
        }
        rightView().setOnClickListener {
            doRightViewClick()
        }
    }

    private fun initAttrs(attr: AttributeSet?) {
        // Each attribute falls back to visible, null or 0 when absent. The array is recycled
        // before afterInflate runs.
        val typedArray = context.obtainStyledAttributes(attr, R.styleable.VgoWebappTitleBar, 0, 0)
        leftVisible = typedArray.getBoolean(R.styleable.VgoWebappTitleBar_vgoWebappLeftVisible, true)
        rightVisible = typedArray.getBoolean(R.styleable.VgoWebappTitleBar_vgoWebappRightVisible, true)
        titleVisible = typedArray.getBoolean(R.styleable.VgoWebappTitleBar_vgoWebappTitleVisible, true)
        titleText = typedArray.getString(R.styleable.VgoWebappTitleBar_vgoWebappBarTitleText)
        leftDrawable = typedArray.getResourceId(R.styleable.VgoWebappTitleBar_vgoWebappBarLeftDrawable, 0)
        leftTextColor = typedArray.getResourceId(R.styleable.VgoWebappTitleBar_vgoWebappLeftTextColor, 0)
        isRightText = typedArray.getBoolean(R.styleable.VgoWebappTitleBar_vgoWebappIsRightText, false)
        rightDrawable = typedArray.getResourceId(R.styleable.VgoWebappTitleBar_vgoWebappBarRightDrawable, 0)
        rightText = typedArray.getString(R.styleable.VgoWebappTitleBar_vgoWebappBarTitleText)
        rightTextColor = typedArray.getResourceId(R.styleable.VgoWebappTitleBar_vgoWebappRightTextColor, 0)
        typedArray.recycle()
        afterInflate()
    }

    private fun initLayout() {
        val leftView = leftView()
        val leftLayoutParams = leftView.layoutParams as RelativeLayout.LayoutParams
        // -1 is RelativeLayout.TRUE, which turns each rule on. Left is pinned to the start edge,
        // right to the end edge, both centred vertically, and the title is centred horizontally.
        leftLayoutParams.addRule(ALIGN_PARENT_START, -1)
        leftLayoutParams.addRule(CENTER_VERTICAL, -1)
        leftView.layoutParams = leftLayoutParams
        leftView.visibility = if (leftVisible) View.VISIBLE else View.GONE

        val rightView = rightView()
        val rightLayoutParams = rightView.layoutParams as RelativeLayout.LayoutParams
        rightLayoutParams.addRule(ALIGN_PARENT_END, -1)
        rightLayoutParams.addRule(CENTER_VERTICAL, -1)
        rightView.layoutParams = rightLayoutParams
        rightView.visibility = if (rightVisible) View.VISIBLE else View.GONE

        val titleView = titleView()
        val titleLayoutParams = titleView.layoutParams as RelativeLayout.LayoutParams
        titleLayoutParams.addRule(CENTER_HORIZONTAL, -1)
        titleView.layoutParams = titleLayoutParams
        titleView.visibility = if (titleVisible) View.VISIBLE else View.GONE
    }

    /**
     * Text mode clears the background and shows rightText, applying the colour only if it is set.
     * Otherwise a nonzero rightDrawable replaces the text. With neither, the view keeps what the
     * layout gave it.
     */
    private fun initRightView() {
        if (isRightText) {
            checked_right_view.setBackgroundResource(0)
            checked_right_view.text = rightText
            if (rightTextColor != 0) {
                checked_right_view.setTextColor(resources.getColorStateList(rightTextColor))
            }
        } else if (rightDrawable != 0) {
            checked_right_view.setBackgroundResource(rightDrawable)
            checked_right_view.text = ""
        }
    }

    fun doRightViewClick() {
        barDelegate?.onRightClick()
    }

    fun titleView(): CheckedTextView {
        return findViewById<View>(R.id.text_title) as CheckedTextView
    }

    fun leftView(): View {
        return findViewById<View>(R.id.checked_left) as RelativeLayout
    }

    /**
     * Each call also caps the title at 10 ems on a single line, cut with a trailing ellipsis when
     * longer.
     */
    fun setTitle(text: String?) {
        text_title.text = text
        text_title.maxEms = 10
        text_title.setSingleLine(true)
        text_title.ellipsize = TextUtils.TruncateAt.END
    }

    fun isRightChecked(): Boolean {
        return checked_right_view.isChecked
    }

    fun bottomDivider(): View {
        return findViewById<View>(R.id.title_bar_bottom_divider) as View
    }

    fun rightView(): View {
        return findViewById<View>(R.id.checked_right) as RelativeLayout
    }

    fun getRightTextView(): CheckedTextView? {
        return findViewById(R.id.checked_right_view) as CheckedTextView?
    }

    fun getBottomDivider(): View? {
        return findViewById<View>(R.id.title_bar_bottom_divider)
    }

    fun setLeftDrawable(@DrawableRes leftDrawable: Int) {
        this.leftDrawable = leftDrawable
        checked_left_view.setBackgroundResource(this.leftDrawable)
    }

    /**
     * Only stores the id. It is drawn on the next initRightView, which is setView for the right
     * side with blank text and no image.
     */
    fun setRightDrawable(@DrawableRes rightDrawable: Int) {
        this.rightDrawable = rightDrawable
    }

    fun setRightText(text: String?) {
        checked_right_view.setText(text)
    }

    fun setView(isLeft: Boolean, isHidden: Boolean, text: String?) {
        setView(isLeft, isHidden, text, null)
    }

    /**
     * Hidden sets the side INVISIBLE, so it keeps its space. Otherwise a decodable base64 image
     * wins, then non-blank text, then drawables. The left side falls back to leftDrawable or the
     * default back selector, and the right side to initRightView.
     */
    fun setView(isLeft: Boolean, isHidden: Boolean, text: String?, bitmapBase64: String?) {
        val viewHolder: CheckedTextView = if (isLeft) checked_left_view else checked_right_view

        if (isHidden) {
            if (isLeft) {
                checked_left.visibility = View.INVISIBLE
            } else {
                checked_right.visibility = View.INVISIBLE
            }
        } else {
            if (isLeft) {
                checked_left.visibility = View.VISIBLE
            } else {
                checked_right.visibility = View.VISIBLE
            }

            run {
                if (StringUtils.isNotBlank(bitmapBase64)) {
                    // Any failure, including decodeByteArray returning null for data that is not
                    // an image, is caught and falls through to the text branch. return@run skips
                    // that branch on success.
                    try {
                        val bitmapArray = Base64.decode(bitmapBase64, Base64.DEFAULT)
                        val bmp = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.size)
                        // BitmapDrawable scales its intrinsic size from this bitmap density to the
                        // density of the system resources passed below.
                        bmp.setDensity(480)
                        viewHolder.text = ""
                        val drawable = BitmapDrawable(Resources.getSystem(), bmp)
                        // No tiling plus centre gravity draws the image once, centred in the view.
                        drawable.setTileModeXY(null, null)
                        drawable.gravity = Gravity.CENTER
                        viewHolder.background = drawable
                        return@run
                    } catch (e: Throwable) {
                    }
                }

                // Text clears any background image, so the text is shown alone.
                if (!StringUtils.isBlank(text)) {
                    viewHolder.setBackgroundResource(0)
                    viewHolder.text = text
                } else if (isLeft) {
                    if (leftDrawable != 0) {
                        viewHolder.setBackgroundResource(leftDrawable)
                    } else {
                        viewHolder.setBackgroundResource(R.drawable.vgo_webapp_selector_bar_back)
                    }
                    viewHolder.text = ""
                } else {
                    initRightView()
                }
            }
        }
    }
}
