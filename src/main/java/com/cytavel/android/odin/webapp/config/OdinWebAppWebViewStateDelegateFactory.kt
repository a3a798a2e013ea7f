/*
 * Supplies the web container's state view, the overlay shown while a page loads or after it fails.
 * getWebStateView creates the view from uiUtils, and the show methods then reconfigure that same
 * view. Each show method casts its argument to IStateView, so only a view obtained from
 * getWebStateView may be passed in. Retry taps are enabled through setOnRetryClickListener and
 * removed again by showLoadingState.
 */
package com.cytavel.android.odin.webapp.config

import android.content.Context
import android.view.View

import com.cytavel.android.odin.core.CoreDelegateHelper
import com.cytavel.android.odin.core.utils.IStateView
import com.cytavel.android.odin.core.utils.OdinStateType
import com.bramenia.android.vgo.webapp.WebAppWebViewStateDelegate
import com.bramenia.android.vgo.webapp.WebAppWebViewStateDelegateFactory

class OdinWebAppWebViewStateDelegateFactory : WebAppWebViewStateDelegateFactory {
    override fun create(): WebAppWebViewStateDelegate {
        return object : WebAppWebViewStateDelegate {
            override fun getWebStateView(context: Context): View {
                val stateView = CoreDelegateHelper.uiUtils.getStateView(context)
                    .also {
                        it.setStateText("加载中")
                        it.setState(OdinStateType.LOADING)
                        it.setBackIcon(true)
                    }

                // The cast assumes the IStateView implementation returned by uiUtils is itself a
                // View.
                return stateView as View
            }

            override fun showLoadingState(stateView: View) {
                // Removing the listener stops taps during loading from starting another retry. The
                // failure states do not add one, so setOnRetryClickListener must be called again
                // after an error.
                stateView.setOnClickListener(null)
                (stateView as IStateView).let {
                    it.setStateText("加载中")
                    it.setState(OdinStateType.LOADING)
                    it.setBackIcon(true)
                }
            }

            override fun setOnRetryClickListener(stateView: View, retryAction: () -> Unit) {
                stateView.setOnClickListener { onRetryClick(retryAction, it) }
            }

            private fun onRetryClick(retryAction: () -> Unit, view: View) {

                retryAction()
            }

            /**
             * Both failure states use ERROR with the back icon and differ only in the text shown,
             * one for no network and one for a server failure.
             */
            override fun showNoNetFailedState(stateView: View) {
                (stateView as IStateView).let {
                    it.setStateText("你的网络罢工了，请点击重试")
                    it.setState(OdinStateType.ERROR)
                    it.setBackIcon(true)
                }
            }

            override fun showServerFailedState(stateView: View) {
                (stateView as IStateView).let {
                    it.setStateText("小猿出故障了，正在修复中，\n请点击重试")
                    it.setState(OdinStateType.ERROR)
                    it.setBackIcon(true)
                }
            }
        }
    }
}
