/*
 * Shows a bottom sheet where the user picks a style, loading the user's current style from the
 * server first and sending the confirmed choice back. showDialog fetches the style data, then
 * builds the dialog with the callbacks, the fetched data and the query id, and hands it to the UI
 * helper. The dialog keeps the data in a state flow that the Compose content reads. A web-app
 * "setCustomStyle" broadcast refetches the data and sets the chosen style from the event's id. One
 * shared companion job guards the fetch, so a call made while a fetch is running is dropped.
 */
package com.cytavel.android.odin.business.check.ui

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
import com.cytavel.android.odin.R
import com.cytavel.android.odin.business.check.data.CheckStyleData
import com.cytavel.android.odin.business.check.frog.CheckResultFrog
import com.cytavel.android.odin.core.CoreDelegateHelper
import com.cytavel.android.odin.core.network.asRequestOwner
import com.cytavel.android.odin.network.MainApiService
import com.cytavel.android.odin.webapp.bridge.NativeBroadCastObserver
import com.cytavel.android.odin.webapp.bridge.WebAppBroadcast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CheckStyleDialog : BottomSheetDialogFragment() {
    var onStyleSet: (styleIndex: Int) -> Unit = {}
    var onCancel: () -> Unit = {}
    /**
     * Written by showDialogInternal before showing, by the broadcast handler and by the hover
     * toggle, and read by the Compose content; every update replaces the whole value.
     */
    val userStyleData = MutableStateFlow(CheckStyleData())

    var queryId: String = ""
    private var styleObserver: NativeBroadCastObserver? = null

    private fun registerWebViewEvent() {
        val host = requireActivity()
        WebAppBroadcast.registerObserver(
            "setCustomStyle",
            NativeBroadCastObserver(
                host,
                { data ->
                    fetchStyleData(host) { result ->
                        userStyleData.update {
                            // The freshly fetched object is changed in place and becomes the new
                            // value; an event without a numeric id sets chooseStyle to -1.
                            result.chooseStyle = data.parseId()
                            result
                        }
                    }
                }
            ).also { styleObserver = it }
        )
    }

    // Reads the numeric "id" entry of a Gson-parsed map, or -1 when absent.
    private fun Any?.parseId(): Int = ((this as? LinkedTreeMap<*, *>)?.get("id") as? Double)?.toInt() ?: -1

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Reads the data set by showDialogInternal before the dialog was shown, so the analytics
        // event fires once per view creation when customBarType is 2.
        if (userStyleData.value.customBarType == 2) {
            CheckResultFrog().eventEvaluateFloatEvaluateStyleCustomize("1", queryId, "single")
        }
        return ComposeView(requireContext()).apply {
            setContent {
                // On confirm the caller is told first, then the style is saved on the server, then
                // the sheet closes; dismissAllowingStateLoss lets the close go ahead even after
                // the state has been saved.
                CheckStyleDialogApp(
                    onConfirm = {
                        onStyleSet.invoke(it)
                        updateUserStyle(it)
                        dismissAllowingStateLoss()
                    },
                    onClose = {
                        onCancel.invoke()
                        dismissAllowingStateLoss()
                    },
                    checkStyleData = userStyleData.asStateFlow(),
                    closeHoverFloat = { userStyleData.update { style -> style.copy(isHoverOpen = it) } },
                    queryId = queryId
                )
            }
        }
    }

    private fun updateUserStyle(style: Int) {
        // The save runs in the helper's scope and is not awaited, so the sheet closes without
        // waiting for the server.
        CoreDelegateHelper.simpleApiScope {
            MainApiService.checkApi().setUserStyle(style)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called in onCreate, before the dialog is built, so the custom sheet theme takes effect.
        setStyle(STYLE_NORMAL, R.style.OdinCustomBottomSheetDialogTheme)
        // Runs on every creation, recreation included, and each run registers a new observer.
        registerWebViewEvent()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val bottomSheetDialog = (this.dialog as? BottomSheetDialog)
        bottomSheetDialog?.behavior?.apply {
            // Opens the sheet fully expanded instead of at its peek height; nothing happens if the
            // dialog is not a BottomSheetDialog.
            state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // WebAppBroadcast drops the observer only when the activity goes; emptying its callback
        // lets go of this fragment, so a dismissed dialog no longer takes the event.
        styleObserver?.callback = {}
    }

    companion object {
        /**
         * Shared by every instance and by both showDialog and the broadcast handler, so a fetch
         * from one blocks the other.
         */
        private var loadingJob: Job? = null

        private fun fetchStyleData(context: FragmentActivity, finish: (CheckStyleData) -> Unit) {
            // A request already in flight is not started again.
            if (loadingJob?.isActive == true) return
            val handler = CoreDelegateHelper.apiFactory.getNetworkExceptionHandler(context.asRequestOwner(), true) { _, e, _ ->
                L.d("CheckStyleDialog", "showDialogInternal error", e)
            }
            loadingJob = CoroutineScope(Dispatchers.IO + handler).launch {
                val res = MainApiService.checkApi().getUserStyle()
                // finish is switched to the main thread because it shows or updates UI; if
                // getUserStyle throws, the handler logs the error and finish never runs, so no
                // dialog appears.
                withContext(Dispatchers.Main) {
                    finish(res)
                }
            }
        }

        private fun showDialogInternal(
            context: FragmentActivity,
            onStyleSet: (styleIndex: Int) -> Unit,
            onCancel: () -> Unit,
            userStyleData: CheckStyleData,
            queryId: String = "",
        ) {
            CheckStyleDialog().apply {
                this.onStyleSet = onStyleSet
                this.onCancel = onCancel
                // The lambda ignores the old value, which plainly replaces the flow's contents.
                this@apply.userStyleData.update { userStyleData }
                this.queryId = queryId
            }.let { CoreDelegateHelper.uiUtils.showDialog(context, it) }
        }

        fun showDialog(
            activity: FragmentActivity,
            onStyleSet: (styleIndex: Int) -> Unit = {},
            onCancel: () -> Unit = {},
            defaultStyle: Int = -1,
            queryId: String = "",
        ) {
            // A call made while a fetch is in flight silently shows nothing; otherwise
            // defaultStyle (-1 unless given) overwrites the chooseStyle value the server returned.
            fetchStyleData(activity) {
                showDialogInternal(
                    context = activity,
                    onStyleSet = onStyleSet,
                    onCancel = onCancel,
                    userStyleData = it.apply { chooseStyle = defaultStyle },
                    queryId = queryId,
                )
            }
        }
    }
}
