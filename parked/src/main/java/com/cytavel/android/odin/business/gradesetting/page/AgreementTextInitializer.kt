/*
 * Bundles many unrelated zero-argument callbacks into one class. Each instance stores up to three
 * captured values and an integer kind, and invoke casts those values back to the types that kind
 * expects before running the matching action. The actions range from role saving, login and
 * nickname saving through camera-page image handling to permission settings, logging and web-app
 * bridge commands. The fields are untyped, so the caller must pass values in the order the chosen
 * kind reads them; a mismatch shows up only as a ClassCastException when invoke runs.
 */
package com.cytavel.android.odin.business.gradesetting.page

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import com.vallenix.android.solar.routerInterface.Router
import com.jeremyliao.liveeventbus.LiveEventBus
import com.cytavel.android.odin.business.gradesetting.GradeAndRoleSettingViewModel
import com.cytavel.android.odin.business.gradesetting.frog.GradeSettingFrog
import com.cytavel.android.odin.business.login.logic.LoginInfoManager
import com.cytavel.android.odin.business.login.page.NavigateToVerifyCodeAction
import com.cytavel.android.odin.business.login.viewmodel.LoginPageViewModel
import com.cytavel.android.odin.business.mypage.page.MyPageNavigationAction
import com.cytavel.android.odin.business.mypage.viewmodel.MyPageViewModel
import com.cytavel.android.odin.check.aggregation.OdinCheckCameraViewModel
import com.cytavel.android.odin.check.aggregation.onAddImageScroll
import com.cytavel.android.odin.check.aggregation.onImageStateRetry
import com.cytavel.android.odin.check.polish.PolishCameraViewModel
import com.cytavel.android.odin.check.polish.afterAlbumPick as polishAfterAlbumPick
import com.cytavel.android.odin.check.ui.afterAlbumPick as checkAfterAlbumPick
import com.cytavel.android.odin.check.ui.onConfirmClick
import com.cytavel.android.odin.check.ui.reloadFailedUpload
import com.cytavel.android.odin.check.ui.invokeAlbumPermission
import com.cytavel.android.odin.check.viewmodel.CheckCameraViewModel
import com.cytavel.android.odin.check.viewmodel.CheckStyleCameraViewModel
import com.cytavel.android.odin.mainpage.MainPageUIState
import com.cytavel.android.odin.mainpage.MainPageViewModel
import com.cytavel.android.odin.sdk.core.UIUtilsDelegateImpl
import com.cytavel.android.solar.next.UserPrivacyFrogProxy
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.network.asRequestOwner
import com.cytavel.android.solar.next.core.utils.PermissionDisabledClickEvent
import com.cytavel.android.solar.next.webapp.bridge.CommandWebAppApi
import com.cytavel.android.solar.next.webapp.bridge.command.LogoutCommand
import com.cytavel.android.solar.next.webapp.bridge.command.OdinSetUserGradeCommand
import com.tencent.mars.xlog.Log
import com.bramenia.android.vgo.webappinterface.IWebApp
import org.json.JSONObject
import kotlinx.coroutines.CoroutineScope

/**
 * 多个无参回调共用的实现，按 kind 选择执行的逻辑，block/second/third 为各回调捕获的参数
 */
class AgreementTextInitializer(
    val block: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Int
) : () -> Any? {

    /**
     * Used for kind 10. The parameters arrive as block, third, second and are stored in their
     * matching fields, so invoke later passes them to onConfirmClick in this same argument order.
     */
    constructor(block: Function2<*, *, *>, third: MutableState<*>, second: MutableIntState) :
        this(block, second, third, 10)

    /**
     * Blocks that end in Unit return Unit, while delegating kinds return whatever the called
     * function returns. Any kind outside 0 to 17, including negative values, falls through to the
     * web-app grade command.
     */
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val model = block as GradeAndRoleSettingViewModel
                val state = second as MutableIntState
                val activity = third as Activity
                // The identity event is logged right after saveRole returns, with ifNew fixed to
                // "1" and the same int state value, written as text, as the identity.
                model.saveRole(state.intValue, ActivityCallback(activity, 3))
                GradeSettingFrog().logIdentityConfirm("1", state.intValue.toString(), "")
                Unit
            }

            1 -> {
                val model = block as LoginPageViewModel
                val phone = second as String
                // The password is read from the state when the callback runs, so the latest typed
                // value is sent; a value that is not a String throws ClassCastException.
                val password = (third as MutableState<*>).value as String
                LoginInfoManager.loginByPassword(phone, password, model.viewModelScope.asRequestOwner())
                Unit
            }

            2 -> {
                val model = block as LoginPageViewModel
                val phone = second as String
                val controller = third as NavHostController
                // Navigation to the verify-code page is handed to NavigateToVerifyCodeAction with
                // the controller rather than done here.
                model.sendVerifyCode(phone, NavigateToVerifyCodeAction(controller, 0))
                Unit
            }

            3 -> {
                val model = block as MyPageViewModel
                val state = second as MutableState<*>
                val controller = third as NavHostController
                // The nickname is read from the state as a String when the callback runs. The
                // save-click event is logged immediately after updateNickName returns.
                model.updateNickName(state.value as String, MyPageNavigationAction(controller, model, 3))
                model.myPageFrog.frogLogger.log("/click/personalInfo/nickNameSave")
                Unit
            }

            // Kinds 4 to 9 only cast and reorder the captured values for the matching camera-page
            // helper.
            4 -> onAddImageScroll(
                block as CoroutineScope,
                second as OdinCheckCameraViewModel,
                third as LazyListState
            )

            5 -> onImageStateRetry(block as OdinCheckCameraViewModel, second as String, third as State<*>)

            6 -> polishAfterAlbumPick(block as PolishCameraViewModel, second as FragmentActivity, third as List<*>)

            7 -> reloadFailedUpload(block as CheckCameraViewModel, second as String, third as State<*>)

            8 -> checkAfterAlbumPick(block as CheckCameraViewModel, second as FragmentActivity, third as List<*>)

            9 -> invokeAlbumPermission(
                block as FragmentActivity,
                second as State<*>,
                third as CheckStyleCameraViewModel
            )

            10 -> onConfirmClick(block as Function2<*, *, *>, third as MutableState<*>, second as MutableIntState)

            11 -> {
                val state = block as MainPageUIState
                val activity = second as FragmentActivity
                val model = third as MainPageViewModel
                // Logged-out users are sent to the login flow instead of the profile route. The
                // avatar click event is logged in both branches.
                if (!state.isLogin) {
                    CoreDelegateHelper.getUserManager().toLogin(activity)
                } else {
                    Router.open(activity, "native://odin-xyzw" + "/myInfo")
                }
                model.mainPageFrog.frogLogger.log("/click/home/mePic")
                Unit
            }

            // The Bundle may be null, but the activity and class must not be, or the casts fail.
            12 -> UIUtilsDelegateImpl.launchActivity(
                block as FragmentActivity,
                second as Class<*>,
                third as Bundle?
            )

            13 -> {
                val context: Context = block as FragmentActivity
                val function = second as Function0<*>
                val permission = third as String
                // 跳转到应用详情设置页
                val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                // The package: URI points the settings screen at this app's own package, where the
                // user can change the permission.
                intent.data = Uri.parse("package:" + context.packageName)
                context.startActivity(intent)
                // The callback runs and the event is posted only after startActivity returns. If
                // no activity handles the intent, startActivity throws and neither of them
                // happens.
                function.invoke()
                LiveEventBus.get<PermissionDisabledClickEvent>("permission_disabled_click_event")
                    .post(PermissionDisabledClickEvent(permission, true))
                Unit
            }

            14 -> {
                val proxy = block as UserPrivacyFrogProxy
                val event = second as String
                val params = third as Map<*, *>
                // If vgoLogger is null, the event is dropped without any error.
                proxy.vgoLogger?.logEvent(event, params)
                Unit
            }

            15 -> {
                val message = block as String?
                val data = second as HashMap<*, *>?
                val error = third as Throwable?
                val log = LinkedHashMap<String, Any>()
                // A null message throws NullPointerException here, before anything is logged.
                log["msg"] = message!!
                if (error != null) {
                    // For example, an IOException with the message timeout becomes
                    // IOException:timeout.
                    log["err"] = error.javaClass.simpleName + ":" + error.message
                }
                // A null data map is replaced by an empty map, so the dt key is always present in
                // the JSON.
                log["dt"] = data ?: emptyMap<Any, Any>()
                val json = JSONObject(log).toString()
                // org.json escapes forward slashes as \/, so they are turned back into plain
                // slashes before the line is logged.
                Log.i("", json.replace("\\/", "/"))
                Unit
            }

            // Kinds 16 and 17 and the else branch forward to web-app bridge command handlers and
            // return their results.
            16 -> CommandWebAppApi.invokeCommands(block as CommandWebAppApi, second as Map<*, *>, third as List<*>)

            17 -> LogoutCommand.execute(block as IWebApp, second as LogoutCommand, third as Map<*, *>)

            else -> OdinSetUserGradeCommand.execute(
                block as IWebApp,
                second as OdinSetUserGradeCommand,
                third as Map<*, *>
            )
        }
    }
}
