/*
 * Records analytics for the photo page of the polish flow through one logger created at
 * construction. Most methods send only a fixed path under /event/polishPhoto or
 * /click/polishPhoto, with no extra fields. The dialog-choice methods attach a func string, and
 * clickGotoPolish attaches nums and pics. Unlike the writing-camera class in this package, no
 * method here attaches a tab name.
 */
package com.cytavel.android.odin.check.frog

import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.logger.IFrog

class PolishCameraFrog {
    /**
     * Same logger id as the other two classes in this package, so all three send their events
     * through loggers created with one value.
     */
    private val logger: IFrog = CoreDelegateHelper.frogDelegate.createFrogLogger(51000002)

    /**
     * 润色拍照页-进入-埋点
     */
    fun eventEnter() {
        logger
            .log("/event/polishPhoto/enter")
    }

    /**
     * 润色拍照页-去润色-埋点
     */
    fun eventGotoPolish() {
        logger
            .log("/event/polishPhoto/gotoPolish")
    }

    /**
     * 润色拍照页-校正次数超限-埋点
     */
    fun eventCorrectLimit() {
        logger
            .log("/event/polishPhoto/correctLimit")
    }

    /**
     * 润色拍照页-例图-埋点
     */
    fun eventExample() {
        logger
            .log("/event/polishPhoto/example")
    }

    /**
     * 润色拍照页-弹窗-相册无权限-埋点
     */
    fun eventAlbumPermissions() {
        logger
            .log("/event/polishPhoto/albumPermissions")
    }

    /**
     * 润色拍照页-弹窗-相机无权限-埋点
     */
    fun eventPicPhotoPermissions() {
        logger
            .log("/event/polishPhoto/picPhotoPermissions")
    }

    /**
     * 润色拍照页-挽留弹窗-埋点
     */
    fun eventPolishPhotoRetain() {
        // The method name includes PolishPhoto, but the path ends in /retain, so searches for this
        // event should use the path and not the method name.
        logger
            .log("/event/polishPhoto/retain")
    }

    /**
     * 润色拍照页-照片无效-埋点
     */
    fun eventPhotoInvalid() {
        logger
            .log("/event/polishPhoto/photoInvalid")
    }

    /**
     * 润色拍照页-照片数量超限-埋点
     */
    fun eventPhotoLimit() {
        logger
            .log("/event/polishPhoto/photoLimit")
    }

    /**
     * 润色拍照页-相册-点击
     */
    fun clickPhotoAlbum() {
        logger
            .log("/click/polishPhoto/photoAlbum")
    }

    /**
     * 润色拍照页-关闭-点击
     */
    fun clickPolishPhotoClose() {
        logger
            .log("/click/polishPhoto/close")
    }

    /**
     * 润色拍照页-拖动照片-点击
     */
    fun clickPhotoDrag() {
        logger
            .log("/click/polishPhoto/photoDrag")
    }

    /**
     * 润色拍照页-点击“删除”-点击
     */
    fun clickPhotoDelete() {
        // Like most methods in this class, this one sends a path with no extra fields, so the
        // event records only that the tap happened.
        logger
            .log("/click/polishPhoto/photoDelete")
    }

    /**
     * 润色拍照页-点击示例图-点击
     */
    fun clickExamplePolish() {
        logger
            .log("/click/polishPhoto/examplePolish")
    }

    /**
     * 润色拍照页-例图按钮-点击
     */
    fun clickExampleButton() {
        logger
            .log("/click/polishPhoto/exampleButton")
    }

    /**
     * 润色拍照页-例图弹窗关闭-点击
     */
    fun clickExampleClose() {
        logger
            .log("/click/polishPhoto/exampleClose")
    }

    /**
     * 润色拍照页-作文润色-点击
     */
    fun clickCompositionPolish() {
        logger
            .log("/click/polishPhoto/compositionPolish")
    }

    /**
     * 润色拍照页-挽留弹窗-点击
     */
    fun clickPolishPhotoRetainFunction(func: String) {
        // func records which option was chosen in the retain dialog; the three permission and
        // limit dialog methods below attach their choice under the same key.
        logger
            .extra("func", func)
            .log("/click/polishPhoto/retainFunction")
    }

    /**
     * 润色拍照页-相册权限弹窗-点击
     */
    fun clickAlbumPermissionsFunction(func: String) {
        logger
            .extra("func", func)
            .log("/click/polishPhoto/albumPermissionsFunction")
    }

    /**
     * 润色拍照页-拍照权限弹窗-点击
     */
    fun clickPicPhotoPermissionsFunction(func: String) {
        logger
            .extra("func", func)
            .log("/click/polishPhoto/picPhotoPermissionsFunction")
    }

    /**
     * 润色拍照页-校正次数超限弹窗-点击
     */
    fun clickCorrectLimitFunction(func: String) {
        logger
            .extra("func", func)
            .log("/click/polishPhoto/correctLimitFunction")
    }

    /**
     * 润色拍照页-去润色-点击
     */
    fun clickGotoPolish(nums: String, pics: String) {
        // nums and pics are Strings, so the caller must format any counts; PolishLoadingFrog uses
        // the same two keys, so this tap can be matched with the scanning events that carry them.
        logger
            .extra("nums", nums)
            .extra("pics", pics)
            .log("/click/polishPhoto/gotoPolish")
    }
}
