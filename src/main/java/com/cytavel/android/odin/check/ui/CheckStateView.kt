/*
 * Wraps a state view from the shared UI utilities in a FrameLayout so it can sit in layouts, and
 * forwards every IStateView call to that inner view unchanged.
 */
package com.cytavel.android.odin.check.ui

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.utils.IStateView
import com.cytavel.android.solar.next.core.utils.OdinStateType

/**
 * JvmOverloads lets the view be inflated from XML; when no stateView is passed, a new one is
 * obtained for this context.
 */
class CheckStateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    private val stateView: IStateView = CoreDelegateHelper.getUIUtils()
        .getStateView(context)
) : FrameLayout(context, attrs, defStyleAttr), IStateView {

    init {
        (stateView as View).run {
            this@CheckStateView.addView(this)
            setBackgroundColor(Color.TRANSPARENT)
        }
    }

    override fun setBackIcon(visible: Boolean) {
        stateView.setBackIcon(visible)
    }

    override fun setState(state: OdinStateType) {
        stateView.setState(state)
    }

    override fun setStateText(text: String) {
        stateView.setStateText(text)
    }
}
