/*
 * Collects many small deferred callbacks into one Function0 type, so a single class can stand in
 * for each lambda. The creating code picks an integer id and stores up to two captured values, and
 * invoke later switches on that id. Each branch casts first and second to the types it needs. It
 * then either forwards them to one helper or runs a short inline sequence of UI, routing,
 * permission-event or logging steps. A mismatch between id and stored types surfaces only at
 * invoke time, as a ClassCastException.
 */
package app.dispatch

import android.app.Activity
import android.graphics.Bitmap
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.vallenix.android.solar.routerInterface.Router
import com.vallenix.permission.android.leo.permission.PermissionHelper
import com.jeremyliao.liveeventbus.LiveEventBus
import com.cytavel.android.odin.check.CheckManager
import com.cytavel.android.odin.check.activity.CheckCameraActivity
import com.cytavel.android.odin.check.activity.`CheckCameraActivity$initView$4`
import com.cytavel.android.odin.check.activity.CheckStyleCameraActivity
import com.cytavel.android.odin.check.activity.PolishCameraActivity
import com.cytavel.android.odin.check.aggregation.OdinCheckCameraFragment
import com.cytavel.android.odin.check.aggregation.OdinCheckCameraViewModel
import com.cytavel.android.odin.check.aggregation.onDeleteImageClick
import com.cytavel.android.odin.check.engcheck.EnglishCheckCameraViewModel
import com.cytavel.android.odin.check.engcheck.launchAlbum
import com.cytavel.android.odin.check.photo.writing.PhotoWritingCameraViewModel
import com.cytavel.android.odin.check.photo.writing.ui.onAlbumPermissionGranted
import com.cytavel.android.odin.check.polish.PolishCameraViewModel
import com.cytavel.android.odin.check.util.CameraPermissionHelper
import com.cytavel.android.odin.check.viewmodel.CheckCameraViewModel
import com.cytavel.android.odin.check.viewmodel.CheckPreviewItem
import com.cytavel.android.odin.check.viewmodel.CheckType
import com.cytavel.android.odin.mainpage.data.MaterialData
import com.cytavel.android.odin.mainpage.data.TopCardConfig
import com.cytavel.android.odin.mainpage.frog.MainPageFrog
import com.cytavel.android.odin.mainpage.headerIconOrionKey
import com.cytavel.android.odin.sdk.core.UIUtilsDelegateImpl
import com.cytavel.android.odin.sdk.util.permission.OdinEasyPermission
import com.cytavel.android.odin.sdkapi.OdinDelegateHelper
import com.cytavel.android.odin.sdkapi.OdinProductConfig
import com.cytavel.android.odin.sdkapi.buildOpenWebViewUrl
import com.cytavel.android.odin.speech.ui.InspireRecognitionDialog
import com.cytavel.android.odin.speech.ui.SpeechRecognitionDialog
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.ui.isViewInitialized
import com.cytavel.android.solar.next.core.utils.PermissionDialogClickEvent
import com.cytavel.android.solar.next.core.utils.PermissionDisabledClickEvent
import com.cytavel.android.solar.next.webapp.bridge.CommandWebAppApi
import com.cytavel.android.solar.next.webapp.share.ShareChannel
import com.cytavel.android.solar.next.webapp.share.ui.invokeChannelClick
import com.bramenia.android.vgo.webappinterface.IWebApp
import java.net.URI

// Runs the deferred action selected by [id] with its two captured arguments
class SwitchAction(
    @JvmField val id: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?
) : Function0<Any?> {

    /**
     * Needed because the generic parameters of function types and of List are erased, so these
     * casts verify only the outer interface. Lambda parameter types and list element types are not
     * checked here.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        // Forwarding branches return whatever their helper returns, and the inline branches end
        // with Unit, so every path yields a value.
        return when (id) {
            0 -> CheckManager.createCustomStyleSession(first as IWebApp, second as String)
            1 -> `CheckCameraActivity$initView$4`.applyCameraTypeSwitch(first as CheckCameraActivity, second as CheckType)
            2 -> CheckStyleCameraActivity.addCapturedBitmap(first as CheckStyleCameraActivity, second as Bitmap)
            // Unlike the neighbouring branches, the callback comes first and the fragment second,
            // so code creating id 3 must store them in that order.
            3 -> OdinCheckCameraFragment.confirmSwitchAction(first as () -> Unit, second as OdinCheckCameraFragment)
            4 -> OdinCheckCameraFragment.onAlbumPicked(first as OdinCheckCameraFragment, second as List<*>)
            5 -> onDeleteImageClick(first as OdinCheckCameraViewModel, second as CheckPreviewItem)
            6 -> OdinCheckCameraViewModel.addCameraBitmapAndNotify(first as OdinCheckCameraViewModel, second as URI)
            7 -> launchAlbum(first as FragmentActivity, second as EnglishCheckCameraViewModel)
            8 -> onAlbumPermissionGranted(first as FragmentActivity, second as PhotoWritingCameraViewModel)
            9 -> PolishCameraViewModel.startPolishLoading(first as PolishCameraActivity, second as List<*>)
            10 -> PolishCameraViewModel.addCameraBitmapForUri(first as PolishCameraViewModel, second as URI)
            11 -> CameraPermissionHelper.invokeIfActive(first as Activity, second as () -> Unit)
            12 -> CheckCameraViewModel.addCameraBitmapFromUri(first as CheckCameraViewModel, second as URI)
            13 -> CheckCameraViewModel.navigateToCheckResult(first as FragmentActivity, second as List<*>)
            14 -> {
                val activity = first as Activity
                val data = second as MaterialData
                // Opens the material's link as a share web page, with an empty title argument and
                // a fresh OdinProductConfig. The click is logged only after this call returns, so
                // an exception here skips the log.
                CoreDelegateHelper.webAppHelper.toGeneralShareWebPage(activity, "", data.linkUrl, OdinProductConfig(), true, true, false)
                val frog = MainPageFrog()
                val title = data.title
                frog.logger.extra("materialType", title).log("/click/home/materialType")
                Unit
            }
            15 -> {
                // Only second is read, and whatever was stored in first is ignored for id 15.
                val fragmentActivity = second as FragmentActivity
                val str = OdinDelegateHelper.getDelegate().host + "/h5/odin-web-native/history.html#/"
                // A missing config yields null here, which the next check treats the same as a
                // blank URL.
                val topCardConfig = CoreDelegateHelper.orionHelper.get(headerIconOrionKey.value, TopCardConfig::class.java)
                val historyJumpUrl = topCardConfig?.historyJumpUrl
                // Example: a historyJumpUrl that is null, empty or only spaces routes to the
                // default history page built from the delegate host. A non-blank value is routed
                // exactly as configured.
                val url = if (historyJumpUrl.isNullOrBlank()) buildOpenWebViewUrl(str, true) else historyJumpUrl
                Router.route(fragmentActivity, url)
                Unit
            }
            16 -> UIUtilsDelegateImpl.removeFragment(first as FragmentActivity, second as Class<*>)
            17 -> UIUtilsDelegateImpl.showLoadingDialog(first as FragmentActivity, second as String)
            18 -> {
                val function = first as () -> Unit
                val permission = second as String
                // The callback runs before the event is published, and the event carries the
                // permission string with a false flag.
                function.invoke()
                LiveEventBus.get<PermissionDisabledClickEvent>("permission_disabled_click_event").c(PermissionDisabledClickEvent(permission, false))
                Unit
            }
            19 -> {
                val chain = first as PermissionHelper.Chain
                val request = second as PermissionHelper.PermissionRequest
                // The chain proceeds first, and then the event reports the first requested
                // permission with true. An empty permissions list makes the index below throw
                // after the chain has already proceeded.
                chain.proceed()
                val permission = request.permissions[0]
                LiveEventBus.get<PermissionDialogClickEvent>("permission_dialog_click_event").c(PermissionDialogClickEvent(permission, true))
                Unit
            }
            20 -> {
                val request = first as PermissionHelper.PermissionRequest
                val hashMap = HashMap<String, Boolean>()
                val permissions = request.permissions
                // Each requested permission is rechecked against the application context.
                // Duplicate names collapse into one map key, so [CAMERA, CAMERA] yields a single
                // entry.
                for (p in permissions) {
                    hashMap[p] = OdinEasyPermission.hasPermissions(CoreDelegateHelper.application.instance, p)
                }
                // A null onResult skips the callback, but the dialog event with false is still
                // published.
                request.onResult?.invoke(hashMap)
                val permission = request.permissions[0]
                LiveEventBus.get<PermissionDialogClickEvent>("permission_dialog_click_event").c(PermissionDialogClickEvent(permission, false))
                Unit
            }
            21 -> {
                val dialog = first as InspireRecognitionDialog
                val text = second as String
                // Stores the text both in the view and in recognizedText. On the first result the
                // scroll area becomes visible and the hint and guide views are hidden, while later
                // results only replace the text.
                dialog.binding.resultText.text = text
                dialog.recognizedText = text
                if (dialog.binding.resultScroll.visibility != View.VISIBLE) {
                    dialog.binding.resultScroll.visibility = View.VISIBLE
                    dialog.binding.hintView.visibility = View.GONE
                    dialog.binding.guideView.visibility = View.GONE
                }
                // Scrolls to the bottom after every update, so the newest recognized text stays in
                // view.
                dialog.binding.resultScroll.fullScroll(View.FOCUS_DOWN)
                Unit
            }
            22 -> {
                val speechRecognitionDialog = first as SpeechRecognitionDialog
                val str3 = second as String
                // Unlike id 21, nothing is touched until the binding is initialized. A result
                // arriving earlier is dropped, and recognizedText keeps its old value.
                if (isViewInitialized(speechRecognitionDialog)) {
                    speechRecognitionDialog.binding.resultText.text = str3
                    speechRecognitionDialog.recognizedText = str3
                    if (speechRecognitionDialog.binding.resultScroll.visibility != View.VISIBLE) {
                        speechRecognitionDialog.binding.resultScroll.visibility = View.VISIBLE
                        speechRecognitionDialog.binding.hintView.visibility = View.GONE
                        speechRecognitionDialog.binding.guideView.visibility = View.GONE
                    }
                    speechRecognitionDialog.binding.resultScroll.fullScroll(View.FOCUS_DOWN)
                }
                Unit
            }
            // Any id not listed reaches the else branch, including negatives and values above 24,
            // and hands the channel to the click callback.
            23 -> CommandWebAppApi.buildVgoCommandList(first as CommandWebAppApi, second as List<*>)
            else -> invokeChannelClick(first as (ShareChannel) -> Unit, second as ShareChannel)
        }
    }
}
