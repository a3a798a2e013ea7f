/*
 * Records analytics for the correction save preview page through an IFrog logger created once per
 * instance. Every method attaches correctid, correctType and nums; the share and print clicks add
 * picks, and the two timing methods add second. Most calls use logClick, logEvent or logTime with
 * the page name correctSavePreview, while the return confirmation pair logs explicit paths.
 */
package com.cytavel.android.odin.business.check.frog

import com.cytavel.android.odin.core.CoreDelegateHelper
import com.cytavel.android.odin.core.logger.IFrog

class CheckPDFPreviewFrog {
    private val logger: IFrog = CoreDelegateHelper.getFrogDelegate().createFrogLogger()

    /**
     * Goes through logTime rather than log, so the second value is sent as a timing record under
     * the name renderingTime.
     */
    fun timeRenderingTime(second: String, correctid: String, correctType: String, nums: String) {
        logger.extra("second", second)
            .extra("correctid", correctid)
            .extra("correctType", correctType)
            .extra("nums", nums)
            .logTime("correctSavePreview", "renderingTime")
    }

    fun eventEnter(correctid: String, correctType: String, nums: String) {
        logger.extra("correctid", correctid)
            .extra("correctType", correctType)
            .extra("nums", nums)
            .logEvent("correctSavePreview", "enter")
    }

    /**
     * The share methods differ only in the action name passed to logClick; picks is sent first,
     * then the three identifiers.
     */
    fun clickShareToQq(picks: String, correctid: String, correctType: String, nums: String) {
        logger.extra("picks", picks)
            .extra("correctid", correctid)
            .extra("correctType", correctType)
            .extra("nums", nums)
            .logClick("correctSavePreview", "shareToQQ")
    }

    fun clickShareToWechat(picks: String, correctid: String, correctType: String, nums: String) {
        logger.extra("picks", picks)
            .extra("correctid", correctid)
            .extra("correctType", correctType)
            .extra("nums", nums)
            .logClick("correctSavePreview", "shareToWechat")
    }

    fun clickPrint(picks: String, correctid: String, correctType: String, nums: String) {
        logger.extra("picks", picks)
            .extra("correctid", correctid)
            .extra("correctType", correctType)
            .extra("nums", nums)
            .logClick("correctSavePreview", "print")
    }

    /**
     * Same extras as timeRenderingTime, logged under stayTime.
     */
    fun timeStayTime(second: String, correctid: String, correctType: String, nums: String) {
        logger.extra("second", second)
            .extra("correctid", correctid)
            .extra("correctType", correctType)
            .extra("nums", nums)
            .logTime("correctSavePreview", "stayTime")
    }

    /**
     * Unlike clickReturn below, which uses logClick, this method and eventReturnConfirm pass a
     * full path to log.
     */
    fun clickReturnConfirmFunction(correctid: String, correctType: String, nums: String) {
        logger.extra("correctid", correctid)
            .extra("correctType", correctType)
            .extra("nums", nums)
            .log("/click/correctSavePreview/returnConfirmFunction")
    }

    fun eventReturnConfirm(correctid: String, correctType: String, nums: String) {
        logger.extra("correctid", correctid)
            .extra("correctType", correctType)
            .extra("nums", nums)
            .log("/event/correctSavePreview/returnConfirm")
    }

    fun clickShareToEmail(picks: String, correctid: String, correctType: String, nums: String) {
        logger.extra("picks", picks)
            .extra("correctid", correctid)
            .extra("correctType", correctType)
            .extra("nums", nums)
            .logClick("correctSavePreview", "shareToEmail")
    }

    fun clickReturn(correctid: String, correctType: String, nums: String) {
        logger.extra("correctid", correctid)
            .extra("correctType", correctType)
            .extra("nums", nums)
            .logClick("correctSavePreview", "return")
    }
}
