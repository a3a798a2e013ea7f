package com.cytavel.android.odin.check.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.FragmentActivity
import com.vallenix.android.solar.log.L
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.internal.LinkedTreeMap
import com.cytavel.android.odin.check.R
import com.cytavel.android.odin.check.data.CheckStyleData
import com.cytavel.android.odin.check.frog.CheckResultFrog
import com.cytavel.android.odin.check.network.CheckApiService
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.network.asRequestOwner
import com.cytavel.android.solar.next.webapp.bridge.NativeBroadCastObserver
import com.cytavel.android.solar.next.webapp.bridge.WebAppBroadcast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CheckStyleDialog : BottomSheetDialogFragment() {
    var onStyleSet: (styleId: Int) -> Unit = {}
    var onCancel: () -> Unit = {}
    /**
     * Seeded by showDialogInternal, changed by taps in the Compose UI and by web broadcasts, and
     * read by onCreateView for customBarType.
     */
    val userStyleData = MutableStateFlow(CheckStyleData())
    var queryId: String = ""
    private var styleObserver: NativeBroadCastObserver? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            STYLE_NORMAL,
            R.style.OdinCustomBottomSheetDialogTheme
        )
        // Runs in onCreate, once the fragment is attached, because requireActivity throws before
        // that; the observer is kept so onDestroy can clear its callback.
        registerWebViewEvent()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Reads the data set before showing, so the event is reported only when it has
        // customBarType 2.
        if (userStyleData.value.customBarType == 2) {
            val frog = CheckResultFrog()
            frog.eventEvaluateFloatEvaluateStyleCustomize("1", queryId, "single")
        }

        return ComposeView(requireContext()).apply {
            setContent {
                // A tap only changes chooseStyle; confirming runs the caller's callback, then the
                // server update, then dismisses, and dismissAllowingStateLoss still dismisses
                // after the activity has saved its state.
                CheckStyleDialogApp(
                    onStyleSet = { styleId ->
                        onStyleSet(styleId)
                        updateUserStyle(styleId)
                        dismissAllowingStateLoss()
                    },
                    onCloseClick = {
                        onCancel()
                        dismissAllowingStateLoss()
                    },
                    userStyleData = userStyleData.asStateFlow(),
                    onClickStyle = { style ->
                        userStyleData.update { it.copy(chooseStyle = style) }
                    },
                    queryId = queryId,
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (dialog as? BottomSheetDialog)?.let {
            // Opens the sheet fully rather than at its peek height.
            it.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // WebAppBroadcast drops the observer only when the activity goes; emptying its callback
        // lets go of this fragment, so a dismissed dialog no longer takes the event.
        styleObserver?.callback = {}
    }

    private fun registerWebViewEvent() {
        val host = requireActivity()
        WebAppBroadcast.registerObserver(
            "setCustomStyle", NativeBroadCastObserver(
                host,
            ) { event ->
                fetchStyleData(host) { styleData ->
                    userStyleData.update {
                        // The freshly fetched data replaces the current state, with chooseStyle
                        // taken from the event.
                        styleData.apply {
                            chooseStyle = parseId(event)
                        }
                    }
                }
            }.also { styleObserver = it }
        )
    }

    /**
     * Gson gives a JSON object as LinkedTreeMap and its numbers as Double, so {"id": 3} yields 3.0
     * and then 3; a missing or non-number id, or a non-map event, yields -1.
     */
    private fun parseId(event: Any?): Int {
        val map: LinkedTreeMap<String, *>? = event as? LinkedTreeMap<String, *>
        return (map?.get("id") as? Double)?.toInt() ?: -1
    }

    fun updateUserStyle(styleId: Int) {
        CoreDelegateHelper.simpleApiScope {
            CheckApiService.checkApi.setUserStyle(styleId = styleId)
        }
    }

    companion object {

        /**
         * 获取用户的样式数据
         */
        private var loadingJob: Job? = null

        /**
         * defaultStyle overrides the server's chooseStyle; -1 matches the value parseId returns
         * for no id.
         */
        fun showDialog(
            activity: FragmentActivity,
            onStyleSet: (styleId: Int) -> Unit = {},
            onCancel: () -> Unit = {},
            defaultStyle: Int = -1,
            queryId: String = ""
        ) {
            fetchStyleData(activity) { styleData ->
                styleData.chooseStyle = defaultStyle
                showDialogInternal(activity, onStyleSet, onCancel, styleData, queryId)
            }
        }

        /**
         * loadingJob lives in the companion, so one fetch runs at a time across all dialogs: a
         * call made while one is active returns at once and its onFinish never runs.
         */
        private fun fetchStyleData(
            activity: FragmentActivity,
            onFinish: (CheckStyleData) -> Unit
        ) {
            if (loadingJob?.isActive == true) {
                return
            }

            // A failing request reaches this handler, which logs it and may show a toast; onFinish
            // is skipped, so no dialog opens and no state changes.
            val eh = CoreDelegateHelper.apiFactory.getNetworkExceptionHandler(
                owner = activity.asRequestOwner(),
                productId = 51000002,
                isAllowToast = true
            ) { _, e, _ ->
                L.d("CheckStyleDialog", "showDialogInternal error", e)
            }

            // The request runs on the IO dispatcher and onFinish is moved to the main thread,
            // where fragments and the state flow are touched.
            loadingJob = CoroutineScope(Dispatchers.IO + eh).launch {
                val userStyleData = CheckApiService.checkApi.getUserStyle()
                withContext(Dispatchers.Main) {
                    onFinish(userStyleData)
                }
            }
        }

        private fun showDialogInternal(
            activity: FragmentActivity,
            onStyleSet: (styleId: Int) -> Unit,
            onCancel: () -> Unit,
            userStyleData: CheckStyleData,
            queryId: String = "",
        ) {
            // Fields are set before showing because onCreateView reads queryId and userStyleData.
            val dialog = CheckStyleDialog()
            dialog.onStyleSet = onStyleSet
            dialog.onCancel = onCancel
            dialog.userStyleData.update { userStyleData }
            dialog.queryId = queryId
            CoreDelegateHelper.uiUtils.showDialog(activity, dialog)
        }
    }
}
