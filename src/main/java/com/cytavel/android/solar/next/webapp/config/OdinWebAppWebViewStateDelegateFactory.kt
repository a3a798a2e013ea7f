/*
 * Supplies the web view's loading and failure view, which is the host's IStateView from uiUtils.
 * The same instance is passed back into each show method, and those methods cast it to IStateView.
 * The retry listener is set only by setOnRetryClickListener and cleared when loading starts, so
 * retry must be set again for each failure.
 */
package com.cytavel.android.solar.next.webapp.config

import android.content.Context
import android.view.View
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.utils.IStateView
import com.cytavel.android.solar.next.core.utils.OdinStateType
import com.bramenia.android.vgo.webapp.WebAppWebViewStateDelegate
import com.bramenia.android.vgo.webapp.WebAppWebViewStateDelegateFactory

class OdinWebAppWebViewStateDelegateFactory : WebAppWebViewStateDelegateFactory {
    override fun create() = object : WebAppWebViewStateDelegate {
        override fun getWebStateView(context: Context): View {
            return CoreDelegateHelper.uiUtils.getStateView(context).apply {
                setStateText("加载中")
                setState(OdinStateType.LOADING)
                setBackIcon(true)
            }.let {
                // The returned IStateView is cast to View, so the host's state view must also be a
                // View, or the cast throws.
                it as View
            }
        }

        override fun setOnRetryClickListener(stateView: View, retryAction: () -> Unit) {
            stateView.setOnClickListener { retryAction.invoke() }
        }

        override fun showLoadingState(stateView: View) {
            // Clearing the click listener stops taps during loading from starting another retry.
            stateView.setOnClickListener(null)
            (stateView as IStateView).apply {
                setStateText("加载中")
                setState(OdinStateType.LOADING)
                setBackIcon(true)
            }
        }

        // Each show method casts its argument back to IStateView, so it needs the view made by
        // getWebStateView. Any other View throws ClassCastException.
        override fun showNoNetFailedState(stateView: View) {
            (stateView as IStateView).apply {
                setStateText("你的网络罢工了，请点击重试")
                setState(OdinStateType.ERROR)
                setBackIcon(true)
            }
        }

        override fun showServerFailedState(stateView: View) {
            (stateView as IStateView).apply {
                setStateText("小猿出故障了，正在修复中，\n请点击重试")
                setState(OdinStateType.ERROR)
                setBackIcon(true)
            }
        }
    }
}
