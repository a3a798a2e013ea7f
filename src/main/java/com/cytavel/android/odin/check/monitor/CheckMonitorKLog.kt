/*
 * Turns check-flow milestones into monitoring events: each method attaches its arguments as string
 * extras to a KLogger and logs them under a fixed path. The paths fall into three groups: single
 * check (/monitor/check), picture picking and camera (/monitor/camera), and batch check
 * (/monitor/batchCheck). The class holds no state besides the logger, so the methods can be called
 * in any order. Callers pass durations, counts and ids already formatted as strings.
 */
package com.cytavel.android.odin.check.monitor

import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.logger.KLogger

class CheckMonitorKLog {

    /**
     * The logger is created once per instance from the factory in CoreDelegateHelper, so the
     * factory is read at construction rather than at each event.
     */
    private val logger: KLogger = CoreDelegateHelper.klogFactory.createKlogLogger()

    fun monitorOnCheckStart() {
        // Single-check starts always carry correctType=single, while monitorOnBatchCheckStart
        // sends no extras at all.
        logger.extra("correctType", "single")
            .log("/monitor/check/onCheckStart")
    }

    /**
     * Carries only the query id, with no duration, unlike the success and failure events below.
     */
    fun monitorOnCheckFinishWithResult(queryId: String) {
        logger.extra("queryId", queryId)
            .log("/monitor/check/onCheckFinishWithResult")
    }

    fun monitorOnCheckSuccess(duration: String, queryId: String) {
        logger.extra("duration", duration)
            .extra("queryId", queryId)
            .log("/monitor/check/onCheckSuccess")
    }

    fun monitorOnCheckFailed(type: String, duration: String, queryId: String) {
        logger.extra("type", type)
            .extra("duration", duration)
            .extra("queryId", queryId)
            .log("/monitor/check/onCheckFailed")
    }

    fun monitorOnCameraPictureUploaded(imageId: String, duration: String) {
        logger.extra("imageId", imageId)
            .extra("duration", duration)
            .log("/monitor/check/onCameraPictureUploaded")
    }

    fun monitorOnAlbumPictureUploaded(imageId: String, duration: String) {
        logger.extra("imageId", imageId)
            .extra("duration", duration)
            .log("/monitor/check/onAlbumPictureUploaded")
    }

    fun monitorOnRedressDownloaded(imageId: String, duration: String) {
        logger.extra("imageId", imageId)
            .extra("duration", duration)
            .log("/monitor/check/onRedressDownloaded")
    }

    /**
     * The count arrives as text, so a count of 5 is logged as the string "5".
     */
    fun monitorOnCheckOutOfLimit(checkCount: String) {
        logger.extra("checkCount", checkCount)
            .log("/monitor/check/outOfCheckLimit")
    }

    fun monitorSetCheckResultData(duration: String, queryId: String) {
        logger.extra("duration", duration)
            .extra("queryId", queryId)
            .log("/monitor/check/setCheckResultData")
    }

    fun monitorSetSaveResultEnable(duration: String, queryId: String) {
        logger.extra("duration", duration)
            .extra("queryId", queryId)
            .log("/monitor/check/setSaveResultEnable")
    }

    fun monitorOnPickPictureStart(type: String) {
        logger.extra("type", type)
            .log("/monitor/camera/onPickPictureStart")
    }

    fun monitorOnPickPictureFinish(duration: String, type: String) {
        logger.extra("duration", duration)
            .extra("type", type)
            .log("/monitor/camera/onPickPictureFinish")
    }

    fun monitorOnCameraPageStart(type: String) {
        logger.extra("type", type)
            .log("/monitor/camera/onCameraPageStart")
    }

    fun monitorOnBatchCheckStart() {
        logger.log("/monitor/batchCheck/onCheckStart")
    }

    fun monitorOnBatchCheckFinishWithResult(duration: String, batchQueryId: String, firstQueryStatus: String) {
        logger.extra("duration", duration)
            .extra("batchQueryId", batchQueryId)
            .extra("firstQueryStatus", firstQueryStatus)
            .log("/monitor/batchCheck/onCheckFinishWithResult")
    }

    fun monitorOnBatchCheckSuccess(duration: String, batchQueryId: String) {
        logger.extra("duration", duration)
            .extra("batchQueryId", batchQueryId)
            .log("/monitor/batchCheck/onCheckSuccess")
    }

    /**
     * Unlike the other batch events, the id here is logged under the key queryId rather than
     * batchQueryId.
     */
    fun monitorOnBatchCheckFailed(type: String, duration: String, queryId: String) {
        logger.extra("type", type)
            .extra("duration", duration)
            .extra("queryId", queryId)
            .log("/monitor/batchCheck/onCheckFailed")
    }

    /**
     * Logs both ids and the query status in one event, which ties a single query back to its
     * batch.
     */
    fun monitorOnClickSwitchComposition(batchQueryId: String, queryId: String, queryStatus: String) {
        logger.extra("batchQueryId", batchQueryId)
            .extra("queryId", queryId)
            .extra("queryStatus", queryStatus)
            .log("/monitor/batchCheck/onClickSwitchComposition")
    }
}
