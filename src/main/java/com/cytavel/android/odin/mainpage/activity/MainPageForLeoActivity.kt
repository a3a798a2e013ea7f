/*
 * Hosts a Compose main page backed by a lazily created MainPageViewModel and sets
 * HostMainPageState.mainPageShown to true in onCreate and false on back press. The layout gets a
 * landscape flag that is true only on pads held in landscape. Each resume refetches page data,
 * then may show a marketing dialog from remote config whose image has not been recorded as shown.
 */
package com.cytavel.android.odin.mainpage.activity

import android.content.res.Configuration
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.lifecycle.ViewModelLazy
import com.cytavel.android.odin.mainpage.HomeMarketingDialog
import com.cytavel.android.odin.mainpage.HomeMarketingDialogConfig
import com.cytavel.android.odin.mainpage.HostMainPageState
import com.cytavel.android.odin.mainpage.MainPageAppForLeo
import com.cytavel.android.odin.mainpage.MainPageViewModel
import com.cytavel.android.odin.mainpage.MarketingDialogFrog
import com.cytavel.android.odin.mainpage.datastore.MainPageDataStore
import com.cytavel.android.odin.mainpage.marketingDialogOrionKey
import com.cytavel.android.odin.sdkapi.OdinDelegateHelper
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.OdinBaseActivity
import com.bramenia.android.vgo.json.JsonMapperByMoshi
import com.zensazo.android.common.util.Md5Utils

class MainPageForLeoActivity : OdinBaseActivity() {

    /**
     * Built from this activity's ViewModelStore, default factory and creation extras, so the
     * instance outlives configuration changes; it is created on first read of viewModel.
     */
    private val viewModelLazy: ViewModelLazy<MainPageViewModel> =
        ViewModelLazy(
            MainPageViewModel::class, { viewModelStore },
            { defaultViewModelProviderFactory },
            { defaultViewModelCreationExtras })
    private val viewModel: MainPageViewModel
        get() = viewModelLazy.value

    override fun onBackPressed() {
        super.onBackPressed()
        // The flag is cleared after super, which may already have finished the activity.
        HostMainPageState.mainPageShown = false
    }

    override fun setViewContent() {
        setContent {
            // Landscape needs both a landscape orientation and a pad device; phones always get
            // false, e.g. a phone rotated sideways still passes false.
            MainPageAppForLeo(
                viewModel,
                resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE &&
                    CoreDelegateHelper.deviceConfig.isPad(this),
            )
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only pads re-set content here; other devices keep the false flag from setViewContent.
        if (CoreDelegateHelper.deviceConfig.isPad(this)) {
            setContent {
                MainPageAppForLeo(
                    viewModel,
                    newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE,
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        HostMainPageState.mainPageShown = true
        // Arguments are the grade as text, "1" or "0" for logged in or not, and a fixed "2".
        viewModel.mainPageFrog.logHomeEnter(
            OdinDelegateHelper.gradeDelegate.getOdinGrade().toString(),
            if (CoreDelegateHelper.userManager.isLogin()) "1" else "0",
            "2",
        )
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to the page refreshes data each time.
        viewModel.fetchHomeData()
        viewModel.refreshUserInfo()
        viewModel.refreshConfigs()
        // A missing config ends the chain; a missing shown-list is treated as empty.
        CoreDelegateHelper.orionHelper.get(marketingDialogOrionKey, HomeMarketingDialogConfig::class.java)
            ?.also {
                // The content id is set before filtering so the later log can carry it.
                it.contentId = CoreDelegateHelper.orionHelper.getId(marketingDialogOrionKey).toString()
            }
            ?.takeIf {
                // Skip images whose MD5 is already recorded as shown
                it.enable && it.imgUrl.isNotBlank() && (JsonMapperByMoshi.jsonToList(
                    MainPageDataStore.instance.showedMarketingDialogs, String::class.java
                ) ?: emptyList()).contains(Md5Utils.md5(it.imgUrl)).not()
            }
            ?.also { config ->
                MainPageDataStore.instance.addShowedMarketingDialog(config.imgUrl)
                // The image is recorded before the dialog shows, so the next resume's MD5 check
                // filters it out.
                CoreDelegateHelper.uiUtils.showDialog(this, HomeMarketingDialog().apply {
                    this.config = config
                })
                MarketingDialogFrog().frogLogger
                    .extra("orionContentId", config.contentId)
                    .log("/event/home/opsPop")
            }
    }
}
