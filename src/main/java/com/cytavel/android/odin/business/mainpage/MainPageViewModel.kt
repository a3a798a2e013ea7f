/*
 * Keeps the home screen's state. Three StateFlows are first filled from the remote config and the
 * local caches. fetchHomeData then calls the home API on a background coroutine, saves each
 * returned card to MainPageDataStore and pushes it into its flow. updateUIState reloads the login,
 * avatar and grade fields from the user stores, and updateUserGrade runs it as its callback. Card
 * clicks are logged, debounced and then routed. Every fetch runs under homeDataJob, so onCleared
 * cancels any fetch still in flight.
 */
package com.cytavel.android.odin.business.mainpage

import android.app.Activity

import androidx.lifecycle.ViewModel

import com.vallenix.android.solar.log.L
import com.vallenix.android.solar.routerInterface.Router
import com.cytavel.android.odin.business.login.logic.LoginRouteManager
import com.cytavel.android.odin.business.mainpage.data.FunctionListConfig
import com.cytavel.android.odin.business.mainpage.data.MaterialConfig
import com.cytavel.android.odin.business.mainpage.data.SelectedCompositionData
import com.cytavel.android.odin.business.mainpage.data.SyncCompositionData
import com.cytavel.android.odin.business.mainpage.data.TopCardConfig
import com.cytavel.android.odin.business.mainpage.frog.MainPageFrog
import com.cytavel.android.odin.check.CheckManager
import com.cytavel.android.odin.check.datastore.CheckDataStore
import com.cytavel.android.odin.core.CoreDelegateHelper
import com.cytavel.android.odin.core.utils.USER_UPGRADE_GRADE_MAP
import com.cytavel.android.odin.datastore.DeviceInfoDataStore
import com.cytavel.android.odin.datastore.MainPageDataStore
import com.cytavel.android.odin.datastore.UserInfoDataStore
import com.cytavel.android.odin.monitor.MainPageMonitorKLog
import com.cytavel.android.odin.network.ApiFactory
import com.cytavel.android.odin.network.bussines.MainPageApi
import com.cytavel.android.odin.utils.logic.OrionHelper
import com.cytavel.android.odin.utils.logic.UserGradeLogic

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class MainPageViewModel : ViewModel() {

    /**
     * Built once, when the ViewModel is created. Each OrionHelper lookup that returns null falls
     * back to a disabled or empty config, and updateTime starts at 0. Later, updateUIState
     * refreshes only the login, avatar and grade fields, so the configs keep these first values.
     */
    private val _uiState: MutableStateFlow<MainPageUIState> = MutableStateFlow(
        MainPageUIState(
            isLogin = CoreDelegateHelper.userManager.isLogin(),
            avatarUrl = UserInfoDataStore.avatarUrl,
            gradeName = USER_UPGRADE_GRADE_MAP[UserInfoDataStore.grade] ?: "设置年级",
            topCardConfig = OrionHelper.get( // 兜底数据，避免Orion接口没有返回时无数据显示
                "odin.mainPage.headerIcon",
                TopCardConfig::class.java
            ) ?: TopCardConfig(enable = false, datas = emptyList()),
            materialConfig = OrionHelper.get( // 兜底数据，避免Orion接口没有返回时无数据显示
                "odin.mainPage.materials",
                MaterialConfig::class.java
            ) ?: MaterialConfig(datas = emptyList()),
            functionListConfig = OrionHelper.get( // 兜底数据，避免Orion接口没有返回时无数据显示
                "odin.mainPage.functionList",
                FunctionListConfig::class.java
            ) ?: FunctionListConfig(),
            updateTime = 0L
        )
    )
    val uiStateFlow = _uiState.asStateFlow()

    /**
     * Filled from the cache, so the last known cards show before the network call returns. With no
     * cache it holds an empty list and empty strings.
     */
    private val _selectedComposition = MutableStateFlow(
        MainPageDataStore.getCachedSelectedComposition()
            ?: SelectedCompositionData(emptyList(), "", "")
    )
    val selectedCompositionFlow = _selectedComposition.asStateFlow()

    private val _syncComposition =
        MutableStateFlow(MainPageDataStore.getCachedSyncComposition() ?: SyncCompositionData("", ArrayList(), ""))
    val syncCompositionFlow = _syncComposition.asStateFlow()

    /** 解决快速点击多次跳转问题 */
    private var lastClickTime: Long = 0

    /**
     * A supervisor parent is not cancelled when one fetch fails, so later fetchHomeData calls can
     * still launch under it.
     */
    private val homeDataJob = SupervisorJob()

    val frog = MainPageFrog()

    val monitorLog = MainPageMonitorKLog()

    /**
     * 功能卡片点击处理
     */
    fun onFunctionCardClick(activity: Activity, jumpUrl: String, activityId: Int) {
        // Only ids 1 and 2 have names. Any other id logs an empty funcName.
        val funcName = when (activityId) {
            1 -> "作文批改"
            2 -> "AI写作"
            else -> ""
        }
        frog.frogLogger.extra("activityid", activityId.toString()).extra("funcName", funcName).extra("goal", jumpUrl)
            .log("/click/home/functionCard")

        // This is set before the debounce check, so a click dropped as a repeat still sets it.
        // Such a click is also still tracked.
        DeviceInfoDataStore.hasUseCheckOrAIWhite = true
        // 添加防重检查，避免快速点击多次跳转
        val curTime = System.currentTimeMillis()
        // Example: with clicks at 1000 and 1300 ms, the gap is 300, so the second click returns.
        // lastClickTime stays 1000, so a third click at 1600 passes.
        if (curTime - lastClickTime < 500) {
            return
        }
        lastClickTime = curTime
        // 先按jumpUrl路由跳转，无对应路由时再跳转我们自身的页面
        if (Router.route(activity, jumpUrl)) return
        // Reached only when Router.route returned false for jumpUrl. Ids other than 1 and 2 then
        // do nothing.
        when (activityId) {
            1 -> { //作文批改
                CheckManager.toCheckCamera(activity)
            }

            2 -> { // AI写作
                if (CoreDelegateHelper.userManager.isLogin()) {
                    CoreDelegateHelper.webAppHelper.toGeneralShareWebPage(
                        activity, "", "${CoreDelegateHelper.urlUtils.getHost()}/h5/odin-web-composition/ai-writing.html#/", true, true
                    )
                } else {
                    // 未登录时先登录，再打开页面
                    val url = "${CoreDelegateHelper.urlUtils.getHost()}/h5/odin-web-composition/ai-writing.html#/"
                    // The AI writing URL is carried inside a native openWebView route with
                    // ensureLogin=true, and passed as the login flow's source.
                    LoginRouteManager.startLoginFlow(
                        activity,
                        source = "native://odin-xyzw/openWebView?hideStatusBar=true&hideNavigation=true&immerseStatusBar=true&ensureLogin=true&url=$url"
                    )
                }
            }
        }
    }

    /**
     * 获取主页数据
     */
    fun fetchHomeData() {
        // Used as the coroutine's exception handler. An exception from the API call is logged, a
        // failure monitor event is sent, and the launch ends without rethrowing.
        val errCallback = CoreDelegateHelper.apiFactory.getNetworkExceptionHandler(null, false) { _, e, _ ->
            L.d("MainPageViewModel", "fetchHomeData error", e)
            monitorLog.logger.log("/monitor/mainpage/fetchMainPageDataFailed")
        }
        // A new scope is made on each call, but all of them share homeDataJob as parent.
        // Dispatchers.Default keeps the request off the main thread.
        val scope = CoroutineScope(Dispatchers.Default + errCallback + homeDataJob)
        scope.launch {
            val response = (ApiFactory.createService(MainPageApi::class.java) as MainPageApi).getHomeData()
            // A card is stored and published only when the response contains it. A null card
            // leaves the cached and shown value as it was.
            response.selectedCompositionCard?.let {
                MainPageDataStore.setSelectedCompositionData(it)
                _selectedComposition.value = it
            }
            response.syncCompositionCard?.let {
                MainPageDataStore.setSyncComposition(it)
                _syncComposition.value = it
            }
            // Check counts are saved only for a logged-in user when the field is present. The
            // timestamp marks when they were fetched.
            if (CoreDelegateHelper.userManager.isLogin() && response.todayCheckCount != null) {
                CheckDataStore.compositionCheckCount = response.todayCheckCount.count
                CheckDataStore.compositionCheckLimit = response.todayCheckCount.limit
                CheckDataStore.checkCountUpdateTime = System.currentTimeMillis()
            }
            // Counts fall back to 0 for a missing card. For example, one selected card holding 3
            // compositions and no sync card logs 3 and 0.
            val selectedCount = response.selectedCompositionCard?.selectedCompositions?.size ?: 0
            val syncCount = response.syncCompositionCard?.syncCompositionDigests?.size ?: 0
            monitorLog.logger
                .extra("selectedCompositionCount", selectedCount.toString())
                .extra("syncCompositionCount", syncCount.toString())
                .log("/monitor/mainpage/fetchHomeData")
        }
    }

    /**
     * 更新用户年级
     */
    fun updateUserGrade(gradeType: Int) {
        // The UI state is refreshed only when UserGradeLogic calls back.
        UserGradeLogic.updateUserGrade(gradeType) {
            updateUIState()
        }
    }


    fun updateUIState() {
        // update sets the new value atomically from the current one, and copy keeps the configs
        // and updateTime. A grade that is not in the map shows "设置年级".
        _uiState.update { currentState ->
            val isLogin = CoreDelegateHelper.userManager.isLogin()
            val avatarUrl = UserInfoDataStore.avatarUrl
            val gradeName = USER_UPGRADE_GRADE_MAP[UserInfoDataStore.grade] ?: "设置年级"
            currentState.copy(
                isLogin = isLogin, avatarUrl = avatarUrl, gradeName = gradeName
            )
        }
    }

    /**
     * Cancels any fetch still running under homeDataJob before the ViewModel is torn down.
     */
    override fun onCleared() {
        homeDataJob.cancel()
        super.onCleared()
    }

}
