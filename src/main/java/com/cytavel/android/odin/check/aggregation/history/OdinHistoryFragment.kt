/*
 * Shows a web view with the history page and covers it with a state view while it loads.
 * onViewCreated adds the state view in LOADING and registers this fragment as the load listener.
 * It then lets subclasses set up the web view and loads the URL last. Load start shows LOADING,
 * failure shows ERROR, and success or finish hides the overlay. Each load callback returns early
 * if the fragment is detached or removing, or if its activity is missing, finishing or destroyed.
 */
package com.cytavel.android.odin.check.aggregation.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

import by.kirich1409.viewbindingdelegate.viewBinding

import com.cytavel.android.odin.check.R
import com.cytavel.android.odin.check.databinding.OdinCheckWebviewUiHistoryFragmentBinding
import com.cytavel.android.odin.sdkapi.OdinDelegateHelper
import com.cytavel.android.odin.sdkapi.OdinProductConfig
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.utils.IStateView
import com.cytavel.android.solar.next.core.utils.OdinStateType
import com.bramenia.android.vgo.webappinterface.WebAppLoadListener

open class OdinHistoryFragment : Fragment(), WebAppLoadListener {

    val binding: OdinCheckWebviewUiHistoryFragmentBinding by viewBinding(OdinCheckWebviewUiHistoryFragmentBinding::bind)
    /**
     * Created once per fragment instance, on first access, which needs an attached context. The
     * same view is reattached whenever the fragment's view is recreated.
     */
    private val stateView: IStateView by lazy {
        CoreDelegateHelper.getUIUtils().getStateView(requireContext())
    }

    private fun checkHostIllegal(): Boolean =
        (isDetached || isRemoving || activity == null || activity?.isDestroyed == true || activity?.isFinishing == true)


    private val historyUrl: String
        get() {
            // Rebuilt on every access from the delegate's host, and then the common parameters are
            // appended.
            val url = OdinDelegateHelper.getUrlUtilsDelegate().host + "/h5/odin-web-native/history-v2.html#/"
            return CoreDelegateHelper.getWebAppHelper().addUrlCommonParam(url, OdinProductConfig())
        }

    private fun initStateView() {
        val view = stateView as? View
        if (view != null) {
            // The view is first removed from any old parent, because a view that still has a
            // parent cannot be added again after the fragment's view is recreated.
            binding.flStateViewContainer.removeAllViews()
            (view.parent as? ViewGroup)?.removeView(view)
            binding.flStateViewContainer.addView(view)
        }
        stateView.setState(OdinStateType.LOADING)
        binding.flStateViewContainer.visibility = View.VISIBLE
    }

    /**
     * An empty hook for subclasses. It runs after the load listener is set and before the URL is
     * loaded.
     */
    open fun initWebView() {

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.odin_check_webview_ui_history_fragment, container, false)
    }

    override fun onLoadStart() {
        if (checkHostIllegal()) {
            return
        }
        binding.flStateViewContainer.visibility = View.VISIBLE
        stateView.setState(OdinStateType.LOADING)
    }

    override fun onLoadFail(errorCode: Int) {
        if (checkHostIllegal()) {
            return
        }
        stateView.setState(OdinStateType.ERROR)
    }

    override fun onLoadSuccess() {
        if (checkHostIllegal()) {
            return
        }
        binding.flStateViewContainer.visibility = View.GONE
    }

    override fun onLoadFinish() {
        if (checkHostIllegal()) {
            return
        }
        binding.flStateViewContainer.visibility = View.GONE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initStateView()
        binding.webView.setWebAppLoadListener(this)
        initWebView()
        binding.webView.load(historyUrl)
    }
}
