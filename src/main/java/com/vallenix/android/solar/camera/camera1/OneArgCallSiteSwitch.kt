package com.vallenix.android.solar.camera.camera1

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State

import com.vallenix.android.solar.camerainterface.callback.IPreviewCallback
import com.vallenix.android.solar.camerainterface.callback.ImageAnalyzeFormat
import com.cytavel.android.odin.check.data.SentenceMarkResultData
import com.cytavel.android.odin.check.logic.CheckDemoRequestManager
import com.cytavel.android.odin.mainpage.MainPageStartupAction
import com.cytavel.android.odin.mainpage.MainPageViewModel
import com.cytavel.android.odin.mainpage.card.forleo.AddCompositionItems
import com.cytavel.android.odin.mainpage.data.SelectedCompositionData
import com.cytavel.android.odin.sdkapi.OdinDelegateHelper
import com.bramenia.android.vgo.basewebapi.webapi.helper.ExamPicHelper
import com.zensazo.android.common.json.JsonMapper
import com.bramenia.android.vgo.commonwebapi.webapi.data.ImageMeta

/**
 * One Function1 serves many call sites. switchId picks the branch, and receiver and argument must have
 * that branch's types or the casts throw. Unmatched ids use the last branch.
 */
public class OneArgCallSiteSwitch
(
  private val receiver: Any?,
  private val switchId: Int,
) : Function1<Any?, Any?> {
  public override operator fun invoke(argument: Any?): Any? {
    when(switchId) {
      // Frames are always reported as YUV 420; the branch returns null.
      0-> {
        (receiver as IPreviewCallback).onPreviewFrame(argument as ByteArray,
            ImageAnalyzeFormat.OUTPUT_IMAGE_FORMAT_YUV_420)
        return null
      }
      1->return (receiver as CheckDemoRequestManager).onSentenceMarkFetched(argument as SentenceMarkResultData)
      // Wraps argument into the list's index range, e.g. 7 rem 3 = 1. An empty list throws
      // ArithmeticException, and a negative argument gives a negative result.
      2->return (argument as kotlin.Int).rem((receiver as kotlin.collections.List<*>).size)
      3-> {
        AddCompositionItems((receiver as State<SelectedCompositionData?>).value, argument as LazyListScope)
        return Unit
      }
      4-> {
        val model:MainPageViewModel = receiver as MainPageViewModel
        val grade:Int = argument as Int
        // The grade is updated before the choice is logged with the grade as a text extra.
        OdinDelegateHelper.gradeDelegate.updateOdinUserGrade(grade, MainPageStartupAction(model, 0))
        val gradeText:String = grade.toString()
        val frog = model.mainPageFrog
        frog.logger.extra("grade", gradeText).log("/click/home/gradeChoose")
        return Unit
      }
      else-> {
        // Maps the common ImageMeta to the base one, as WebAppApiHelper.baseApiUploadImage does.
        val meta = JsonMapper.getGson().fromJson((argument as ImageMeta).writeJson(), ExamPicHelper.ImageMeta::class.java)
        (receiver as (ExamPicHelper.ImageMeta) -> Unit)(meta!!)
        return Unit
      }
    }
  }
}
