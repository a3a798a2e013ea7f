/*
 * A bottom sheet that runs one speech-recognition session through an AudioRecordManager, shows the
 * live transcript and a volume animation, and hands the recognized text to onSpeechFinish.
 * onViewCreated installs a listener on the manager and starts it. onResult fills the transcript,
 * onVolume drives voiceView and a silence hint, and onStop reports the text, logs the duration and
 * dismisses. The send button sets speechEnded and stops the manager. The close button, onError and
 * a state restore each swap onSpeechFinish for an empty lambda before dismissing, so the caller
 * then gets no result.
 */
package com.cytavel.android.odin.business.speech.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.DialogFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.vallenix.android.solar.log.L
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.cytavel.android.odin.R
import com.cytavel.android.odin.business.speech.frog.SpeechRecognitionFrog
import com.cytavel.android.odin.business.speech.logic.AudioRecordListener
import com.cytavel.android.odin.business.speech.logic.AudioRecordManager
import com.cytavel.android.odin.business.speech.pagePath
import com.cytavel.android.odin.check.frog.getPassedMillisecondTime
import com.cytavel.android.odin.core.CoreDelegateHelper
import com.cytavel.android.odin.speech.databinding.OdinSpeechDialogInspireRecognitionBinding as DialogInspireRecognitionBinding
import com.cytavel.android.odin.monitor.SpeechMonitorKLog

class InspireRecognitionDialog : BottomSheetDialogFragment() {

    private val speechFrog = SpeechRecognitionFrog()
    private val monitorLog = SpeechMonitorKLog()

    /**
     * Taken when the instance is constructed; onStop turns it into the elapsed time passed to
     * monitorLog.onBoardHide.
     */
    private val createdTime = System.currentTimeMillis()

    private val binding: DialogInspireRecognitionBinding by viewBinding(DialogInspireRecognitionBinding::bind)

    /**
     * True only after the send button; close resets it to false, and onStop passes it as the
     * callback's second argument.
     */
    private var speechEnded: Boolean = false

    /**
     * Time of onStart or of the last frame with volume 10 or above; onVolume measures silence from
     * it.
     */
    private var lastVolumeTime: Long = 0

    /**
     * Set by the caller. Any path that cancels the session replaces it with a no-op, so a later
     * onStop reports nothing.
     */
    var onSpeechFinish: (result: String, speechEnded: Boolean) -> Unit = { _, _ -> }

    private var recognizedText: String = ""

    private val recordServiceManager: AudioRecordManager by lazy {
        AudioRecordManager(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_Dialog)
        // A restored instance has lost the caller's callback, so it is silenced and dismissed
        // instead of starting a new session.
        if (savedInstanceState != null) {
            onSpeechFinish = { _, _ -> }
            dismissAllowingStateLoss()
        }
        // Back and outside taps do nothing, so the dialog closes only through close, send, error
        // or onStop.
        isCancelable = false
        speechFrog.logDialogShow(pagePath)
        monitorLog.logger.extra("pageName", pagePath).log("/monitor/speech/onBoardShow")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(com.cytavel.android.odin.speech.R.layout.odin_speech_dialog_inspire_recognition, container, true)
    }

    override fun onDestroyView() {
        // Runs before super so the binding can still reach voiceView.
        binding.voiceView.destroy()
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the manager and clears both listeners so late callbacks cannot touch this
        // fragment, then cancels fetchJob and volumeJob.
        recordServiceManager.stop()
        recordServiceManager.apply {
            listener = null
            dataSender.listener = null
            fetchJob?.cancel()
            volumeJob?.cancel()
        }
    }

    override fun onPause() {
        super.onPause()
        binding.voiceView.pause()
        // Leaving the screen stops recording as well as the animation.
        recordServiceManager.stop()
    }

    override fun onResume() {
        super.onResume()
        binding.voiceView.resume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (dialog as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        recordServiceManager.apply {
            listener = object : AudioRecordListener {
                override fun onResult(result: String) {
                    // Results are posted to the UI thread. Each one replaces the shown text. The
                    // first one swaps the hints for the transcript, and the scroll keeps the
                    // newest text in view.
                    CoreDelegateHelper.runOnUiThread {
                        binding.tvContent.text = result
                        recognizedText = result
                        if (binding.scrollviewContainer.visibility != View.VISIBLE) {
                            binding.scrollviewContainer.visibility = View.VISIBLE
                            binding.tvHint.visibility = View.GONE
                            binding.tvSubHint.visibility = View.GONE
                        }
                        binding.scrollviewContainer.fullScroll(NestedScrollView.FOCUS_DOWN)
                    }
                }

                override fun onVolume(volume: Int) {
                    // Called directly, unlike the hint change below, which is posted to the UI
                    // thread.
                    binding.voiceView.setVolume(volume)
                    // The window is measured from onStart and from the last frame at 10 or above.
                    // For example, volume 5 at 1500 ms changes the hint, but not at 800 ms. The
                    // hint changes only while no result has arrived yet.
                    if (System.currentTimeMillis() - lastVolumeTime > 1000 && volume < 10) {
                        if (binding.tvHint.visibility == View.VISIBLE) {
                            CoreDelegateHelper.runOnUiThread {
                                binding.tvHint.text = "\u672A\u8BC6\u522B\u5230\u58F0\u97F3\uFF0C\u8BF7\u5927\u70B9\u58F0"
                            }
                        }
                    }
                    if (volume >= 10) {
                        lastVolumeTime = System.currentTimeMillis()
                    }
                }

                override fun onError(e: Throwable?) {
                    L.d("SpeechRecognitionDialog", "webSocket failure", e)
                    // Clearing the callback first means the caller gets no result. The toast text
                    // depends on whether the network is available.
                    onSpeechFinish = { _, _ -> }
                    monitorLog.onApiFailed(pagePath, e.toString())
                    dismissAllowingStateLoss()
                    if (CoreDelegateHelper.getDeviceConfig().isNetworkAvailable()) {
                        CoreDelegateHelper.getUIUtils().toast("\u5F88\u62B1\u6B49\uFF0C\u6211\u6CA1\u542C\u6E05\uFF0C\u8BF7\u518D\u8BF4\u2F00\u6B21")
                    } else {
                        CoreDelegateHelper.getUIUtils().toast("\u5F88\u62B1\u6B49\uFF0C\u8BF7\u8054\u7F51\u540E\uFF0C\u518D\u8BD5\u4E00\u6B21")
                    }
                }

                override fun onStart() {
                    with(binding) {
                        voiceView.start()
                    }
                    // Restarts the silence window, so the hint can change no sooner than 1000 ms
                    // after recording starts.
                    lastVolumeTime = System.currentTimeMillis()
                }

                override fun onStop() {
                    with(binding) {
                        voiceView.stop()
                        // Delivers the last recognized text and whether send was pressed, then
                        // records how long the dialog lived.
                        onSpeechFinish.invoke(recognizedText, speechEnded)
                        val duration = getPassedMillisecondTime(createdTime)
                        monitorLog.onBoardHide(duration, recognizedText, pagePath)
                        dismissAllowingStateLoss()
                    }
                }
            }
            // Called only after the listener is set, so no callback finds it null.
            start()
        }

        binding.ivClose.setOnClickListener {
            // Cancels without delivering anything to the caller.
            speechEnded = false
            onSpeechFinish = { _, _ -> }
            dismissAllowingStateLoss()
        }
        binding.tvSend.setOnClickListener {
            // Marks the session as sent. The text is delivered from onStop, not here.
            speechEnded = true
            recordServiceManager.stop()
        }
        binding.ivKeyboard.setOnClickListener {
        }

        with(binding) {
            // Initial state: the transcript stays hidden and the hint shows a listening message
            // until the first result arrives.
            scrollviewContainer.visibility = View.GONE
            tvHint.text = "\u6211\u6B63\u5728\u542C\u00B7\u00B7\u00B7"
        }
    }

    companion object {
    }
}
