package com.vallenix.android.solar.camera.camera1

import android.media.AudioRecord
import android.media.MediaCodec
import android.media.MediaFormat
import android.net.Uri
import android.view.Window

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState

import com.vallenix.android.solar.log.L
import com.cytavel.android.odin.activity.BasicFunctionHomeActivity
import com.cytavel.android.odin.activity.GradeAndRoleSettingSession
import com.cytavel.android.odin.activity.HomeActivity
import com.cytavel.android.odin.business.mypage.MyPageSession
import com.cytavel.android.odin.check.aggregation.history.OdinHistoryFragment
import com.cytavel.android.odin.check.logic.CheckDemoRequestManager
import com.cytavel.android.odin.check.viewmodel.CheckCameraMultiLogic
import com.cytavel.android.odin.sdk.core.UIUtilsDelegateImpl
import com.cytavel.android.odin.speech.logic.AudioRecorder
import com.cytavel.android.odin.speech.logic.MediaAACAudioEncoder
import com.cytavel.android.odin.startup.IDelayInitTask
import com.cytavel.android.odin.ui.CheckableRelativeLayout
import com.cytavel.android.solar.next.webapp.OdinGeneralShareWebAppActivity

import java.io.IOException

/**
 * One Function0 serves many call sites. switchId picks the branch, and receiver must have that
 * branch's type or the cast throws ClassCastException. Unmatched ids use the last branch.
 */
public class SwitchFunction0
(
  private val receiver: Any?,
  private val switchId: Int,
) : Function0<Any?> {
  public override operator fun invoke(): Any? {
    when(switchId) {
      0->return (receiver as CameraView).callbackBuffer
      1-> {
        val activity = receiver as BasicFunctionHomeActivity
        return listOf<CheckableRelativeLayout?>(activity.binding.firstTab, activity.binding.secondTab)
      }
      2-> {
        val activity = receiver as HomeActivity
        return listOf<CheckableRelativeLayout?>(activity.binding.homeTab1, activity.binding.homeTab2)
      }
      3->return (receiver as LazyListState)
      4-> {
        val uri = receiver as Uri
        return MyPageSession().apply {
          avatarUri = uri
        }
      }
      5->return OdinHistoryFragment.createStateView(receiver as OdinHistoryFragment)
      6->return CheckDemoRequestManager.onSentenceFetchTimeout(receiver as CheckDemoRequestManager)
      7->return CheckCameraMultiLogic.postInitUiUpdate(receiver as CheckCameraMultiLogic)
      8-> {
        (receiver as MutableState<Boolean>).value = false
        return Unit
      }
      9->return (receiver as GradeAndRoleSettingSession)
      10->return UIUtilsDelegateImpl.enableImmersiveMode(receiver as Window)
      11-> {
        val recorder:AudioRecorder = receiver as AudioRecorder
        val encoder = MediaAACAudioEncoder()
        encoder.mimeType = "audio/mp4a-latm"
        encoder.bufferInfo = MediaCodec.BufferInfo()
        encoder.sampleRateConfig = AudioRecorder.SampleRateConfig.RATE_16000
        encoder.channelCount = 1
        encoder.mimeType = "audio/mp4a-latm"
        val sampleRateConfig:AudioRecorder.SampleRateConfig = recorder.sampleRateConfig
        val bitRate:Int = recorder.bitRate
        val channelCount:Int = recorder.channelCount
        // mimeType was just set to this value, so this block always runs.
        if ("audio/mp4a-latm" == encoder.mimeType) {
          // The recorder's rate replaces the default 16000 config set above.
          encoder.sampleRateConfig = sampleRateConfig
          // The minimum record buffer size becomes the codec's max-input-size below.
          val bufferSize:Int = AudioRecord.getMinBufferSize(sampleRateConfig.value, 16, 2)
          try {
            val format:MediaFormat = MediaFormat.createAudioFormat(encoder.mimeType,
                sampleRateConfig.value, channelCount)
            format.setInteger("bitrate", bitRate)
            format.setInteger("aac-profile", 2)
            format.setInteger("max-input-size", bufferSize)
            encoder.codec = MediaCodec.createEncoderByType("audio/mp4a-latm")
            encoder.codec?.configure(format, null, null, 1)
          }
          catch (e: IOException) {
            // If creation throws IOException, codec is not assigned here and the check below logs
            // instead of starting it.
            L.logException("AudioCodec", e)
          }
          if(encoder.codec == null) {
            L.error("AudioCodec", "create mediaEncode failed")
          }
          else encoder.codec?.start()
          // Channel count comes from the recorder, replacing the 1 set above.
          encoder.channelCount = channelCount
        }
        return encoder
      }
      12-> {
        (receiver as IDelayInitTask?)?.run()
        return Unit
      }
      else->return OdinGeneralShareWebAppActivity.readProductId(receiver as OdinGeneralShareWebAppActivity)
    }
  }
}
