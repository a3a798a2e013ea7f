/*
 * Shows a non-cancelable bottom sheet that records speech through AudioRecordManager, streams
 * recognized text into a scrolling view, and passes the final text to speechFinishCallback when
 * recording stops. onViewCreated installs the listener and then starts recording. onPause stops
 * recording, and onDestroy detaches the listeners and cancels the manager's jobs. Most listener
 * callbacks switch to the main thread before touching the binding. resultText is shared between
 * onResult and onStop, and replacing speechFinishCallback with a no-op before dismissing keeps
 * text from being delivered.
 */
package com.cytavel.android.odin.speech.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import by.kirich1409.viewbindingdelegate.viewBinding
import com.vallenix.android.solar.log.L
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.cytavel.android.odin.speech.R
import com.cytavel.android.odin.speech.logic.AudioRecordListener
import com.cytavel.android.odin.speech.logic.AudioRecordManager
import com.cytavel.android.odin.speech.frog.SpeechRecognitionFrog
import com.cytavel.android.odin.speech.currentPageName as pagePath
import com.cytavel.android.odin.check.frog.getPassedMillisecondTime
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.odin.speech.databinding.OdinSpeechDialogSpeechRecognitionBinding
import com.cytavel.android.odin.speech.frog.SpeechMonitorKLog
import com.cytavel.android.odin.utils.ui.isViewInitialized

internal class SpeechRecognitionDialog : BottomSheetDialogFragment() {
	
	companion object {
		const val TAG = "SpeechRecognitionDialog"
	}
	
	/**
	 * Bound from the view inflated in onCreateView; once the view is gone, it is only read behind
	 * isViewInitialized checks.
	 */
	val binding by viewBinding(OdinSpeechDialogSpeechRecognitionBinding::bind)
	/**
	 * Receives resultText from onStop. Paths that must not deliver text replace it with a no-op
	 * first.
	 */
	var speechFinishCallback: (String) -> Unit = {}
	
	/**
	 * 记录语音的IO操作对象
	 */
	private val recordServiceManager by lazy { AudioRecordManager(true) }
	/**
	 * Set in onStart; onVolume measures elapsed time from it.
	 */
	private var lastStartTime = 0L
	/**
	 * Overwritten by every onResult, so onStop delivers only the latest text.
	 */
	private var resultText = ""
	
	private val frog = SpeechRecognitionFrog()
	private val monitorLog = SpeechMonitorKLog()
	/**
	 * Taken at construction; onStop reports how long the board was shown from this value.
	 */
	private val createTime = System.currentTimeMillis()
	
	override fun onCreate(bundle: Bundle?) {
		super.onCreate(bundle)
		setStyle(STYLE_NORMAL, R.style.OdinCustomBottomSheetDialogTheme)
		
		// 恢复时直接关闭对话框, 不再使用该回调
		if (bundle != null) {
			speechFinishCallback = {}
			dismissAllowingStateLoss()
		}
		// Back presses and outside touches do nothing, so only the close buttons or listener
		// callbacks end the dialog.
		isCancelable = false
		
		frog.logVoiceDialogEvent(pagePath)
		monitorLog.logger.extra("pageName", pagePath).log("/monitor/speech/onBoardShow")
	}
	
	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		return inflater.inflate(R.layout.odin_speech_dialog_speech_recognition, container, true)
	}
	
	override fun onDestroy() {
		super.onDestroy()
		
		// Skips teardown when no view was created, for example when the restore path in onCreate
		// dismisses the dialog at once.
		if (isViewInitialized()) {
			binding.voiceView.destroy()
			recordServiceManager.stop()
			// Detaching the listeners keeps late recording or socket callbacks from reaching a
			// destroyed fragment.
			recordServiceManager.apply {
				listener = null
				dataSender.listener = null
				fetchJob?.cancel()
				volumeJob?.cancel()
			}
		}
	}
	
	override fun onPause() {
		super.onPause()
		binding.voiceView.pause()
		recordServiceManager.stop()
	}
	
	override fun onResume() {
		super.onResume()
		binding.voiceView.resume()
	}
	
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		
		(dialog as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
		
		recordServiceManager.listener = object : AudioRecordListener {
			override fun onResult(result: String) {
				CoreDelegateHelper.runOnUiThread {
					resultText = result
					// A result that arrives after the dialog's view is gone (closed while the server
					// still answers) only keeps the text for onStop.
					if (!isViewInitialized()) return@runOnUiThread
					binding.tvContent.text = result
					// Only the first result swaps the hints for the content area; later results
					// just replace the text.
					if (binding.scrollviewContainer.isVisible.not()) {
						binding.scrollviewContainer.isVisible = true
						binding.tvHint.isVisible = false
						binding.tvSubHint.isVisible = false
					}
					// Keeps the newest recognized text in view.
					binding.scrollviewContainer.fullScroll(View.FOCUS_DOWN)
				}
			}
			
			override fun onVolume(volume: Int) {
				// Volume comes from the recording job and the binding is read on the main thread only.
				CoreDelegateHelper.runOnUiThread {
				binding.voiceView.setVolume(volume)
				// 说话1秒后还没识别到声音，进行提示
				if (System.currentTimeMillis() - lastStartTime > 1000 && volume < 10 && binding.tvHint.isVisible) {
					CoreDelegateHelper.runOnUiThread {
						binding.tvHint.text = "未识别到声音，请大点声"
					}
				}
				}
			}
			
			override fun onError(throwable: Throwable?) {
				L.d(TAG, "webSocket failure", throwable)
				// Clears the callback so no partial text is delivered on failure.
				speechFinishCallback = {}
				monitorLog.logger.extra("pageName", pagePath).extra("throwable", throwable.toString()).log("/monitor/speech/onApiFailed")
				dismissAllowingStateLoss()
				// The toast text depends on whether the device currently has a network.
				if (CoreDelegateHelper.getDeviceConfig().isNetworkAvailable()) {
					CoreDelegateHelper.getUIUtils().toast("很抱歉，我没听清，请再说\u2f00次")
				} else {
					CoreDelegateHelper.getUIUtils().toast("很抱歉，请联网后，再试一次")
				}
			}
			
			override fun onStart() {
				binding.voiceView.start()
				lastStartTime = System.currentTimeMillis()
			}
			
			override fun onStop() {
				// The final result arrives on the socket's thread; the binding is read on the main thread only.
				CoreDelegateHelper.runOnUiThread {
				// The callback still runs even if the view is already gone.
				if (isViewInitialized()) binding.voiceView.stop()
				speechFinishCallback.invoke(resultText)
				monitorLog.reportBoardHide(getPassedMillisecondTime(createTime), resultText, pagePath)
				dismissAllowingStateLoss()
				}
			}
		}
		// Starts only after the listener is set, so early events reach it.
		recordServiceManager.start()
		// Unlike ivClose, this keeps speechFinishCallback in place.
		binding.tvClose.setOnClickListener {
			frog.logVoiceDialogClose(pagePath)
			dismissAllowingStateLoss()
		}
		binding.ivClose.setOnClickListener {
			frog.logVoiceDialogClose(pagePath)
			speechFinishCallback = {}
			dismissAllowingStateLoss()
		}
		// The content stays hidden until the first result arrives.
		binding.scrollviewContainer.isVisible = false
		binding.tvHint.text = "我正在听\u00b7\u00b7\u00b7"
	}
}
