/*
 * Records analytics for the composition photo screen through an IFrog logger obtained once per
 * instance from the core frog delegate. Each method chains zero or more extra key and value pairs,
 * then ends with one logging call. That call is either log with a full path under
 * /click/compositionPhoto or /event/compositionPhoto, or logClick and logEvent given the page name
 * compositionPhoto and an action name. The class holds no field besides the logger.
 */
package com.cytavel.android.odin.business.check.frog

import com.cytavel.android.odin.core.CoreDelegateHelper
import com.cytavel.android.odin.core.logger.IFrog

class CheckCameraFrog {
    /**
     * Built when the instance is constructed and reused by every method below.
     */
    private val logger: IFrog = CoreDelegateHelper.getFrogDelegate().createFrogLogger()

    /**
     * Both arguments go to extra unchanged, with no check for empty text; callers must turn any
     * other value into a string first.
     */
    fun clickContainer(rn: String, status: String) {
        logger.extra("rn", rn)
            .extra("status", status)
            .log("/click/compositionPhoto/container")
    }

    fun clickGradeChoose(grade: String) {
        logger.extra("grade", grade)
            .log("/click/compositionPhoto/gradeChoose")
    }

    fun clickEvaluateStyleChoose(style: String) {
        logger.extra("style", style)
            .log("/click/compositionPhoto/evaluateStyleChoose")
    }

    /**
     * Logs the bare path with no extras, unlike clickGradeEvaluateStyleConfirmFunction, which adds
     * func.
     */
    fun eventGradeEvaluateStyleConfirm() {
        logger.log("/event/compositionPhoto/gradeEvaluateStyleConfirm")
    }

    fun clickGradeEvaluateStyleConfirmFunction(func: String) {
        logger.extra("func", func)
            .log("/click/compositionPhoto/gradeEvaluateStyleConfirmFunction")
    }

    fun clickAllDeleteConfirmFunction(rn: String, func: String) {
        logger.extra("rn", rn)
            .extra("func", func)
            .log("/click/compositionPhoto/allDeleteConfirmFunction")
    }

    fun eventCurrentContainerFirst(rn: String) {
        logger.extra("rn", rn)
            .log("/event/compositionPhoto/currentContainerFirst")
    }

    /**
     * Passes page and action names to logClick instead of a full path; IFrog builds whatever is
     * recorded.
     */
    fun clickExampleButton() {
        logger.logClick("compositionPhoto", "exampleButton")
    }

    fun clickPhotoAlbum() {
        logger.logClick("compositionPhoto", "photoAlbum")
    }

    fun clickSwitchCameraFunction(func: String) {
        logger.extra("func", func)
            .log("/click/compositionPhoto/switchCameraFunction")
    }

    fun eventAllDeleteConfirm(rn: String) {
        logger.extra("rn", rn)
            .log("/event/compositionPhoto/allDeleteConfirm")
    }

    fun eventPicAbnormal(rn: String) {
        logger.extra("rn", rn)
            .log("/event/compositionPhoto/picAbnormal")
    }

    fun eventSwitchCamera() {
        logger.log("/event/compositionPhoto/switchCamera")
    }

    fun clickGrade() {
        logger.log("/click/compositionPhoto/grade")
    }

    fun clickMultiple() {
        logger.log("/click/compositionPhoto/multiple")
    }

    fun clickSingle() {
        logger.log("/click/compositionPhoto/single")
    }

    fun clickPhotoDrag() {
        logger.logClick("compositionPhoto", "photoDrag")
    }

    fun eventPhotoLimit() {
        logger.logEvent("compositionPhoto", "photoLimit")
    }

    fun eventCorrectLimit() {
        logger.logEvent("compositionPhoto", "correctLimit")
    }

    fun clickPhotoDelete() {
        logger.logClick("compositionPhoto", "photoDelete")
    }

    fun clickExampleClose() {
        logger.logClick("compositionPhoto", "exampleClose")
    }

    /**
     * The only logClick call in this class preceded by an extra, so func travels with the short
     * page and action form.
     */
    fun clickRetainFunction(func: String) {
        logger.extra("func", func)
            .logClick("compositionPhoto", "retainFunction")
    }

    fun eventRetain() {
        logger.logEvent("compositionPhoto", "retain")
    }

    fun clickClose() {
        logger.logClick("compositionPhoto", "close")
    }

    fun clickCompositionCorrect() {
        logger.logClick("compositionPhoto", "compositionCorrect")
    }

    fun eventGotoCorrect() {
        logger.logEvent("compositionPhoto", "gotoCorrect")
    }

    /**
     * This overload with no arguments goes through logClick; the two-argument version below logs
     * the same action under an explicit path with nums and pics.
     */
    fun clickGotoCorrect() {
        logger.logClick("compositionPhoto", "gotoCorrect")
    }

    /**
     * nums and pics arrive as strings, so a count such as 3 must be passed as the text 3.
     */
    fun clickGotoCorrect(nums: String, pics: String) {
        logger.extra("nums", nums)
            .extra("pics", pics)
            .log("/click/compositionPhoto/gotoCorrect")
    }

    fun clickCompositionPhotoExampleCorrect() {
        logger.log("/click/compositionPhoto/exampleCorrect")
    }

    fun eventExample() {
        logger.logEvent("compositionPhoto", "example")
    }

    fun eventEnter() {
        logger.logEvent("compositionPhoto", "enter")
    }

    fun clickSwitch() {
        logger.logClick("compositionPhoto", "switch")
    }
}
