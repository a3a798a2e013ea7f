/*
 * Shows a bottom-sheet dialog that records speech through AudioRecordManager, animates the voice
 * view with the incoming volume and keeps the latest recognized text. The recording listener is
 * attached in onViewCreated before start is called, and its callbacks move to the main thread
 * before they touch the binding. When the manager reports onStop, the listener hands the text and
 * the submitted flag to onFinished, logs how long the dialog was open and closes it. On an error
 * it clears onFinished, logs the failure and shows a toast chosen by network availability. The
 * lifecycle callbacks pause, resume and tear down the voice view and the manager.
 */
package com.cytavel.android.odin.speech.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import by.kirich1409.viewbindingdelegate.viewBinding
import com.vallenix.android.solar.log.L
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.cytavel.android.odin.speech.R
import com.cytavel.android.odin.speech.currentPageName
import com.cytavel.android.odin.speech.databinding.OdinSpeechDialogInspireRecognitionBinding
import com.cytavel.android.odin.speech.frog.SpeechMonitorKLog
import com.cytavel.android.odin.speech.frog.SpeechRecognitionFrog
import com.cytavel.android.odin.speech.logic.AudioRecordListener
import com.cytavel.android.odin.speech.logic.AudioRecordManager
import com.cytavel.android.solar.next.core.CoreDelegateHelper

internal class InspireRecognitionDialog : BottomSheetDialogFragment() {
    /**
     * Receives the final text and whether send was pressed. The no-op default is put back on
     * restore and on error, so nothing is reported in those cases.
     */
    var onFinished: (text: String, submitted: Boolean) -> Unit = { _, _ -> }

    val binding: OdinSpeechDialogInspireRecognitionBinding by viewBinding(OdinSpeechDialogInspireRecognitionBinding::bind)
    private val recordManager: AudioRecordManager by lazy { AudioRecordManager(false) }
    /**
     * Overwritten by every onResult on the main thread, so onStop reports only the latest result.
     * It stays empty if no result arrives.
     */
    private var recognizedText: String = ""
    /**
     * Set only by the send button, so the keyboard and close paths leave it false.
     */
    private var submitted: Boolean = false
    /**
     * Time of onStart or of the last frame at volume 10 or above, and it drives the silence hint.
     */
    private var lastVolumeTime = 0L
    private val recognitionFrog = SpeechRecognitionFrog()
    private val monitorLog = SpeechMonitorKLog()
    /**
     * Captured when the fragment object is built, so every reported duration counts from
     * construction, not from the start of recording.
     */
    private val startTime = System.currentTimeMillis()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.OdinCheckSdkTheme_Dialog)
        // Recreated from saved state: drop the callback and close
        if (savedInstanceState != null) {
            onFinished = { _, _ -> }
            dismissAllowingStateLoss()
        }
        // Back presses and taps outside the sheet do not close it, so it closes only through its
        // buttons, errors, onStop or restore.
        isCancelable = false
        recognitionFrog.logVoiceDialogEvent(currentPageName)
        monitorLog.logger.extra("pageName", currentPageName).log("/monitor/speech/onBoardShow")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.odin_speech_dialog_inspire_recognition, container, true)
    }

    override fun onDestroyView() {
        binding.voiceView.destroy()
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops recording before it detaches the listeners and cancels the manager's jobs, so
        // later callbacks have no listener that could reach the destroyed view.
        recordManager.stop()
        recordManager.listener = null
        recordManager.dataSender.listener = null
        recordManager.fetchJob?.cancel()
        recordManager.volumeJob?.cancel()
    }

    override fun onPause() {
        super.onPause()
        binding.voiceView.pause()
        // Recording ends whenever the dialog leaves the foreground. onResume restarts only the
        // animation, not recording.
        recordManager.stop()
    }

    override fun onResume() {
        super.onResume()
        binding.voiceView.resume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (dialog as? BottomSheetDialog)?.behavior?.run { state = BottomSheetBehavior.STATE_EXPANDED }

        // Attached before start is called below, so onStart and the first volume frames reach this
        // listener.
        recordManager.listener = object : AudioRecordListener {
            override fun onStart() {
                binding.voiceView.start()
                lastVolumeTime = System.currentTimeMillis()
            }

            override fun onResult(result: String) {
                CoreDelegateHelper.runOnUiThread { recognizedText = result }
            }

            override fun onVolume(value: Int) {
                // Volume comes from the recording job and the binding is read on the main thread only.
                CoreDelegateHelper.runOnUiThread {
                binding.voiceView.setVolume(value)
                // Silence check: lastVolumeTime is set in onStart and on every frame at 10 or above,
                // so a frame below 10 refreshes the hint only after a second without speech. For
                // example, start at 0 ms and volume 5 at 1200 ms updates the text.
                if (System.currentTimeMillis() - lastVolumeTime > 1000 && value < 10 && binding.tvHint.isVisible) {
                    CoreDelegateHelper.runOnUiThread { updateTextInUiThread() }
                }
                if (value >= 10) {
                    lastVolumeTime = System.currentTimeMillis()
                }
                }
            }

            override fun onError(t: Throwable?) {
                L.d("SpeechRecognitionDialog", "webSocket failure", t)
                // Cleared before dismissing, so a failure never reaches the caller as a finished
                // result.
                onFinished = { _, _ -> }
                monitorLog.logger
                    .extra("pageName", currentPageName)
                    .extra("throwable", t.toString())
                    .log("/monitor/speech/onApiFailed")
                dismissAllowingStateLoss()
                // The toast wording depends on whether the network is reachable.
                if (CoreDelegateHelper.getDeviceConfig().isNetworkAvailable()) {
                    CoreDelegateHelper.getUIUtils().toast("很抱歉，我没听清，请再说⼀次")
                } else {
                    CoreDelegateHelper.getUIUtils().toast("很抱歉，请联网后，再试一次")
                }
            }

            override fun onStop() {
                // The final result arrives on the socket's thread; the binding is read on the main thread only.
                CoreDelegateHelper.runOnUiThread {
                binding.voiceView.stop()
                onFinished(recognizedText, submitted)
                val durationTime = (System.currentTimeMillis() - startTime).toString()
                monitorLog.reportBoardHide(durationTime, recognizedText, currentPageName)
                dismissAllowingStateLoss()
                }
            }
        }
        recordManager.start()
        // Close only logs and dismisses the dialog. It neither stops recording here nor calls
        // onFinished itself.
        binding.ivClose.setOnClickListener {
            val elapsed = (System.currentTimeMillis() - startTime).toString()
            monitorLog.reportOperation("/monitor/speech/onClose", elapsed)
            dismissAllowingStateLoss()
        }
        binding.tvSend.setOnClickListener {
            val elapsed = (System.currentTimeMillis() - startTime).toString()
            monitorLog.reportOperation(elapsed = elapsed, pageName = currentPageName)
            // Marks the result as submitted before stopping, so a later onStop passes true.
            submitted = true
            recordManager.stop()
        }
        binding.ivKeyboard.setOnClickListener {
            CoreDelegateHelper.runOnUiThread {
                // Hiding tvHint also turns off the silence check in onVolume, which runs only
                // while tvHint is visible.
                binding.tvHint.isInvisible = true
                binding.tvSubHint.isInvisible = true
                binding.tvContent.text = ""
                binding.scrollviewContainer.isVisible = true
            }
            val elapsed = (System.currentTimeMillis() - startTime).toString()
            monitorLog.reportOperation("/monitor/speech/onKeyboardInput", elapsed)
            recordManager.stop()
        }
        // The text area starts hidden, and updateTextInUiThread or the keyboard button reveals it.
        binding.scrollviewContainer.isGone = true
        binding.tvHint.text = "我正在听···"
    }

    /**
     * Works as a two-step hint. A silent call with tvSubHint hidden reveals the text area and
     * tvSubHint and shows the no-speech text. Later calls find tvSubHint visible, set it to the
     * send text when the area is visible and to the rehear text otherwise, and show the retry text
     * as the hint. For example, the first silent check gives no-speech, and the next one gives
     * retry with send.
     */
    private fun updateTextInUiThread() {
        val suffix = if (binding.tvSubHint.isVisible) {
            binding.tvSubHint.text = if (binding.scrollviewContainer.isVisible) {
                getString(R.string.odin_speech_send)
            } else {
                getString(R.string.odin_speech_rehear)
            }
            getString(R.string.odin_speech_retry)
        } else {
            binding.scrollviewContainer.isVisible = true
            binding.tvSubHint.isVisible = true
            getString(R.string.odin_speech_no_speech)
        }
        binding.tvHint.text = suffix
    }

    companion object
}
