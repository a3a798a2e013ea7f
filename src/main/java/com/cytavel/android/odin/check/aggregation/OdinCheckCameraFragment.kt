/*
 * Runs a check capture page inside a camera aggregation screen. The shared container forwards
 * shutter, preview, album, back and mode-switch callbacks to this fragment, which routes them into
 * its own view model and redraws from that model's image-list state. Two view models work
 * together: OdinCheckCameraViewModel holds this page's captured images and navigation flag, and
 * the activity-scoped CameraAggregationCommonViewModel carries shared camera settings, hint
 * titles, back-button and guide flags. onViewCreated wires state observers first, then builds the
 * views and the first-run guide, then subscribes to the shared states, while onResume reapplies
 * the camera setup each time. Going to the result page passes an optional login gate and then a
 * check that every image id is non-blank.
 */
package com.cytavel.android.odin.check.aggregation

import android.app.Activity
import android.content.res.Configuration.ORIENTATION_LANDSCAPE
import android.graphics.Bitmap
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.viewBinding
import com.vallenix.android.solar.routerInterface.Router
import com.cytavel.android.odin.check.CheckManager
import com.cytavel.android.odin.check.OdinCheckSession
import com.cytavel.android.odin.check.R
import com.cytavel.android.odin.check.data.isForceLogin
import com.cytavel.android.odin.check.databinding.OdinCheckCheckcameraFragmentBinding
import com.cytavel.android.odin.check.datastore.CheckDataStore
import com.cytavel.android.odin.check.frog.CheckCameraFrog
import com.cytavel.android.odin.check.viewmodel.CheckCameraSingleUIState
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.ui.AlertDialogDelegate
import com.cytavel.android.solar.next.core.utils.dp
import com.cytavel.android.vgo.leo.camera.aggregation.common.datas.CameraConfig
import com.cytavel.android.vgo.leo.camera.aggregation.common.datas.CameraHintTitleType
import com.cytavel.android.vgo.leo.camera.aggregation.common.helper.VgoCameraFlashHelper
import com.cytavel.android.vgo.leo.camera.aggregation.common.interfaces.IAggregationContainer
import com.cytavel.android.vgo.leo.camera.aggregation.common.interfaces.IAggregationFragment
import com.cytavel.android.vgo.leo.camera.aggregation.common.interfaces.IAggregationFragmentOwner
import com.cytavel.android.vgo.leo.camera.aggregation.common.viewmodel.CameraAggregationCommonViewModel
import com.cytavel.android.vgo.leo.camera.aggregation.common.viewmodel.CameraAggregationCommonViewStates
import com.cytavel.sessions.api.sessionsOptional
import com.bramenia.android.vgo.easylogger.ILoggerModel
import com.bramenia.android.vgo.easylogger.LoggerParams
import com.bramenia.android.vgo.easylogger.logClick
import com.bramenia.android.vgo.easylogger.logEvent
import com.bramenia.android.vgo.mvi.observeState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class OdinCheckCameraFragment : Fragment(), IAggregationFragment, ILoggerModel {

    /**
     * Nullable session, so every use goes through ?. and the code falls back to defaults such as
     * false when it is absent.
     */
    private val odinCheckSession by sessionsOptional(OdinCheckSession::class.java)
    internal val binding by viewBinding<OdinCheckCheckcameraFragmentBinding>()
    internal val viewModel by viewModels<OdinCheckCameraViewModel>()
    /**
     * Scoped to the host activity rather than this fragment, so its camera settings and flags
     * outlive this fragment and are reset in onResume via updateAggregationConfig.
     */
    internal val aggregationCommonViewModel by activityViewModels<CameraAggregationCommonViewModel>()
    private val logger = CheckCameraFrog()

    /**
     * Timestamp of the last upload-pending toast, used to throttle that toast to one per 500 ms.
     */
    private var lastToastTime: Long = 0L

    /**
     * Lazy, so the layout tag is read once on first use and the answer is kept for the fragment's
     * lifetime; it picks between hiding the whole container view and hiding only the tab and flash
     * button.
     */
    private val isHorizontal by lazy { binding.root.tag == "HorizontalRoot" }
    /**
     * Set by the guide's try button; when true, onPause closes the guide so it is gone on return
     * from the demo result page.
     */
    private var shouldHideGuide: Boolean = false

    /**
     * Null while the fragment is not attached; onResume passes this value, null included, straight
     * to setGuideShowing.
     */
    private val isGuideShowing: Boolean? get() {
        if (!isAdded) return null

        return binding.ivGuideBg.isVisible
    }

    /**
     * The three button style getters branch on the same hostProductId test, so both buttons get a
     * matching gradient, direction and text colour.
     */
    private val btnBackGroundColor get() = if (CoreDelegateHelper.appConfig.hostProductId == 611) {
        intArrayOf(0xFFFFC021.toInt(), 0xFFFFD551.toInt())
    } else {
        intArrayOf(0xFF33AEFF.toInt(), 0xFF3D94FF.toInt())
    }

    private val btnColorOrientation get() = if (CoreDelegateHelper.appConfig.hostProductId == 611) {
        GradientDrawable.Orientation.BOTTOM_TOP
    } else {
        GradientDrawable.Orientation.LEFT_RIGHT
    }

    private val btnTextColor get() = if (CoreDelegateHelper.appConfig.hostProductId == 611) {
        0xFF272727.toInt()
    } else {
        0xFFFFFFFF.toInt()
    }

    //轮播提示文字
    private var job: Job? = null
    /**
     * Alternates two hints forever, every 3 s, until job is cancelled. The end action reads
     * showHint1 after the flip below has already run, so the first swap shows hint1 and later
     * swaps alternate: false then flip to true gives hint1, then the next pass gives hint2.
     */
    private fun alternateHints(hint1: String,hint2:String){
        job = lifecycleScope.launch {
            var showHint1 = false
            while (true) {
                val tvHint = binding.tvHint
                // Fades out over 150 ms, swaps the text in the end action, then fades back in over
                // 150 ms, so each change takes about 300 ms of the 3 s cycle.
                tvHint.animate().alpha(0f).setDuration(150).withEndAction {
                    tvHint.setText(if (showHint1) hint1 else hint2 )
                    tvHint.animate().alpha(1f).setDuration(150).start()
                }.start()
                // 切换显示状态
                showHint1 = !showHint1
                delay(3000)
            }
        }
    }

    /**
     * Redraws from the view model's single UI state; an empty bitmap list shows the example and,
     * when hostProductId is 611, the history entry, while a non-empty list shows the check button
     * and the album icon strip.
     */
    internal fun handleSingleState(stateData: CheckCameraSingleUIState) {
        binding.ivBack.isVisible = true
        val showEmpty = stateData.bitmapList.isEmpty()
        binding.ivExample.isVisible = showEmpty
        if (CoreDelegateHelper.appConfig.hostProductId == 611) {
            binding.ivHistory.isVisible = showEmpty
        } else {
            binding.ivHistory.isVisible = false
        }
        binding.tvToCheck.isVisible = showEmpty.not()
        // Writes the visibility only when it would change, which leaves the view alone when it
        // already matches.
        if (binding.flImagesIcon.isVisible == showEmpty) {
            binding.flImagesIcon.isVisible = showEmpty.not()
        }

        // An expanded preview hides the flash and tab controls and shows the bottom bar
        // background; a collapsed one does the reverse.
        showOrHideFlashAndTabView(stateData.isPreviewExpend.not())

        if (stateData.isPreviewExpend) {
            binding.checkBottomBarBg.isVisible = true
        } else {
            binding.checkBottomBarBg.isVisible = false
        }
    }

    /**
     * Subscribes to the shared hint titles and back-button flag for this fragment's lifecycle, and
     * binds the flash button to the shared camera state.
     */
    private fun initCommonViewModelStates() {
        aggregationCommonViewModel.statesLiveData.apply {
            // 提示词
            observeState(this@OdinCheckCameraFragment, CameraAggregationCommonViewStates::hintTitleList) { listHint ->
                val titles = listHint.firstOrNull { it.type == CameraHintTitleType.COMPOSITION_CHECK.type }
                if (titles != null) {
                    // Only the COMPOSITION_CHECK entry is used, and "#" in its hint text becomes a
                    // line break. One hint is set once, two hints start the rotating loop, and any
                    // other count leaves the text unchanged.
                    when (titles.hintTitles.size) {
                        1 -> binding.tvHint.text =
                            titles.hintTitles.firstOrNull()?.hint?.replace("#", "\n") ?: ""
                        2 -> {
                            val hint1 = titles.hintTitles.getOrNull(0)?.hint?.replace("#", "\n") ?: ""
                            val hint2 = titles.hintTitles.getOrNull(1)?.hint?.replace("#", "\n") ?: ""
                            alternateHints(hint1, hint2)
                        }
                    }
                }
            }

            // 退出
            observeState(this@OdinCheckCameraFragment, CameraAggregationCommonViewStates::backBtnVisible) {
                binding.ivBack.isInvisible = !it
            }
        }
        VgoCameraFlashHelper().bindFlashButton(
            this,
            aggregationCommonViewModel,
            binding.flashBtn
        )
    }

    /**
     * Builds the first-run guide: an endlessly looping Lottie animation capped at 311 dp wide,
     * plus the try and close buttons. It also decides from a stored flag whether the guide opens
     * on its own.
     */
    private fun initExampleView() {
        val params = binding.lottieView.layoutParams as? ConstraintLayout.LayoutParams
        params?.matchConstraintMaxWidth = 311.dp
        binding.lottieView.layoutParams = params
        binding.lottieView.setAnimation("odin_check_guide/data.json")
        binding.lottieView.imageAssetsFolder = "odin_check_guide/images"
        // A repeat count of -1 is Lottie's infinite repeat.
        binding.lottieView.repeatCount = -1
        binding.lottieView.playAnimation()


        binding.tvGuideTry.setOnClickListener {
            val activity = requireActivity()
            CheckManager.toCheckDemoResultForLeo(activity, true)
            shouldHideGuide = true  //跳转到结果页，需要在onPause时把exampleView关闭
            logClick("guide") {
                set("FROG_PAGE", "checkGuidancePage")
            }
        }
        binding.tvGuideTry.background = GradientDrawable().apply {
            colors = btnBackGroundColor
            orientation = btnColorOrientation
            cornerRadius = 22f.dp
        }
        binding.tvGuideTry.setTextColor(btnTextColor)
        binding.guideClose.setOnClickListener {
            setGuideVisibility(false)
            logClick("close") {
                set("FROG_PAGE", "checkGuidancePage")
            }
        }
        // Shows the guide only the first time and stores the flag right away, so later creations
        // start with it hidden; ivExample can still reopen it.
        val hasShown = CheckDataStore.hasShowLeoCameraCheckExampleView
        if (hasShown) {
            setGuideVisibility(false)
        } else {
            setGuideVisibility(true)
            CheckDataStore.hasShowLeoCameraCheckExampleView = true
        }
        binding.ivExample.setOnClickListener {
            setGuideVisibility(true)
            logClick("helpButton")
        }
        binding.ivHistory.setOnClickListener {
            Router.route(activity, "native://leo/histories?type=5") //作文批改历史页
            logClick("helpButton")
        }
    }

    private fun initView() {
        initExampleView()
        binding.tvToCheck.background = GradientDrawable().apply {
            colors = btnBackGroundColor
            orientation = btnColorOrientation
            cornerRadius = 22f.dp
        }
        binding.tvToCheck.setTextColor(btnTextColor)
        binding.tvToCheck.setOnClickListener {
            onClickCheck()
        }
        binding.ivBack.setOnClickListener {
            onBackClicked()
        }
        // Both Compose views are disposed when the view tree's lifecycle is destroyed, so their
        // compositions follow the fragment's view rather than the fragment itself.
        binding.flPictureList.addView(ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                OdinImageReorders(viewModel)
            }
        })
        binding.flImagesIcon.addView(ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AlbumImages(viewModel)
            }
        })
        adaptHomeTab()
    }

    // 老拍照tab适配拍照页面
    private fun adaptHomeTab() {
        // When entered from the home tab, the scroll-bar spacer becomes 36 dp and the bottom bar
        // 90 dp; otherwise the layout keeps its own heights.
        val fromLeoTab = odinCheckSession?.isFromLeoHomeTab ?: false
        if (fromLeoTab) {
            binding.translateViewForLeoScrollBar.layoutParams.apply {
                height = 36.dp
            }.let { binding.translateViewForLeoScrollBar.layoutParams = it }
            binding.bottomBar.layoutParams.apply {
                height = 90.dp
            }.let { binding.bottomBar.layoutParams = it }
        }
    }

    /**
     * Draws the current state once right away, then redraws on each emission; collectLatest drops
     * an unfinished redraw when a newer state arrives.
     */
    private fun initViewModelObserver() {

        lifecycleScope.launch {
            handleSingleState(viewModel.singleUIState.value)
        }

        lifecycleScope.launch {
            viewModel.singleUIState.collectLatest {
                handleSingleState(it)
            }
        }
    }

    /**
     * With images present, a non-cancelable dialog asks before finishing the activity and logs the
     * user's choice as "2" to confirm or "1" to cancel. With no images, it finishes at once. The
     * close click is logged in both cases.
     */
    private fun onBackClicked() {
        if (viewModel.hasImage()) {
            val dialog = AlertDialogDelegate.Builder()
                .mainTitle("是否确认退出？")
                .description("已有拍摄的作文内容，退出后将不再保留，是否确定退出？")
                .cancelString("取消")
                .confirmString("确定退出")
                .onConfirmation {
                    logger.clickRetainFunction("2")
                    activity?.finish()
                }
                .onCancel { logger.clickRetainFunction("1") }
                .cancelable(false)
                .build()
            CoreDelegateHelper.uiUtils.showDialog(requireActivity(), dialog)
            logger.eventRetain()
        } else {
            activity?.finish()
        }
        logClick("closeButton")
    }

    private fun onClickCheck() {
        // The login gate applies only when isForceLogin is set and the user is logged out;
        // startCheckLogic then runs from the login callback instead of directly.
        if (!CoreDelegateHelper.userManager.isLogin() && isForceLogin) {
            CoreDelegateHelper.userManager
                .toLogin(
                    context as Activity,
                    mapOf("loginTitle" to "登录完成作文批改"),
                ) {
                    startCheckLogic()
                }
        } else {
            startCheckLogic()
        }
    }

    /**
     * Runs the capture handler in a lifecycle coroutine, passing that coroutine's scope so its
     * work is cancelled with the fragment lifecycle.
     */
    private fun onGetImage(bitmap: Bitmap, rotation: Int, whRatio: Float) {
        lifecycleScope.launch {
            GetImageCoroutine(rotation, whRatio, bitmap, this@OdinCheckCameraFragment)(this)
        }
    }

    /**
     * Toggles every guide view together and flips the flash button, example and history entries to
     * the opposite state, then records the flag in the shared view model.
     */
    private fun setGuideVisibility(isVisible: Boolean) {
        aggregationCommonViewModel.setGuideShowing(isVisible)
        binding.flashBtn.isInvisible = isVisible
        // The dark guide background stays hidden when entered from the home tab, even while the
        // rest of the guide shows.
        binding.ivGuideBg.isVisible = isVisible && !(odinCheckSession?.isFromLeoHomeTab ?: false)
        binding.lottieView.isVisible = isVisible
        binding.tvGuideTitle.isVisible = isVisible
        binding.tvGuideTry.isVisible = isVisible
        binding.bottomGuideContainer.isVisible = isVisible
        binding.guideClose.isVisible = isVisible

        binding.ivExample.isVisible = !isVisible
        if (CoreDelegateHelper.appConfig.hostProductId == 611) {
            binding.ivHistory.isVisible = !isVisible
        } else {
            binding.ivHistory.isVisible = false
        }

        // The back button shows only when the guide is hidden and the shared backBtnVisible flag
        // is true; for example, a hidden guide with backBtnVisible false still keeps it invisible.
        binding.ivBack.isInvisible = !(isVisible.not() &&
            aggregationCommonViewModel.statesLiveData.value?.backBtnVisible == true)

        // 平板横屏时引导动画垂直居中
        (context as? Activity)?.let { activity ->
            val vertical = if (CoreDelegateHelper.deviceConfig.isPad(activity) && activity.resources.configuration.orientation == ORIENTATION_LANDSCAPE) {
                0.5f
            } else {
                1f
            }
            // Bias 0.5 centres the animation vertically on a tablet in landscape; 1 pins it to the
            // bottom everywhere else.
            binding.lottieView.layoutParams = (binding.lottieView.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                verticalBias = vertical
            }
        }

        if (isVisible) {
            logEvent("display") {
                set("FROG_PAGE", "checkGuidancePage")
            }
        }
    }

    /**
     * A horizontal layout hides the whole aggregation container view; otherwise only the check
     * tab, through the shared view model, and the flash button are toggled.
     */
    private fun showOrHideFlashAndTabView(show: Boolean) {
        if (isHorizontal) {
            getAggregationContainer()?.apply {
                getContainerView()?.isVisible = show
            }
        } else {
            aggregationCommonViewModel.setCheckTabVisible(show)
            binding.flashBtn.isVisible = show
        }
    }

    private fun showPictureOnAlbumView(uriList: List<Uri>) {
        // Runs on Dispatchers.Default; launch returns at once, so taking pictures is enabled again
        // before this work finishes.
        lifecycleScope.launch(Dispatchers.Default) {
            ShowPictureOnAlbumCoroutine(uriList, this@OdinCheckCameraFragment)(this)
        }
        aggregationCommonViewModel.enableTakePicture()
    }

    private fun startCheckLogic() {
        odinCheckSession?.startCheckTime = System.currentTimeMillis()
        // Both timestamps get the same value, so the switch time starts equal to the check start
        // time.
        odinCheckSession?.apply { switchCheckTime = startCheckTime }
        toCheckResultPageWithCheck()
        logClick("gotoCompositionCorrect")
    }

    /**
     * Goes to the result page only when no image id is blank and the page has not been opened yet.
     * The flag is set before navigating, so a second tap cannot start a second check.
     */
    private fun toCheckResultPageWithCheck() {
        val imageIds = viewModel.getSingleImageId()
        val hasInvalidImages = imageIds.firstOrNull { it.isBlank() } != null
        if (!hasInvalidImages && !viewModel.hasGoToResultPage) {
            viewModel.hasGoToResultPage = true
            odinCheckSession?.uploader?.albumImageUri = viewModel.singleUIState.value.bitmapList.firstOrNull()?.image
            viewModel.toCheckResult(imageIds, requireActivity())
        } else {
            // Otherwise the preview is expanded and a toast is shown at most once per 500 ms: taps
            // at 1000 and 1300 ms give one toast, and a tap at 1600 ms gives another.
            viewModel.setPreviewExpend(true)
            if (System.currentTimeMillis() - lastToastTime > 500) {
                lastToastTime = System.currentTimeMillis()
                val toastStr = "存在未上传成功的图片，请稍后再试"
                CoreDelegateHelper.uiUtils.toast(toastStr)
            }
        }
    }

    private fun updateAggregationConfig() {
        aggregationCommonViewModel.apply {
            showNinePlace()
            setCameraConfig(CameraConfig())
            hideFlipCameraBtn()
        }
    }

    /**
     * Sets the default page and mode for this fragment's log events; the guide's click and display
     * logs set their own FROG_PAGE.
     */
    override fun fillLoggerParams(params: LoggerParams) {
        params.setIfNull("FROG_PAGE", "checkCameraPage")
        params.setIfNull("checkMode", 2)
    }

    /**
     * Returns true while the first-run guide has never been shown; after that it reports the guide
     * background's visibility when a view exists, and false otherwise.
     */
    override fun needShowNewGuide(): Boolean {
        if (!CheckDataStore.hasShowLeoCameraCheckExampleView) {
            return true
        }
        if (isAdded && view != null) {
            return binding.ivGuideBg.isVisible
        }
        return false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(
            R.layout.odin_check_checkcamera_fragment,
            container,
            false
        )
    }

    override fun onDestroy() {
        // Stops the hint rotation loop started by alternateHints.
        job?.cancel()
        super.onDestroy()
    }

    override fun onImageCapture(autoTake: Boolean) {
    }

    override fun onPause() {
        super.onPause()
        if (shouldHideGuide) {
            setGuideVisibility(false)
        }
    }

    override fun onResume() {
        super.onResume()
        // Reapplies nine-grid, default camera config and a hidden flip button on each resume,
        // because this shared model is not owned by this fragment.
        updateAggregationConfig()
        logEvent("enter")
        aggregationCommonViewModel.setGuideShowing(isGuideShowing)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters here: the observers come first, and initView runs the guide setup, which
        // reads the shared back-button state, before the shared states are subscribed.
        CoreDelegateHelper.uiUtils.setStatusBarReplacer(requireActivity(), binding.statusBarReplacer, true)
        initViewModelObserver()
        initView()
        initCommonViewModelStates()
        logger.eventEnter()
        logger.eventExample()
        odinCheckSession?.apply {
            // Maps hostProductId to the aggregation type; ids other than 211 and 611 become NONE.
            fromAggregationType =
                when (CoreDelegateHelper.appConfig.hostProductId) {
                    211 -> AggregationCameraType.SOLAR
                    611 -> AggregationCameraType.LEO
                    else -> AggregationCameraType.NONE
                }
        }
    }

    override fun getAggregationFragment() = this

    /**
     * Uses the activity when it is the container. Otherwise it walks up the parent fragments but
     * passes only through IAggregationFragmentOwner parents, and stops with null at the first
     * parent that is neither.
     */
    private fun getAggregationContainer(): IAggregationContainer? {
        val activity = activity
        if (activity is IAggregationContainer) return activity

        // 在复杂的嵌套场景下，可能不是直接 parentFragment，所以需要沿 IAggregationFragmentOwner 向上寻找
        var tempParent = parentFragment
        while (tempParent != null) {
            if (tempParent is IAggregationContainer) return tempParent
            tempParent = if (tempParent is IAggregationFragmentOwner) tempParent.parentFragment else null
        }
        return null
    }

    /**
     * Before the fragment is attached, the action runs right away. With images to lose, a dialog
     * runs the action and then clears the data on confirm. An exception is printed and swallowed,
     * so in that case the action may not run.
     */
    override fun onSwitchAction(action: () -> Unit) {
        if (isAdded.not()) {
            action()
            return
        }
        try {
            if (viewModel.shouldShowSwitchDialog()) {
                val dialog = AlertDialogDelegate.Builder()
                    .mainTitle("确认切换其他模式？")
                    .description("切换后已拍摄的作文图片将不再保留")
                    .cancelString("取消")
                    .confirmString("确认切换")
                    .onConfirmation {
                        action()
                        viewModel.clearData()
                        logger.clickSwitchCameraFunction("2")
                    }
                    .onCancel { logger.clickSwitchCameraFunction("1") }
                    .build()
                CoreDelegateHelper.uiUtils.showDialog(requireActivity(), dialog)
                logger.eventSwitchCamera()
            } else {
                action()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onAlbumClick() {
        // Asks the container to refresh; nothing happens when no container is found.
        getAggregationContainer()?.refresh()
    }

    /**
     * When login is forced and the user is logged out, the picked images are shown first and the
     * view model only takes them after login completes; otherwise they go straight to the view
     * model.
     */
    override fun onAlbumResult(uriList: List<Uri>) {
        if (!CoreDelegateHelper.userManager.isLogin() && isForceLogin) {
            showPictureOnAlbumView(uriList)
            CoreDelegateHelper.userManager
                .toLogin(
                    context as Activity,
                    mapOf("loginTitle" to "登录完成作文批改"),
                ) {
                    viewModel.afterPicturePick(requireActivity(), uriList)
                }
        } else {
            viewModel.afterPicturePick(requireActivity(), uriList)
        }
    }

    override fun onBackPressed() {
        onBackClicked()
    }

    /**
     * A tap while the guide shows only closes it and takes no picture. After that, couldAddImage
     * decides between dismissing the container and showing the five-photo limit toast.
     */
    override fun onTakePictureClick(isTakePictureEnable: Boolean) {
        // 引导页展示时点击拍照取消展示
        if (binding.ivGuideBg.isVisible) {
            setGuideVisibility(false)
            return
        }
        if (viewModel.couldAddImage()) {
            getAggregationContainer()?.dismiss()
        } else {
            logger.eventPhotoLimit()
            CoreDelegateHelper.uiUtils.toast("最多支持拍摄5张照片")
        }
    }

    /**
     * Preview captures and taken pictures go through the same onGetImage path; pictureScore is not
     * passed on.
     */
    override fun onPreviewCaptureSuccess(bitmap: Bitmap, rotation: Int, whRatio: Float, pictureScore: Float) {
        onGetImage(bitmap, rotation, whRatio)
    }

    override fun onTakePictureSuccess(bitmap: Bitmap, rotation: Int, whRatio: Float) {
        onGetImage(bitmap,rotation,whRatio)
    }

    companion object {
        fun newInstance(): OdinCheckCameraFragment =
            OdinCheckCameraFragment()
    }
}
