/*
 * Loads the basic-function home page. fetchHomeData requests home data from MainPageApiService,
 * and on an HTTP 401 re-registers the device and retries once. It then publishes the selected
 * composition card from the response, plus a MaterialConfig read through OrionHelper rather than
 * from the response. Both values live in private MutableStateFlows exposed read-only, so a null
 * from either source keeps the previous value.
 */
package com.cytavel.android.odin.business.basicfunc

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cytavel.android.odin.mainpage.data.MaterialConfig
import com.cytavel.android.odin.mainpage.data.SelectedCompositionData
import com.cytavel.android.odin.mainpage.frog.MainPageFrog
import com.cytavel.android.odin.mainpage.network.MainPageApiService
import com.cytavel.android.odin.mainpage.materialsOrionKey
import com.cytavel.android.odin.utils.logic.OrionHelper
import com.cytavel.android.odin.utils.logic.RegisterLogic
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.network.exception.OdinHttpException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Home data holder; each fetchHomeData call runs on an IO scope tied to the ViewModel and pushes results into the
 * two state flows.
 */
class BasicFunctionHomeViewModel : ViewModel() {

    private val selectedCompositionData = MutableStateFlow(SelectedCompositionData(listOf(), "", ""))
    val selectedCompositionFlow: StateFlow<SelectedCompositionData> =
            selectedCompositionData.asStateFlow()

    private val materialConfigData = MutableStateFlow(MaterialConfig())
    val materialConfigFlow: StateFlow<MaterialConfig> =
        materialConfigData.asStateFlow()

    val mainPageFrog = MainPageFrog()
    /**
     * Set only after a successful re-registration and never reset, so each ViewModel instance
     * retries a 401 at most once; a failed registration leaves it false, so a later fetch may try
     * again.
     */
    private var hasRetriedAuth = false

    fun fetchHomeData() {
        // Errors that escape the launch, including the rethrown OdinHttpException and any failure
        // of the retried request, go to this handler; its callback is empty, so the flows keep
        // their old values.
        val coroutineExceptionHandler =
            CoreDelegateHelper.getApiFactory().getNetworkExceptionHandler(
                null,
                51000002,
                false,
                { _, _, _ ->
                    // 不处理
                }
            )

        // Built on viewModelScope's context, so the launched job is cancelled when the ViewModel
        // is cleared.
        val scope: CoroutineScope =
            CoroutineScope(viewModelScope.coroutineContext + Dispatchers.IO + coroutineExceptionHandler)
        scope.launch {
            val homePageData = try {
                MainPageApiService.service.getBasicFunctionHomeData()
            } catch (e: OdinHttpException) {
                if (e.httpCode == 401 && !hasRetriedAuth) {
                    val success = RegisterLogic.registerDeviceFor401Retry()
                    if (success) {
                        hasRetriedAuth = true
                        // 重试请求
                        MainPageApiService.service.getBasicFunctionHomeData()
                    } else {
                        throw e
                    }
                } else {
                    throw e
                }
            }
            homePageData.selectedCompositionCard?.let {
                selectedCompositionData.value = it
            }
            val materialConfig = OrionHelper.get(materialsOrionKey.value, MaterialConfig::class.java)
            materialConfig?.let {
                materialConfigData.value = it
            }
        }
    }
}
