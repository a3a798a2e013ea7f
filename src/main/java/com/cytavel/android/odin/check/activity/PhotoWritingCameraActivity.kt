/*
 * Runs the photo-writing camera screen. It shows a camera preview, lets the user pick a writing
 * mode in a carousel, takes or loads an image, shows it in a crop view, and on confirm passes the
 * cropped bitmap to the view model as a writing request. Most state lives in
 * PhotoWritingCameraViewModel: a non-null uiState.currentBitmap switches the screen from preview
 * to crop layout, and writingType drives the picker and mode-specific UI through collectors
 * started in onCreate. The camera permission check runs on create only when the first-run example
 * dialog is not shown; otherwise it runs when that dialog is cancelled or on the next resume.
 * Writing may need a login first, and with optional login a view model flag makes onResume run the
 * writing step after the user returns.
 */
package com.cytavel.android.odin.check.activity

import android.Manifest
import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Bundle
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.viewBinding
import com.vallenix.android.solar.log.L
import com.jeremyliao.liveeventbus.LiveEventBus
import com.cytavel.android.odin.check.R
import com.cytavel.android.odin.check.cameraui.WritingWordSettingDialog
import com.cytavel.android.odin.check.cameraui.WritingWordSettingDialogLand
import com.cytavel.android.odin.check.data.WritingWordCount
import com.cytavel.android.odin.check.data.isForceLogin
import com.cytavel.android.odin.check.databinding.OdinCheckActivityPhotowritingcameraBinding
import com.cytavel.android.odin.check.datastore.CheckDataStore
import com.cytavel.android.odin.check.frog.PhotoWritingCameraFrog
import com.cytavel.android.odin.check.layout.LayoutHelper
import com.cytavel.android.odin.check.monitor.CheckMonitorKLog
import com.cytavel.android.odin.check.photo.writing.ClickType
import com.cytavel.android.odin.check.photo.writing.PhotoWritingCameraSession
import com.cytavel.android.odin.check.photo.writing.PhotoWritingCameraViewModel
import com.cytavel.android.odin.check.photo.writing.PhotoWritingType
import com.cytavel.android.odin.check.photo.writing.logic.observeWritingResult
import com.cytavel.android.odin.check.photo.writing.logic.onOrientationChanged
import com.cytavel.android.odin.check.photo.writing.ui.PhotoWritingCameraControlBar
import com.cytavel.android.odin.check.photo.writing.ui.PhotoWritingCameraControlBarLandscape
import com.cytavel.android.odin.check.photo.writing.ui.PhotoWritingCropHintDialog
import com.cytavel.android.odin.check.photo.writing.ui.PhotoWritingHintDialog
import com.cytavel.android.odin.check.photo.writing.ui.PictureWritingExampleDialog
import com.cytavel.android.odin.check.util.ActivityOrientationHelper
import com.cytavel.android.odin.check.util.CameraPermissionHelper
import com.cytavel.android.odin.check.util.getBtnBackGroundColor
import com.cytavel.android.odin.check.util.getBtnColorOrientation
import com.cytavel.android.odin.check.util.getBtnTextColor
import com.cytavel.android.odin.check.util.setNavigationBar
import com.cytavel.android.odin.sdkapi.OdinDelegateHelper
import com.cytavel.android.odin.sdkapi.OdinProductConfig
import com.cytavel.android.solar.next.camera.CameraFragment
import com.cytavel.android.solar.next.camera.CameraImageData
import com.cytavel.android.solar.next.camera.util.CameraSensorEventListener
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.OdinBaseActivity
import com.cytavel.android.solar.next.core.utils.PermissionDialogClickEvent
import com.cytavel.android.solar.next.core.utils.dp
import com.cytavel.sessions.api.Binding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Activity that hosts the preview, crop and permission layers, and routes camera callbacks,
 * dialogs and login into the writing flow.
 */
class PhotoWritingCameraActivity : OdinBaseActivity() {

    /**
     * The binding is made from the activity's content view, which setViewContent supplies.
     */
    val binding: OdinCheckActivityPhotowritingcameraBinding by viewBinding(OdinCheckActivityPhotowritingcameraBinding::bind)
    val viewModel by viewModels<PhotoWritingCameraViewModel>()
    /**
     * Tracking events; almost every call passes the current writingType's frogName, so events are
     * tagged with the active mode.
     */
    val logger = PhotoWritingCameraFrog()
    private val cameraType = "photoWriting"
    private val monitor = CheckMonitorKLog()
    /**
     * initView reads showPhotoWriteWords from this session to choose the picker tabs and reads
     * selectedTab to choose the first tab.
     */
    val session: PhotoWritingCameraSession by Binding(
        PhotoWritingCameraSession::class.java,
        { PhotoWritingCameraSession(true, 0) },
        3
    )
    /**
     * Built once on first use, so every showCameraFragment call replaces the preview with this
     * same fragment instance and its callbacks.
     */
    val camera: CameraFragment by lazy {
        CameraFragment().apply {
            this.cameraType = "photoWriting"
            this.imageCaptureCallback = { bitmap, data ->
                onImageCapture(bitmap, data)
            }
            this.brightnessCallback = {
                onBrightnessChange(it)
            }
            // Only a false value acts: it hides the flash button, and no branch here shows it
            // again.
            this.flashCallback = {
                if (!it) {
                    this@PhotoWritingCameraActivity.binding.ivFlash.visibility = View.GONE
                }
            }
        }

    }

    /**
     * Holds the flash-hint blinking coroutine; null or inactive means no blinker is running.
     */
    private var flashUpdateJob: Job? = null
    /**
     * Set when the user leaves for the example web page; on the next resume, if the camera
     * permission is still missing, the permission check runs once and the flag is cleared.
     */
    var needRequestPermission: Boolean = false
    /**
     * Login state taken when the activity is built; updateWordCountData compares it with the
     * current state to spot a login made while the user was away.
     */
    private var isUserLogin: Boolean = CoreDelegateHelper.userManager.isLogin()

    /**
     * Chooses the camera wording (true) or the album wording (false) in the no-permission texts.
     */
    private var isCameraPermissionTip: Boolean = true

    /**
     * Forwards accelerometer readings to onOrientationChanged; onResume registers it and onPause
     * unregisters it, on non-pad devices only.
     */
    private val sensor = CameraSensorEventListener(this, this::onOrientationChanged)
    private val sensorManager: SensorManager by lazy {
        getSystemService(Context.SENSOR_SERVICE) as SensorManager
    }
    /**
     * Returns early when the activity is finishing or destroyed; otherwise it dismisses the hint
     * dialog, fades tvHint in over 300 ms and logs entry for the current mode.
     */
    val showHintRunnable = Runnable {
        if (isDestroyed || isFinishing) return@Runnable
        CoreDelegateHelper.uiUtils.dismissFragment(
            this@PhotoWritingCameraActivity,
            PhotoWritingHintDialog::class.java
        )
        binding.tvHint.animate().alpha(1f).setDuration(300).start()
        logger.eventEnter(viewModel.writingType.value.frogName)
    }

    /**
     * Reads the current configuration on each call, so the control bar and dialogs choose their
     * layout when they are built.
     */
    private fun isLandscape() =
        resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    override fun setViewContent() {
        setContentView(R.layout.odin_check_activity_photowritingcamera)
    }

    /**
     * Both bar variants get the same shutter action: log the click, then ask the camera's event
     * helper to take a photo; if the helper is null, nothing is taken.
     */
    @Composable
    private fun getBottomBarView() {
        if (isLandscape()) {
            PhotoWritingCameraControlBarLandscape(viewModel) {
                logger.clickPhotoTake(viewModel.writingType.value.frogName)
                camera.ensureEventHelper()?.onTakePhotoClicked()
            }
        } else {
            PhotoWritingCameraControlBar(viewModel) {
                logger.clickPhotoTake(viewModel.writingType.value.frogName)
                camera.ensureEventHelper()?.onTakePhotoClicked()
            }
        }
    }

    /**
     * Back does nothing while a captured bitmap is in the crop view; the user must retake first.
     * The back icon calls this too, so the same rule holds for it.
     */
    override fun onBackPressed() {
        if (viewModel.uiState.value.currentBitmap == null) {
            logger.clickClose(viewModel.writingType.value.frogName)
            super.onBackPressed()
        }
    }

    override fun needKeepScreenOn() = true

    /**
     * Observers are set up before initView; the camera permission is checked here only when
     * autoShowExampleDialog returns false.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setNavigationBar(window, false, false)
        CoreDelegateHelper.uiUtils.setStatusBarReplacer(this, window.decorView, false)
        initPermissionObserver()
        initViewModelObserver()
        initView()
        LayoutHelper.init()
        // If the example dialog is shown, its cancel callback runs the check, or onResume runs it
        // after the example page because needRequestPermission is set.
        if (!autoShowExampleDialog()) {
            doCameraPermissionCheck()
        }
    }

    override fun onResume() {
        super.onResume()
        // The orientation is locked again on each resume.
        ActivityOrientationHelper.lockOrientation(this)
        if (!CoreDelegateHelper.deviceConfig.isPad(this)) {
            sensorManager.registerListener(
                sensor,
                sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_UI
            )
        }
        // Runs before the deferred writing step below, so a user who has just logged in gets the
        // grade-based word count first.
        updateWordCountData()
        // Runs the writing step deferred by optionalLogin; the flag is cleared first, so it fires
        // only once.
        if (!isForceLogin && viewModel.triggerWritingWhenPageResume) {
            viewModel.triggerWritingWhenPageResume = false
            doWritingLogic()
        }

        // Checked on every resume, so coming back from system settings with the permission granted
        // shows the preview and hides the no-permission layer.
        if (CoreDelegateHelper.easyPermission(51000002)
                .hasPermissions(this, Manifest.permission.CAMERA)
        ) {
            showCameraFragment()
            binding.groupTipNoPermission.visibility = View.GONE
        } else {
            // Asks again only after the user has come back from the example page.
            if (needRequestPermission) {
                needRequestPermission = false
                doCameraPermissionCheck()
            }
        }
    }

    /**
     * Acts only on a change from logged out to logged in, then sets isUserLogin, so it runs once.
     * Example: opened logged out, logged in through optionalLogin, back in onResume, so
     * isUserLogin is false, isLogin() is true and the grade default is applied.
     */
    private fun updateWordCountData() {
        if (isUserLogin || !CoreDelegateHelper.userManager.isLogin()) {
            return
        }
        isUserLogin = true
        val gradeWordCountId = WritingWordCount.getDefaultDataId(viewModel.getGradeId())
        // Nothing changes, and no toast shows, when the grade default is already selected.
        if (gradeWordCountId == viewModel.selectWordCountId) {
            return
        }
        viewModel.selectWordCountId = gradeWordCountId
        // An id not in defaultList falls back to its last entry.
        viewModel.selectWordCount = WritingWordCount.defaultList.find { it.id == gradeWordCountId }
            ?: WritingWordCount.defaultList.last()
        binding.tvWritingWordSetting.text = "字数要求${viewModel.selectWordCount.name}"
        // The toast shows only in PHOTO_TO_TEXT mode, the only mode where belowIconsVisible shows
        // the word-count control.
        if (viewModel.writingType.value == PhotoWritingType.PHOTO_TO_TEXT) {
            CoreDelegateHelper.uiUtils.toast("已根据您的年级匹配推荐字数要求")
        }
    }

    override fun onPause() {
        // Turns the torch off when leaving and clears the selected state, so the button matches
        // the torch when the user comes back.
        if (binding.ivFlash.isSelected) {
            binding.ivFlash.isSelected = false
            camera.ensureEventHelper()?.setTorchEnabled(false)
        }
        super.onPause()
        if (!CoreDelegateHelper.deviceConfig.isPad(this)) {
            sensorManager.unregisterListener(sensor)
        }
    }

    // Blinks the flash hint every 500 ms while the preview stays dark and the flash is off.
    fun onBrightnessChange(isDark: Boolean) {
        // The hint shows only when the preview is dark and the torch is not turned on from the
        // button.
        if (isDark && !binding.ivFlash.isSelected) {
            binding.ivFlashHint.visibility = View.VISIBLE
            // Repeated dark callbacks keep one blinker: the first starts the job, and later calls
            // see it active and skip.
            if (flashUpdateJob == null || flashUpdateJob?.isActive == false) {
                flashUpdateJob?.cancel()
                // lifecycleScope cancels the loop on destroy, and the loop also stops once the
                // activity is finishing.
                flashUpdateJob = lifecycleScope.launch {
                    delay(500)
                    while (!isFinishing && !isDestroyed) {
                        // The selected state flips every 500 ms, so one full blink takes 1 s.
                        binding.ivFlashHint.isSelected = !binding.ivFlashHint.isSelected
                        delay(500)
                    }
                }
            }
        } else {
            // Brightness or the torch stops the blinking; the job is cleared so the next dark
            // callback starts a new one.
            binding.ivFlashHint.visibility = View.GONE
            flashUpdateJob?.cancel()
            flashUpdateJob = null
        }
    }

    /**
     * Shows each mode's example dialog only the first time. The flag is saved before the dialog
     * shows, so it never shows again for that mode. The result tells onCreate whether to defer the
     * permission check. The delayed call from showCameraFragment can still show it for a mode not
     * yet seen.
     */
    fun autoShowExampleDialog(): Boolean {
        if (isDestroyed || isFinishing) {
            return false
        }
        val type = viewModel.writingType.value

        // The when covers both modes, so a new PhotoWritingType value would have to be added here.
        val showExample = when (type) {
            PhotoWritingType.PHOTO_TO_TEXT -> !CheckDataStore.hasShowPhotoTextExampleView
            PhotoWritingType.DRAWING_TO_STORY -> !CheckDataStore.hasShowDrawingStoreExampleView
        }

        when (type) {
            PhotoWritingType.PHOTO_TO_TEXT -> CheckDataStore.hasShowPhotoTextExampleView = true
            PhotoWritingType.DRAWING_TO_STORY -> CheckDataStore.hasShowDrawingStoreExampleView =
                true
        }

        if (showExample) {
            showExampleDialog()
        }
        return showExample
    }

    /**
     * The lower icons are hidden while the dialog is open. Going to the example sets
     * needRequestPermission, so the check runs on resume after the web page. Cancel runs the check
     * at once, including when the dialog was opened from the example button.
     */
    fun showExampleDialog() {
        belowIconsVisible(false)

        val type = viewModel.writingType.value
        logger.eventExample(type.frogName)
        val fragment = PictureWritingExampleDialog()
        fragment.type = type
        fragment.onClickGoToExample = {
            goToExampleClicked(viewModel.writingType.value)
            belowIconsVisible(true)
            logger.clickExampleFunction(viewModel.writingType.value.frogName)
            needRequestPermission = true
        }
        fragment.onCancel = {
            belowIconsVisible(true)
            logger.clickExampleClose(viewModel.writingType.value.frogName)
            doCameraPermissionCheck()
        }
        CoreDelegateHelper.uiUtils.showDialog(this, fragment)
    }

    /**
     * Opens the example web page on the host from the URL delegate; each mode uses its own fixed
     * query.
     */
    fun goToExampleClicked(type: PhotoWritingType) {
        if (type == PhotoWritingType.PHOTO_TO_TEXT) {
            CoreDelegateHelper.webAppHelper.toGeneralShareWebPage(
                this,
                "",
                OdinDelegateHelper.getUrlUtilsDelegate().host + "/h5/odin-web-check-composition/photo-writing.html?aggregationId=6752c19ba123cfe93eacf001f8f5719aae5e8b086b2afaa1e247f23787d4945e718063b9ac33cda744a03a87777354b9a8778e3a8d47a83b241c0268052ff73f&compositionId=a6586d4c4174217a61f46626d86029fe2f5f62ee924eab9c63500652d1a68651f813d92cd8122fd6627b964e61a28e9f4c8be03f664c029271706832897e8791&type=photoToText",
                OdinProductConfig(),
                true,
                true
            )
        } else {
            CoreDelegateHelper.webAppHelper.toGeneralShareWebPage(
                this,
                "",
                OdinDelegateHelper.getUrlUtilsDelegate().host + "/h5/odin-web-check-composition/photo-writing.html?aggregationId=f79056721defe08d3c3504cef2f62e3ed5e6ac21910b753f5efdc3ddf56ca143628a6623f904a806dafdcbec44d19d20776aeba44e75538b996860583b544bee&compositionId=8b6bf185f060b98950fd5e112dcacae08ef3a4aeb5ab1c035dca14a0aa34edbe6239f3ca415e30c718753d3b5c1c2220772ea25153a2aa50c041d5502c1851c1&type=drawingToStory",
                OdinProductConfig(),
                true,
                true
            )
        }
    }

    private fun initView() {
        binding.ivBack.setOnClickListener {
            onBackPressed()
        }

        binding.ivFlash.setOnClickListener {
            // The torch is set to the opposite of the button's selected state, then the state
            // flips, so the selected state follows the last torch request.
            camera.ensureEventHelper()?.setTorchEnabled(!binding.ivFlash.isSelected)
            binding.ivFlash.isSelected = !binding.ivFlash.isSelected
        }

        // Tap to focus: the tap point is passed with the picker's own width and height, so the
        // coordinates are relative to the picker view.
        binding.cameraPicker.setOnGestureListener(object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                // Errors while focusing are logged, not thrown, and the tap is always consumed.
                kotlin.runCatching {
                    val width = binding.cameraPicker.width
                    val height = binding.cameraPicker.height
                    camera.ensureEventHelper()?.startFocusAt(
                        e.x,
                        e.y,
                        width,
                        height
                    )
                }.onFailure {
                    L.logException("CheckCameraActivity", it)
                }
                return true
            }
        })
        // With two tabs, position 0 is DRAWING_TO_STORY and position 1 is PHOTO_TO_TEXT; with one
        // tab, every selection maps to PHOTO_TO_TEXT.
        if (session.showPhotoWriteWords) {
            binding.cameraPicker.setCarouselPickerAdapter(
                listOf(
                    "看图写话",
                    "拍题成文"
                ), isLandscape()
            )
        } else {
            binding.cameraPicker.setCarouselPickerAdapter(
                listOf("拍题成文"), isLandscape()
            )
        }
        binding.cameraPicker.setCameraTypeSelectedListener { position ->
            if (session.showPhotoWriteWords) {
                viewModel.setWritingType(
                    if (position == 0) PhotoWritingType.DRAWING_TO_STORY else PhotoWritingType.PHOTO_TO_TEXT
                )
                val tipText = if (position == 0) "看图写话" else "拍题成文"
                // The no-permission message follows the chosen tab; initNoPermissionLayer sets the
                // starting text for the photo-to-text wording.
                binding.textTipNoPermissionMessage?.text =
                    "为正常使用作文${tipText}功能，请允许${CoreDelegateHelper.appConfig.appName}使用相机"
            } else {
                viewModel.setWritingType(PhotoWritingType.PHOTO_TO_TEXT)
            }
        }

        // The session's tab is applied after the adapter and selection listener are set up.
        binding.cameraPicker.changeItem(session.selectedTab)

        // The Compose bottom bar is disposed when the view tree's lifecycle is destroyed.
        binding.flCameraControlBar.addView(ComposeView(this).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                getBottomBarView()
            }
        })

        // Inside this block, bare binding means the crop view's own binding, so the activity's
        // binding has to be named in full below.
        with(binding.cropView) {
            binding.ivRetake.setOnClickListener {
                logger.clickPhotoRetake(viewModel.writingType.value.frogName)
                // Retake clears the bitmap in the view model, and the uiState collector switches
                // back to the preview; paging, locked in onImageCapture, is unlocked here.
                viewModel.retakePhoto()
                this@PhotoWritingCameraActivity.binding.cameraPicker.lockViewPager(false)
            }
            binding.ivRotation.setOnClickListener {
                logger.clickPhotoRotate(viewModel.writingType.value.frogName)
                rotateImage()
            }
            binding.ivConfirm.setOnClickListener {
                logger.clickPhotoConfirm(viewModel.writingType.value.frogName)
                onConfirmClick()
            }
            // Only logs crop frame moves.
            onCropOverlayMoved = {
                logger.clickPhotoCrop(viewModel.writingType.value.frogName)
            }
        }

        binding.ivExample.setOnClickListener {
            logger.clickExampleButton(viewModel.writingType.value.frogName)
            showExampleDialog()
        }

        binding.tvWritingWordSetting.setOnClickListener {
            onWritingWordClick()
        }

        // The starting label uses the saved id; an unknown id shows an empty name, unlike the
        // last-entry fallback in updateWordCountData.
        val wordCountValue =
            WritingWordCount.defaultList.find { it.id == viewModel.selectWordCountId }
        binding.tvWritingWordSetting.text = "字数要求${wordCountValue?.name ?: ""}"

        initNoPermissionLayer()
    }

    /**
     * Observed with this activity as lifecycle owner. Camera answers and media or storage answers
     * go to different tracking events, with "2" for allowed and "1" for denied; other permissions
     * are ignored.
     */
    private fun initPermissionObserver() {
        LiveEventBus.get<PermissionDialogClickEvent>("permission_dialog_click_event")
            .observe(this) { event ->
                if (event.permission == Manifest.permission.CAMERA) {
                    logger.clickPicPhotoPermissionsFunction(
                        viewModel.writingType.value.frogName,
                        if (event.isAllowed) "2" else "1"
                    )
                } else if (
                    event.permission == Manifest.permission.READ_MEDIA_IMAGES ||
                    event.permission == Manifest.permission.READ_EXTERNAL_STORAGE
                ) {
                    logger.clickAlbumPermissionsFunction(
                        viewModel.writingType.value.frogName,
                        if (event.isAllowed) "2" else "1"
                    )
                }
            }
    }

    /**
     * The button style comes from shared helpers; the tap opens system settings, and onResume
     * checks the permission again on return.
     */
    private fun initNoPermissionLayer() {
        binding.buttonTipNoPermission.background = GradientDrawable().apply {
            cornerRadius = 16f.dp
            colors = getBtnBackGroundColor()
            orientation = getBtnColorOrientation()
        }
        binding.buttonTipNoPermission.setTextColor(getBtnTextColor())
        binding.buttonTipNoPermission.setOnClickListener {
            CameraPermissionHelper.toSystemSetting(this)
        }
        binding.textTipNoPermissionMessage.text =
            "为正常使用作文拍题成文功能，请允许${CoreDelegateHelper.appConfig.appName}使用相机"
    }

    /**
     * There are three paths: write now when logged in, log in with a callback when login is
     * forced, or run optionalLogin and let onResume carry on.
     */
    fun onConfirmClick() {
        if (CoreDelegateHelper.userManager.isLogin()) {
            doWritingLogic()
        } else if (isForceLogin) {
            CoreDelegateHelper.userManager.toLogin(
                this, mapOf("loginTitle" to "登录完成写作")
            ) {
                doWritingLogic()
            }
        } else {
            optionalLogin()
        }
    }

    /**
     * The flag is set after login starts; onResume then runs the writing step when login is not
     * forced.
     */
    private fun optionalLogin() {
        CoreDelegateHelper.userManager.toLogin(
            this,
            mapOf("loginTitle" to "登录完成写作")
        )
        viewModel.triggerWritingWhenPageResume = true
    }

    /**
     * Cropping runs on the IO dispatcher; a null crop ends the coroutine without a request.
     */
    fun doWritingLogic() {
        val cropImageView = binding.cropView.binding.cropImageView
        lifecycleScope.launch(Dispatchers.IO) {
            val cropBitmap = cropImageView.getCroppedImage() ?: return@launch
            viewModel.onCropConfirm(cropBitmap).also { request ->
                this@PhotoWritingCameraActivity.observeWritingResult(request)
            }
        }
    }

    /**
     * A null bitmap shows the preview, releases the crop image and restores the icons. A non-null
     * one shows the crop layout, sets the image, may show the one-time hint and hides the icons.
     */
    private fun initViewModelObserver() {
        lifecycleScope.launch {
            viewModel.uiState.collectLatest { uiState ->
                val bitmap = uiState.currentBitmap
                if (bitmap == null) {
                    binding.flCameraLayout.visibility = View.VISIBLE
                    binding.groupPhotoCrop.visibility = View.GONE
                    binding.cropView.releaseImageBitmap()
                    belowIconsVisible(true)
                } else {
                    binding.flCameraLayout.visibility = View.GONE
                    binding.groupPhotoCrop.visibility = View.VISIBLE
                    binding.cropView.setRotatedImage(bitmap)
                    showPhotoWritingHintDialog()
                    belowIconsVisible(false)
                }
            }
        }
        lifecycleScope.launch {
            // Each writingType change updates the picker and passes the type to a new
            // PhotoWritingTypeObserver.
            viewModel.writingType.collectLatest {
                binding.cameraPicker.setType(it)
                PhotoWritingTypeObserver(this@PhotoWritingCameraActivity).update(it)
            }
        }
    }


    /**
     * The first callback shows the preview. The second shows the no-permission layer with camera
     * wording and logs it. The third hides the layer and shows the preview after 500 ms.
     */
    fun doCameraPermissionCheck() {
        CameraPermissionHelper.doCameraPermissionCheck(this, "为正常使用作文拍题成文功能，请允许${CoreDelegateHelper.appConfig.appName}使用相机",
            { showCameraFragment() },
            {
                setNoPermissionText(true)
                binding.groupTipNoPermission.visibility = View.VISIBLE
                logger.eventPicPhotoPermissions(viewModel.writingType.value.frogName)
            }, {
                CoreDelegateHelper.uiHandler.postDelayed({ showCameraFragment() }, 500)
                binding.groupTipNoPermission.visibility = View.GONE
            })
    }

    /**
     * The title and button text both come from getPermissionTip, so the flag is set before they
     * are written.
     */
    fun setNoPermissionText(isCameraPermission: Boolean) {
        isCameraPermissionTip = isCameraPermission
        binding.textTipNoPermissionTitle?.text = "请允许访问${getPermissionTip()}"
        binding.buttonTipNoPermission?.text = "开启${getPermissionTip()}权限"
    }

    private fun getPermissionTip(): String {
        return if (isCameraPermissionTip) "相机" else "相册"
    }

    /**
     * Records the start time for monitoring and the camera, then puts the same fragment into
     * camera_preview. commitAllowingStateLoss lets delayed callbacks do this after state is saved.
     * After 300 ms the example dialog check runs.
     */
    fun showCameraFragment() {
        monitor.monitorOnCameraPageStart(cameraType)
        camera.startTime = System.currentTimeMillis()
        supportFragmentManager.beginTransaction()
            .replace(R.id.camera_preview, camera)
            .commitAllowingStateLoss()
        CoreDelegateHelper.uiHandler.postDelayed({ autoShowExampleDialog() }, 300)
    }

    /**
     * The hint dialog is dismissed and carousel paging is locked so the mode can't change while
     * the image is processed on IO; retake unlocks it.
     */
    suspend fun onImageCapture(bitmap: Bitmap, data: CameraImageData) {
        CoreDelegateHelper.uiUtils.dismissFragment(this, PhotoWritingHintDialog::class.java)
        binding.cameraPicker.lockViewPager(true)
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                ImageCaptureProcessor(this@PhotoWritingCameraActivity, bitmap).process()
            }
        }
    }

    /**
     * Both dialog variants get the same callbacks: confirm saves the count in the view model and
     * updates the label, and both paths restore the icons hidden below.
     */
    fun onWritingWordClick() {
        logger.clickWordcount(viewModel.writingType.value.frogName)
        val fragment = if (isLandscape()) {
            WritingWordSettingDialogLand().also {
                it.selectId = viewModel.selectWordCountId
                it.onCancel = { belowIconsVisible(true) }
                it.onConfirm = { count ->
                    viewModel.selectWordCountId = count.id
                    viewModel.selectWordCount = count
                    binding.tvWritingWordSetting.text = "字数要求${count.name}"
                    belowIconsVisible(true)
                    logger.clickWordcountChoose(viewModel.writingType.value.frogName, count.name)
                }
            }
        } else {
            WritingWordSettingDialog().also {
                it.selectId = viewModel.selectWordCountId
                it.onCancel = { belowIconsVisible(true) }
                it.onConfirm = { count ->
                    viewModel.selectWordCountId = count.id
                    viewModel.selectWordCount = count
                    binding.tvWritingWordSetting.text = "字数要求${count.name}"
                    belowIconsVisible(true)
                    logger.clickWordcountChoose(viewModel.writingType.value.frogName, count.name)
                }
            }
        }
        CoreDelegateHelper.uiUtils.showDialog(this, fragment)
        belowIconsVisible(false)
    }

    fun showPhotoWritingHintDialog() {
        // The shown flag is saved before posting, so the hint shows at most once even if the post
        // never runs.
        if (CheckDataStore.hasShowPhotoWritingHintDialog) return
        CheckDataStore.hasShowPhotoWritingHintDialog = true
        // The second post waits for the crop view's queue, so cropRect is read after layout; the
        // Rect is copied so the offset does not change the crop view's own rect.
        CoreDelegateHelper.uiHandler.post {
            binding.cropView.post {
                val fragment = PhotoWritingCropHintDialog()
                fragment.isLandscape = viewModel.isLandscape
                val rc = Rect(binding.cropView.cropRect).apply {
                    offset(-48.dp, -42.dp)
                }
                fragment.cropRect = rc
                CoreDelegateHelper.uiUtils.showDialog(this, fragment)
            }
        }
    }

    /**
     * PHOTO gets the retake icon; any other ClickType gets the album icon.
     */
    fun setCropRetryIcon(imageType: ClickType) {
        val cropView = binding.cropView
        if (imageType == ClickType.PHOTO) {
            cropView.binding.ivRetake.setImageResource(R.drawable.odin_check_photowriting_retake)
        } else {
            cropView.binding.ivRetake.setImageResource(R.drawable.odin_check_photowriting_retake_album)
        }
    }

    /**
     * Hiding hides all four views. Showing shows the word-count control only in PHOTO_TO_TEXT mode
     * and leaves its visibility unchanged in other modes.
     */
    fun belowIconsVisible(isShow: Boolean) {
        if (isShow) {
            binding.ivBack.visibility = View.VISIBLE
            if (viewModel.writingType.value == PhotoWritingType.PHOTO_TO_TEXT) {
                binding.tvWritingWordSetting.visibility = View.VISIBLE
            }
            binding.ivExample.visibility = View.VISIBLE
            binding.tvHint.visibility = View.VISIBLE
        } else {
            binding.ivBack.visibility = View.GONE
            binding.tvWritingWordSetting.visibility = View.GONE
            binding.ivExample.visibility = View.GONE
            binding.tvHint.visibility = View.GONE
        }
    }

}
