/*
 * Records user actions on the composition photo screen as tracking reports. Each method sends one
 * named click or event to a logger that every instance builds at construction with id 51000002.
 * Most methods pass the page name compositionPhoto and an action name to logClick or logEvent, or
 * a full path string to log. Methods with parameters first chain extra key-value pairs before that
 * final call. The only state kept is the constructor's fromType, which two methods send as text
 * under the key fromtype, while every other value arrives from callers already as strings.
 */
package com.cytavel.android.odin.check.frog

import androidx.compose.runtime.internal.StabilityInferred
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.logger.IFrog

// frogid:51000002
@StabilityInferred(parameters = 0)
class CheckCameraFrog(
    private val fromType: Int = 0,
) {
    companion object {
        /**
         * Key under which fromType is attached; both methods that send fromType use this constant,
         * so the key spelling cannot drift between them.
         */
        const val FROM_TYPE = "fromtype"
    }

    /**
     * Built once when the object is constructed. The same id 51000002 is used by the loading and
     * preview tracking classes, so all three report under one logger id.
     */
    private val logger: IFrog = CoreDelegateHelper.frogDelegate.createFrogLogger(51000002)

    // 点击拍照页切机按钮
    fun clickSwitch() {
        logger.logClick("compositionPhoto", "switch")
    }

    // 点击切机功能按钮
    fun clickSwitchCameraFunction(func: String) {
        // func is passed through unchanged, and the path is written out in full rather than given
        // as separate page and action parts.
        logger.extra("func", func).log("/click/compositionPhoto/switchCameraFunction")
    }

    // 点击单页按钮
    fun clickSingle() {
        logger.log("/click/compositionPhoto/single")
    }

    // 点击多页按钮
    fun clickMultiple() {
        logger.log("/click/compositionPhoto/multiple")
    }

    // 点击拍照作文页关闭按钮
    fun clickClose() {
        logger.logClick("compositionPhoto", "close")
    }

    fun clickCompositionCorrect() {
        logger.logClick("compositionPhoto", "compositionCorrect")
    }

    /**
     * 点击【作文批改示例】按钮
     */
    fun clickCompositionPhotoExampleCorrect() {
        // fromType is an Int, so it is turned into text here; for example, the default 0 is sent
        // as "0".
        logger.extra(FROM_TYPE, fromType.toString())
            .log("/click/compositionPhoto/exampleCorrect")
    }

    fun clickContainer(
        rn: String,
        status: String,
    ) {
        // Both extras are chained before log, so rn and status are attached to this one container
        // click.
        logger.extra("rn", rn)
            .extra("status", status)
            .log("/click/compositionPhoto/container")
    }

    // 点击删除按钮
    fun clickPhotoDelete() {
        logger.logClick("compositionPhoto", "photoDelete")
    }

    /**
     * 点击全部删除二次弹窗功能按钮
     */
    fun clickAllDeleteConfirmFunction(
        rn: String,
        func: String,
    ) {
        // Uses the same rn key as eventAllDeleteConfirm, plus func for the option chosen in the
        // dialog.
        logger.extra("rn", rn)
            .extra("func", func)
            .log("/click/compositionPhoto/allDeleteConfirmFunction")
    }

    // 点击相册按钮
    fun clickPhotoAlbum() {
        logger.logClick("compositionPhoto", "photoAlbum")
    }

    // 点击开始批改按钮
    fun clickGotoCorrect(nums: String, pics: String) {
        // This overload sends nums and pics as given and uses the full path form. The no-argument
        // overload below instead sends fromtype through logClick.
        logger.extra("nums", nums)
            .extra("pics", pics)
            .log("/click/compositionPhoto/gotoCorrect")
    }

    /**
     * Overload without arguments that adds the constructor's fromType; for example, an instance
     * built as CheckCameraFrog(2) sends fromtype "2" with the gotoCorrect click.
     */
    fun clickGotoCorrect() {
        logger.extra(FROM_TYPE, fromType.toString())
            .logClick("compositionPhoto", "gotoCorrect")
    }

    fun clickRetainFunction(func: String) {
        // func is attached before logClick, so this click carries one extra alongside the page and
        // action names.
        logger.extra("func", func)
            .logClick("compositionPhoto", "retainFunction")
    }

    // 点击示例按钮
    fun clickExampleButton() {
        logger.logClick("compositionPhoto", "exampleButton")
    }

    fun clickExampleClose() {
        logger.logClick("compositionPhoto", "exampleClose")
    }

    // 点击作文拖拽按钮
    fun clickPhotoDrag() {
        logger.logClick("compositionPhoto", "photoDrag")
    }

    /**
     * 选择评卷风格
     * @param style 评卷风格
     */
    fun clickEvaluateStyleChoose(style: String) {
        // style is sent unchanged under the key style; no check is made on its value.
        logger.extra("style", style)
            .log("/click/compositionPhoto/evaluateStyleChoose")
    }

    // 点击评卷风格二次弹窗功能按钮
    fun clickGradeEvaluateStyleConfirmFunction(func: String) {
        logger.extra("func", func)
            .log("/click/compositionPhoto/gradeEvaluateStyleConfirmFunction")
    }

    // 点击作文评级
    fun clickGrade() {
        logger.log("/click/compositionPhoto/grade")
    }

    // 点击评分选框
    fun clickGradeChoose(grade: String) {
        logger.extra("grade", grade)
            .log("/click/compositionPhoto/gradeChoose")
    }

    /**
     * Event counterpart to the style confirm dialog click above; it carries no extras.
     */
    fun eventGradeEvaluateStyleConfirm() {
        logger.log("/event/compositionPhoto/gradeEvaluateStyleConfirm")
    }

    // 打开切机功能弹窗
    fun eventSwitchCamera() {
        logger.log("/event/compositionPhoto/switchCamera")
    }

    // 轨迹上报：触发全部删除按钮二次弹窗确认
    fun eventAllDeleteConfirm(rn: String) {
        // rn is sent under the same key that clickAllDeleteConfirmFunction uses.
        logger.extra("rn", rn)
            .log("/event/compositionPhoto/allDeleteConfirm")
    }

    /**
     * Events without extras go through logEvent with the page name compositionPhoto and a short
     * action name.
     */
    fun eventPhotoLimit() {
        logger.logEvent("compositionPhoto", "photoLimit")
    }

    fun eventEnter() {
        logger.logEvent("compositionPhoto", "enter")
    }

    fun eventExample() {
        logger.logEvent("compositionPhoto", "example")
    }

    fun eventGotoCorrect() {
        logger.logEvent("compositionPhoto", "gotoCorrect")
    }

    // 批改次数超限
    fun eventCorrectLimit() {
        logger.logEvent("compositionPhoto", "correctLimit")
    }

    fun eventRetain() {
        logger.logEvent("compositionPhoto", "retain")
    }

    /**
     * Like eventPicAbnormal below, this event sends only rn and uses the full path form.
     */
    fun eventCurrentContainerFirst(rn: String) {
        logger.extra("rn", rn)
            .log("/event/compositionPhoto/currentContainerFirst")
    }

    // 图片异常
    fun eventPicAbnormal(rn: String) {
        logger.extra("rn", rn)
            .log("/event/compositionPhoto/picAbnormal")
    }
}
