/*
 * Builds and holds the home page state. One StateFlow carries login info, the grade label and
 * remote configs read through orionHelper. Two more StateFlows carry composition cards, which
 * start from JSON cached in MainPageDataStore. fetchHomeData loads fresh cards on the IO
 * dispatcher, writes them back to the cache and publishes them, while refreshUserInfo and
 * refreshConfigs re-read their sources into copies of the UI state. Click handlers log through
 * mainPageFrog, share one debounce timestamp, and route through jumpUrl first, with fixed
 * fallbacks by function type.
 */
package com.cytavel.android.odin.mainpage

import android.app.Activity
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.vallenix.android.solar.routerInterface.Router
import com.cytavel.android.odin.mainpage.data.BannerListConfig
import com.cytavel.android.odin.mainpage.data.FunctionListConfig
import com.cytavel.android.odin.mainpage.data.MaterialConfig
import com.cytavel.android.odin.mainpage.data.SelectedCompositionData
import com.cytavel.android.odin.mainpage.data.SyncCompositionData
import com.cytavel.android.odin.mainpage.data.TopCardConfig
import com.cytavel.android.odin.mainpage.data.TYPE_CAMERA_WRITE
import com.cytavel.android.odin.mainpage.data.TopCardData
import com.cytavel.android.odin.mainpage.datastore.MainPageDataStore
import com.cytavel.android.odin.mainpage.frog.MainPageFrog
import com.cytavel.android.odin.mainpage.monitor.MainPageMonitorKLog
import com.cytavel.android.odin.mainpage.network.MainPageApiService
import com.cytavel.android.odin.sdkapi.OdinDelegateHelper
import com.cytavel.android.odin.sdkapi.OdinProductConfig
import com.cytavel.android.odin.sdkapi.json.parseJsonSafe
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.utils.USER_UPGRADE_GRADE_MAP
import com.bramenia.android.vgo.json.JsonMapperByMoshi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.updateAndGet

@StabilityInferred(parameters = 0)
class MainPageViewModel : ViewModel() {

    /**
     * Read once, synchronously, when the view model is created. Each config falls back to an empty
     * default when orionHelper returns null, so the UI never gets a null config. updateTime starts
     * at 0 until the first refreshConfigs call.
     */
    private val mutableUiState = MutableStateFlow(
        MainPageUIState(
            isLogin = CoreDelegateHelper.userManager.isLogin(),
            avatarUrl = CoreDelegateHelper.userManager.getAvatarUrl(),
            gradeName = (USER_UPGRADE_GRADE_MAP[OdinDelegateHelper.gradeDelegate.getOdinGrade()]) ?: "设置年级",
            topCardConfig = CoreDelegateHelper.orionHelper.get(headerIconOrionKey.value, TopCardConfig::class.java)?.apply {
                // apply changes the fetched config in place. The camera-write entry shows its new
                // tag until hasShowPhotoWritingNewTag is set, which happens on the first type-3
                // click.
                datas.find { it.type == TYPE_CAMERA_WRITE }?.let {
                    it.isShowNewTag = !MainPageDataStore.hasShowPhotoWritingNewTag
                }
            } ?: TopCardConfig(false, emptyList()),
            materialConfig = CoreDelegateHelper.orionHelper.get(materialsOrionKey.value, MaterialConfig::class.java) ?: MaterialConfig(emptyList()),
            functionListConfig = CoreDelegateHelper.orionHelper.get(functionListOrionKey.value, FunctionListConfig::class.java)?.apply {
                // The content id is fetched separately from orionHelper for the same key and
                // converted to Long.
                contentId = CoreDelegateHelper.orionHelper.getId(functionListOrionKey.value).toLong()
            } ?: FunctionListConfig(),
            bannerListConfig = CoreDelegateHelper.orionHelper.get(getOrionMainPageKey(), BannerListConfig::class.java) ?: BannerListConfig(),
            updateTime = 0L,
        )
    )
    val uiState = mutableUiState.asStateFlow()

    /**
     * A blank cache skips parsing. A failed parse, or a result that is not a
     * SelectedCompositionData, falls back through the as? cast to empty data.
     */
    private val mutableSelectedComposition = MutableStateFlow(
        MainPageDataStore.selectedComposition.takeIf { it.isNotBlank() }?.parseJsonSafe(SelectedCompositionData::class.java) as? SelectedCompositionData ?: SelectedCompositionData(
            emptyList(),
            "",
            ""
        )
    )
    val selectedComposition = mutableSelectedComposition.asStateFlow()

    /**
     * Same cache-or-empty rule as the selected composition, applied to the sync card.
     */
    private val mutableSyncComposition = MutableStateFlow(
        MainPageDataStore.syncComposition.takeIf { it.isNotBlank() }?.parseJsonSafe(SyncCompositionData::class.java) as? SyncCompositionData ?: SyncCompositionData(
            "",
            arrayListOf(),
            ""
        )
    )
    val syncComposition = mutableSyncComposition.asStateFlow()

    val mainPageFrog = MainPageFrog()

    /**
     * Shared debounce time for onFunctionCardClick and, through it, onTopCardClick. For example, a
     * click at 1000 ms sets it to 1000 and a click at 1400 ms is dropped (400 < 500). A click at
     * 1600 ms passes and moves it to 1600. Dropped clicks never update it.
     */
    var lastClickTime = 0L

    fun refreshUserInfo() {
        // Replaces only the user fields and keeps the configs. The value returned by updateAndGet
        // is not used.
        mutableUiState.updateAndGet {
            it.copy(
                isLogin = CoreDelegateHelper.userManager.isLogin(),
                avatarUrl = CoreDelegateHelper.userManager.getAvatarUrl(),
                gradeName = USER_UPGRADE_GRADE_MAP[OdinDelegateHelper.gradeDelegate.getOdinGrade()] ?: "设置年级",
            )
        }
    }

    /**
     * Rebuilds all four configs and recomputes the photo-writing new tag from the stored flag.
     * updateTime becomes the current time, so each refresh differs from the last state in at least
     * that field.
     */
    fun refreshConfigs() {
        mutableUiState.updateAndGet {
            it.copy(
                topCardConfig = CoreDelegateHelper.orionHelper.get(headerIconOrionKey.value, TopCardConfig::class.java)?.apply {
                    datas.find { it.type == TYPE_CAMERA_WRITE }?.let {
                        it.isShowNewTag = !MainPageDataStore.hasShowPhotoWritingNewTag
                    }
                } ?: TopCardConfig(false, emptyList()),
                materialConfig = CoreDelegateHelper.orionHelper.get(materialsOrionKey.value, MaterialConfig::class.java) ?: MaterialConfig(emptyList()),
                functionListConfig = CoreDelegateHelper.orionHelper.get(functionListOrionKey.value, FunctionListConfig::class.java)?.apply {
                    contentId = CoreDelegateHelper.orionHelper.getId(functionListOrionKey.value).toLong()
                } ?: FunctionListConfig(),
                bannerListConfig = CoreDelegateHelper.orionHelper.get(getOrionMainPageKey(), BannerListConfig::class.java) ?: BannerListConfig(),
                updateTime = System.currentTimeMillis()
            )
        }
        // The material count is read from orionHelper again, separately from the state above, and
        // is 0 when the config or its list is missing.
        MainPageMonitorKLog().klogger
            .extra("count", "${CoreDelegateHelper.orionHelper.get(materialsOrionKey.value, MaterialConfig::class.java)?.datas?.size ?: 0}")
            .log("/monitor/mainpage/fetchMaterialCompositionCount")
    }

    fun fetchHomeData() {
        // The handler is added to the request's coroutine context, and its callback ignores all
        // three of its arguments.
        val networkExceptionHandler = CoreDelegateHelper.apiFactory.getNetworkExceptionHandler(null, 51000002, false) { _, _, _ -> }
        // Taking viewModelScope's context keeps its Job, so the request is cancelled with the view
        // model. Adding Dispatchers.IO replaces that scope's dispatcher for the network and disk
        // work.
        CoroutineScope(viewModelScope.coroutineContext + Dispatchers.IO + networkExceptionHandler).launch {
            val data = MainPageApiService.service.getHomeData()
            // A card is cached and published only when the response has it, so a missing card
            // leaves the previous value in place. The cache is written before the flow. If toJson
            // gives null, an empty string is stored, which the next start treats as no cache.
            data.selectedCompositionCard?.let {
                MainPageDataStore.selectedComposition = JsonMapperByMoshi.toJson(it, SelectedCompositionData::class.java).orEmpty()
                mutableSelectedComposition.value = it
            }
            data.syncCompositionCard?.let {
                MainPageDataStore.syncComposition = JsonMapperByMoshi.toJson(it, SyncCompositionData::class.java).orEmpty()
                mutableSyncComposition.value = it
            }
            // Each count is 0 when its card or list is absent.
            MainPageMonitorKLog().klogger
                .extra("selectedCompositionCount", "${data.selectedCompositionCard?.selectedCompositions?.size ?: 0}")
                .extra("syncCompositionCount", "${data.syncCompositionCard?.syncCompositionDigests?.size ?: 0}")
                .log("/monitor/mainpage/fetchHomeData")
        }
    }

    /**
     * Logging runs before the debounce check, so taps that are then ignored are still logged.
     */
    fun onFunctionCardClick(activity: Activity, functionType: Int, jumpUrl: String) {
        mainPageFrog.logger
            .extra("activityid", functionType.toString())
            .extra("funcName", TopCardData.labelForType(functionType))
            .extra("goal", jumpUrl)
            .log("/click/home/functionCard")
        val curMill = System.currentTimeMillis()
        if (curMill - lastClickTime < 500L) { // 防抖
            return
        }
        lastClickTime = curMill
        // Only the first type-3 click sets the flag and calls refreshConfigs, which drops the new
        // tag from the top cards. Later clicks skip the refresh.
        if (functionType == 3) {
            if (!MainPageDataStore.hasShowPhotoWritingNewTag) {
                MainPageDataStore.hasShowPhotoWritingNewTag = true
                refreshConfigs()
            }
        }
        // A jumpUrl that Router handles ends the click here. The fallbacks below run only when
        // routing fails: type 1 opens the camera check, type 2 opens the AI writing page, and
        // every other type does nothing.
        if (Router.route(activity, jumpUrl)) {
            return
        }
        when (functionType) {
            1 -> {
                Router.route(activity, "native://odin-xyzw/checkCamera")
            }
            2 -> {
                CoreDelegateHelper.webAppHelper.toGeneralShareWebPage(
                    activity,
                    "",
                    "${OdinDelegateHelper.getUrlUtilsDelegate().host}/h5/odin-web-composition/ai-writing.html#/",
                    OdinProductConfig(),
                    true,
                    true
                )
            }
        }
    }

    /**
     * Top-card icons in the user bar only count while the bar shows, that is at an alpha above 0.
     */
    fun onTopCardClick(activity: Activity, data: TopCardData, alpha: Float) {
        // When the bar is hidden, nothing happens at all: no log and no change to lastClickTime.
        if (alpha > 0f) {
            onFunctionCardClick(activity, data.type, data.jumpUrl)
        }
    }

    /**
     * Opens login for a guest and the profile page otherwise; every tap is logged.
     */
    fun onAvatarClick(activity: FragmentActivity, state: MainPageUIState) {
        if (!state.isLogin) {
            CoreDelegateHelper.userManager.toLogin(activity)
        } else {
            Router.route(activity, "native://odin-xyzw/myInfo")
        }
        mainPageFrog.logger.log("/click/home/mePic")
    }

    /**
     * gradeShown is true while the grade dialog is open, so the arrow next to the grade points up.
     */
    fun showSwitchGradeDialog(activity: FragmentActivity, gradeShown: MutableState<Boolean>) {
        // Set before the dialog opens. The third callback resets it when the dialog closes,
        // whether or not a grade was chosen.
        gradeShown.value = true
        CoreDelegateHelper.userManager.showGradeDialog(
            activity,
            { grade ->
                OdinDelegateHelper.gradeDelegate.updateOdinUserGrade(grade, MainPageStartupAction(this, 0))
                // Logged only when a grade is chosen, with its value.
                mainPageFrog.logger.extra("grade", grade.toString()).log("/click/home/gradeChoose")
            },
            {},
            { gradeShown.value = false }
        )
        // Logged on every opening of the dialog, right after showGradeDialog is called.
        mainPageFrog.logger.log("/click/home/grade")
    }
}
