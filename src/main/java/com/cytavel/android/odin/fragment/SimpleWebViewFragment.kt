/*
 * Shows one web page inside a fragment and mirrors its loading progress on an overlay state view.
 * onViewCreated gives the web view this fragment as its load listener plus an inline UI delegate,
 * then loads the address from getUrl, which subclasses override. Load callbacks and delegate state
 * changes show, relabel or hide the overlay. Each of them first checks checkHostIllegal, so the
 * binding is not touched once the fragment or its activity is going away. onResume and onPause
 * forward lifecycle and visibility to the web view.
 */
package com.cytavel.android.odin.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.cytavel.android.odin.R
import com.cytavel.android.odin.databinding.FragmentSimpleWebviewBinding
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.utils.OdinStateType
import com.bramenia.android.common.webview.base.JsBridgeBean
import com.bramenia.android.vgo.webappinterface.WebAppLoadListener
import com.bramenia.android.vgo.webappinterface.WebAppStateViewState
import com.bramenia.android.vgo.webappinterface.WebAppUiDelegate

abstract class SimpleWebViewFragment : Fragment(), WebAppLoadListener {

    val binding by viewBinding(FragmentSimpleWebviewBinding::bind)

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_simple_webview, container, false)
    }


    /**
     * Subclasses override this to supply the page address; it is read for the first load in
     * onViewCreated and again on every retry tap after a failure.
     */
    open fun getUrl(): String {
        return ""
    }

    final override fun onLoadStart() {
        if (checkHostIllegal()) {
            return
        }
        binding.stateView.visibility = View.VISIBLE
        binding.stateView.setStateText("加载中")
        binding.stateView.setState(OdinStateType.LOADING)
    }


    final override fun onLoadFail(errorCode: Int) {
        if (checkHostIllegal()) {
            return
        }
        binding.stateView.visibility = View.VISIBLE
        binding.stateView.setState(OdinStateType.ERROR)
        // errorCode is not consulted here; the message depends only on whether the device reports
        // a network at the moment of failure.
        if (CoreDelegateHelper.deviceConfig.isNetworkAvailable()) {
            //页面错误
            binding.stateView.setStateText("小猿出故障了，正在修复中，\n请点击重试")
        } else {
            //无网络连接
            binding.stateView.setStateText("你的网络罢工了，请点击重试")
        }
        // Tapping the overlay retries by reloading getUrl(); the listener is assigned again on
        // each failure.
        binding.stateView.setOnClickListener {
            binding.webView.load(getUrl())
        }
    }

    final override fun onLoadFinish() {

    }

    /**
     * Only success hides the overlay; onLoadFinish is empty, so an error overlay stays visible
     * after loading ends.
     */
    final override fun onLoadSuccess() {
        if (checkHostIllegal()) {
            return
        }
        binding.stateView.visibility = View.GONE
    }


    final override fun onResume() {
        super.onResume()
        binding.webView.onResume()
        binding.webView.onVisibilityChanged(true)
    }

    final override fun onPause() {
        super.onPause()
        binding.webView.onPause()
        binding.webView.onVisibilityChanged(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set before the load at the end of this method so that callbacks from the very first load
        // already reach this fragment.
        binding.webView.setWebAppLoadListener(this)
        binding.webView.setWebAppUiDelegate(object : WebAppUiDelegate {
            override fun refreshStateView(state: WebAppStateViewState, text: String?) {
                if (checkHostIllegal()) {
                    return
                }
                // Posted to the state view's queue so the update runs on its UI thread; the host
                // check happens before posting, not when the posted block runs.
                binding.stateView.post {
                    binding.stateView.visibility = View.GONE
                    // Loading maps to LOADING and both failure kinds map to ERROR; any other state
                    // keeps the previous state but still ends visible.
                    when (state) {
                        WebAppStateViewState.Loading -> {
                            binding.stateView.setState(OdinStateType.LOADING)
                        }

                        WebAppStateViewState.NoNetFailed, WebAppStateViewState.ServerFailed -> {
                            binding.stateView.setState(OdinStateType.ERROR)
                        }

                        else -> {

                        }
                    }
                    binding.stateView.visibility = View.VISIBLE
                }
            }

            override fun triggerLeft() {

            }

            override fun setTitle(title: String?) {

            }

            override fun setLeft(isVisible: Boolean, title: String?, icon: String?, position: String?, jsBridgeBean: JsBridgeBean?): Boolean {
                return false
            }

            override fun hasLeftTrigger(): Boolean {
                return false
            }

            override fun setRight(isVisible: Boolean, title: String?, icon: String?, position: String?, jsBridgeBean: JsBridgeBean?): Boolean {
                return false
            }

            override fun setShareButton(enable: Boolean): Boolean {
                return false
            }

            override fun setShareCallBack(title: String?, desc: String?, url: String?) {

            }
        })
        binding.webView.load(getUrl())

    }

    /**
     * True when the fragment is detached or being removed, or its activity is null, destroyed or
     * finishing; every caller returns early on true.
     */
    fun checkHostIllegal(): Boolean {
        if (isDetached || isRemoving || activity == null || activity?.isDestroyed == true || activity?.isFinishing == true) {
            return true
        }
        return false
    }
}
