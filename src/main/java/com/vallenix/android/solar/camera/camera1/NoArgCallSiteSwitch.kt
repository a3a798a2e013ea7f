/*
 * Runs one of a fixed set of actions on the held receiver, chosen by an integer id. Each call site
 * builds its own instance with a receiver and an id, and every invoke re-runs the same branch.
 * Nothing is cached between calls. The branches return different things: a field, a list, a new
 * object, a posted task's result or Unit.
 */
package com.vallenix.android.solar.camera.camera1

import android.net.Uri
import android.view.Window

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState

import com.cytavel.android.odin.activity.BasicFunctionHomeActivity
import com.cytavel.android.odin.activity.GradeAndRoleSettingSession
import com.cytavel.android.odin.activity.HomeActivity
import com.cytavel.android.odin.business.mypage.MyPageSession
import com.cytavel.android.odin.check.aggregation.history.OdinHistoryFragment
import com.cytavel.android.odin.check.logic.CheckDemoRequestManager
import com.cytavel.android.odin.check.viewmodel.CheckCameraMultiLogic
import com.cytavel.android.odin.sdk.util.ui.ImmersiveModeHelper
import com.cytavel.android.odin.speech.logic.AudioRecorder
import com.cytavel.android.odin.speech.logic.MediaAACAudioEncoder
import com.cytavel.android.odin.startup.IDelayInitTask
import com.cytavel.android.odin.ui.CheckableRelativeLayout
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.webapp.OdinGeneralShareWebAppActivity
import kotlinx.coroutines.flow.update

/**
 * One Function0 serves many call sites. switchId picks the branch, and receiver must have that
 * branch's type or the cast throws ClassCastException. Unmatched ids use the last branch.
 */
public class NoArgCallSiteSwitch
(
  private val receiver: Any?,
  private val switchId: Int,
) : Function0<Any?> {
  public override operator fun invoke(): Any? {
    when(switchId) {
      // Returns the view's callbackBuffer field as it is.
      0->return (receiver as CameraView).callbackBuffer
      1-> {
        val activity = receiver as BasicFunctionHomeActivity
        // Gives a two-element list in the order homeTab1, homeTab2. The next branch does the same
        // for the other activity type.
        return listOf<CheckableRelativeLayout?>(activity.binding.homeTab1, activity.binding.homeTab2)
      }
      2-> {
        val activity = receiver as HomeActivity
        return listOf<CheckableRelativeLayout?>(activity.binding.homeTab1, activity.binding.homeTab2)
      }
      3->return (receiver as LazyListState)
      4-> {
        val uri = receiver as Uri
        // Builds a new MyPageSession on every invoke, with avatarUri set to the receiver.
        return MyPageSession().apply {
          avatarUri = uri
        }
      }
      5->return CoreDelegateHelper.getUIUtils().getStateView((receiver as OdinHistoryFragment).requireContext())
      6->return (receiver as CheckDemoRequestManager).onSentenceFetchTimeout()
      7-> {
        val logic = receiver as CheckCameraMultiLogic
        // Returns post's Boolean, not the new state. The copy with the recomputed style
        // description runs later on the UI handler.
        return CoreDelegateHelper.getUIHandler().post {
          logic._multiUIState.update {
            it.copy(styleDesc = logic.getStyleDesc())
          }
        }
      }
      8-> {
        (receiver as MutableState<Boolean>).value = false
        // Returns Unit so the caller always gets a non-null value after the flag is cleared.
        return Unit
      }
      9->return (receiver as GradeAndRoleSettingSession)
      10->return ImmersiveModeHelper.setTranslucentStatusBar(receiver as Window)
      11-> {
        val recorder:AudioRecorder = receiver as AudioRecorder
        return MediaAACAudioEncoder(recorder.sampleRateConfig, recorder.channelCount, recorder.bitRate)
      }
      12-> {
        (receiver as IDelayInitTask?)?.run()
        return Unit
      }
      else->return (receiver as OdinGeneralShareWebAppActivity).intent.getIntExtra(OdinGeneralShareWebAppActivity.WEBAPP_PRODUCT_ID, 211)
    }
  }
}
