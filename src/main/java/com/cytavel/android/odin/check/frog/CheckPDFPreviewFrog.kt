/*
 * Records actions on the correction save-preview screen: sharing, printing, returning, confirming,
 * entering and two timings. Every method attaches correctid, correctType, nums and correctMode.
 * The share and print methods also add picks, and the time methods also add second. Clicks, the
 * enter event and the timings use logClick, logEvent or logTime with the page name
 * correctSavePreview, while the confirm click and confirm event pass a full path to log. No state
 * is kept besides the logger built at construction with id 51000002.
 */
package com.cytavel.android.odin.check.frog

import androidx.compose.runtime.internal.StabilityInferred
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.logger.IFrog

// frogid:51000002
@StabilityInferred(parameters = 0)
class CheckPDFPreviewFrog {
    /**
     * Created per instance; the id matches the camera and loading tracking classes.
     */
    private val logger: IFrog = CoreDelegateHelper.frogDelegate.createFrogLogger(51000002)

    fun clickShareToWechat(picks: String, correctid: String, correctType: String, nums: String, correctMode: String) {
        // All five values are sent as given under their own names, and the key picks is spelled as
        // it stands.
        logger.extra("picks", picks)
            .extra("correctid", correctid)
            .extra("correctType", correctType)
            .extra("nums", nums)
            .extra("correctMode", correctMode)
            .logClick("correctSavePreview", "shareToWechat")
    }

    fun clickShareToQq(picks: String, correctid: String, correctType: String, nums: String, correctMode: String) {
        // The action name sent is shareToQQ, with capitals that differ from the method name.
        logger.extra("picks", picks)
            .extra("correctid", correctid)
            .extra("correctType", correctType)
            .extra("nums", nums)
            .extra("correctMode", correctMode)
            .logClick("correctSavePreview", "shareToQQ")
    }

    fun clickShareToEmail(picks: String, correctid: String, correctType: String, nums: String, correctMode: String) {
        logger.extra("picks", picks)
            .extra("correctid", correctid)
            .extra("correctType", correctType)
            .extra("nums", nums)
            .extra("correctMode", correctMode)
            .logClick("correctSavePreview", "shareToEmail")
    }

    fun clickPrint(picks: String, correctid: String, correctType: String, nums: String, correctMode: String) {
        logger.extra("picks", picks)
            .extra("correctid", correctid)
            .extra("correctType", correctType)
            .extra("nums", nums)
            .extra("correctMode", correctMode)
            .logClick("correctSavePreview", "print")
    }

    /**
     * Unlike the share and print methods, the return click sends no picks.
     */
    fun clickReturn(correctid: String, correctType: String, nums: String, correctMode: String) {
        logger.extra("correctid", correctid)
            .extra("correctType", correctType)
            .extra("nums", nums)
            .extra("correctMode", correctMode)
            .logClick("correctSavePreview", "return")
    }

    fun clickReturnConfirmFunction(correctid: String, correctType: String, nums: String, correctMode: String) {
        // Uses the full path form, although clickReturn uses logClick; both carry the same four
        // extras.
        logger.extra("correctid", correctid)
            .extra("correctType", correctType)
            .extra("nums", nums)
            .extra("correctMode", correctMode)
            .log("/click/correctSavePreview/returnConfirmFunction")
    }

    fun eventEnter(correctid: String, correctType: String, nums: String, correctMode: String) {
        // Sent through logEvent with the action enter, using the same four correction extras as
        // the return methods.
        logger.extra("correctid", correctid)
            .extra("correctType", correctType)
            .extra("nums", nums)
            .extra("correctMode", correctMode)
            .logEvent("correctSavePreview", "enter")
    }

    fun eventReturnConfirm(correctid: String, correctType: String, nums: String, correctMode: String) {
        // Uses the full path form, like clickReturnConfirmFunction, and carries the same four
        // extras.
        logger.extra("correctid", correctid)
            .extra("correctType", correctType)
            .extra("nums", nums)
            .extra("correctMode", correctMode)
            .log("/event/correctSavePreview/returnConfirm")
    }

    fun timeStayTime(second: String, correctid: String, correctType: String, nums: String, correctMode: String) {
        // second arrives as text, so the caller measures and formats the duration; logTime
        // receives the page name and the action stayTime.
        logger.extra("second", second)
            .extra("correctid", correctid)
            .extra("correctType", correctType)
            .extra("nums", nums)
            .extra("correctMode", correctMode)
            .logTime("correctSavePreview", "stayTime")
    }

    fun timeRenderingTime(second: String, correctid: String, correctType: String, nums: String, correctMode: String) {
        // Sends the same five extras as timeStayTime but under the action renderingTime.
        logger.extra("second", second)
            .extra("correctid", correctid)
            .extra("correctType", correctType)
            .extra("nums", nums)
            .extra("correctMode", correctMode)
            .logTime("correctSavePreview", "renderingTime")
    }
}
