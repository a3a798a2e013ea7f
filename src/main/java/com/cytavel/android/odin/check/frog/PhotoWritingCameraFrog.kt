/*
 * Records analytics for a camera screen that photographs handwriting, using one logger that is
 * created when the object is built. Each public method sends one fixed path, prefixed either
 * /event/writePhoto or /click/writePhoto. Every method attaches the caller's tab name, and some
 * also attach one more string such as a type, a chosen function or a word count. No method returns
 * a value or keeps any state besides the logger, so callers decide when each event fires and may
 * call them in any order.
 */
package com.cytavel.android.odin.check.frog

import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.logger.IFrog

/**
 * Each new instance calls createFrogLogger once, during construction, and keeps no other fields,
 * so separate instances each hold their own logger.
 */
class PhotoWritingCameraFrog {
    /**
     * The numeric id is passed through unchanged, and the two other classes in this package pass
     * the same value; changing it here alone would make this screen's events differ from theirs.
     */
    private val logger: IFrog = CoreDelegateHelper.frogDelegate.createFrogLogger(51000002)

    /**
    写字相机-进入埋点

     * @param tabname 页签
     */
    fun eventEnter(tabname: String) {
        // Every method in this class attaches tabname first, so events from all methods can be
        // grouped by tab; no method checks the value, so an empty string is sent as it is.
        logger
            .extra("tabname", tabname)
            .log("/event/writePhoto/enter")
    }
    /**
    写字相机-等待识别-埋点

     */
    fun eventPhotoWaiting(tabname: String) {
        logger
            .extra("tabname", tabname)
            .log("/event/writePhoto/photoWaiting")
    }
    /**
    写字相机-校验不通过-埋点

     * @param type 类型
     */
    fun eventPhotoAbnormal(tabname: String, type: String) {
        // The type key is also used by clickPhotoAbnormalRetry and clickPhotoAbnormalRetake, so an
        // abnormal-photo event and the tap that follows it can be matched by the same value.
        logger
            .extra("tabname", tabname)
            .extra("type", type)
            .log("/event/writePhoto/photoAbnormal")
    }
    /**
    写字相机-例图-埋点

     */
    fun eventExample(tabname: String) {
        logger
            .extra("tabname", tabname)
            .log("/event/writePhoto/example")
    }
    /**
    写字相机-相册弹窗-埋点

     */
    fun eventAlbumPermissions(tabname: String) {
        logger
            .extra("tabname", tabname)
            .log("/event/writePhoto/albumPermissions")
    }
    /**
    写字相机-拍照权限弹窗-埋点

     */
    fun eventPicPhotoPermissions(tabname: String) {
        logger
            .extra("tabname", tabname)
            .log("/event/writePhoto/picPhotoPermissions")
    }
    /**
    写字相机-挽留弹窗-埋点

     */
    fun eventRetain(tabname: String) {
        logger
            .extra("tabname", tabname)
            .log("/event/writePhoto/retain")
    }
    /**
    写字相机-字数选择-点击

     * @param wordCount 字数
     */
    fun clickWordcountChoose(tabname: String, wordCount: String) {
        // wordCount is a String, so the caller must format any numeric choice itself; for example,
        // a choice of 300 is sent as "300".
        logger
            .extra("tabname", tabname)
            .extra("wordCount", wordCount)
            .log("/click/writePhoto/wordcountChoose")
    }
    /**
    写字相机-关闭页面-点击

     */
    fun clickClose(tabname: String) {
        logger
            .extra("tabname", tabname)
            .log("/click/writePhoto/close")
    }
    /**
    写字相机-重新拍摄-点击

     */
    fun clickPhotoRetake(tabname: String) {
        logger
            .extra("tabname", tabname)
            .log("/click/writePhoto/photoRetake")
    }
    /**
    写字相机-确认照片-点击

     */
    fun clickPhotoConfirm(tabname: String) {
        logger
            .extra("tabname", tabname)
            .log("/click/writePhoto/photoConfirm")
    }
    /**
    写字相机-裁切-点击

     */
    fun clickPhotoCrop(tabname: String) {
        logger
            .extra("tabname", tabname)
            .log("/click/writePhoto/photoCrop")
    }
    /**
    写字相机-拍摄-点击

     */
    fun clickPhotoTake(tabname: String) {
        logger
            .extra("tabname", tabname)
            .log("/click/writePhoto/photoTake")
    }
    /**
    写字相机-相册选择-点击

     */
    fun clickPhotoAlbumPick(tabname: String) {
        logger
            .extra("tabname", tabname)
            .log("/click/writePhoto/photoAlbumPick")
    }
    /**
    写字相机-例图按钮-点击

     */
    fun clickExampleButton(tabname: String) {
        logger
            .extra("tabname", tabname)
            .log("/click/writePhoto/exampleButton")
    }
    /**
    写字相机-例图弹窗关闭-点击

     */
    fun clickExampleClose(tabname: String) {
        logger
            .extra("tabname", tabname)
            .log("/click/writePhoto/exampleClose")
    }
    /**
    写字相机-例图弹窗功能-点击

     */
    fun clickExampleFunction(tabname: String) {
        logger
            .extra("tabname", tabname)
            .log("/click/writePhoto/exampleFunction")
    }
    /**
    写字相机-校验不通过重试-点击

     */
    fun clickPhotoAbnormalRetry(tabname: String, type: String) {
        // Same keys as eventPhotoAbnormal, with a /click path, so the retry tap can be paired with
        // the abnormal event that came before it.
        logger
            .extra("tabname", tabname)
            .extra("type", type)
            .log("/click/writePhoto/photoAbnormalRetry")
    }
    /**
    写字相机-校验不通过重拍-点击

     */
    fun clickPhotoAbnormalRetake(tabname: String, type: String) {
        logger
            .extra("tabname", tabname)
            .extra("type", type)
            .log("/click/writePhoto/photoAbnormalRetake")
    }
    /**
    写字相机-相册权限弹窗-点击

     * @param func 所选操作
     */
    fun clickAlbumPermissionsFunction(tabname: String, func: String) {
        // func holds the option chosen in the album permission dialog; the camera-permission and
        // retain dialog methods below use the same key, so all dialog choices can be read in one
        // way.
        logger
            .extra("tabname", tabname)
            .extra("func", func)
            .log("/click/writePhoto/albumPermissionsFunction")
    }
    /**
    写字相机-拍照权限弹窗-点击

     * @param func 所选操作
     */
    fun clickPicPhotoPermissionsFunction(tabname: String, func: String) {
        logger
            .extra("tabname", tabname)
            .extra("func", func)
            .log("/click/writePhoto/picPhotoPermissionsFunction")
    }
    /**
    写字相机-挽留弹窗-点击

     * @param func 所选操作
     */
    fun clickRetainFunction(tabname: String, func: String) {
        logger
            .extra("tabname", tabname)
            .extra("func", func)
            .log("/click/writePhoto/retainFunction")
    }
    /**
    写字相机-字数-点击

     */
    fun clickWordcount(tabname: String) {
        logger
            .extra("tabname", tabname)
            .log("/click/writePhoto/wordcount")
    }
    /**
    写字相机-相册-点击

     */
    fun clickPhotoAlbum(tabname: String) {
        logger
            .extra("tabname", tabname)
            .log("/click/writePhoto/photoAlbum")
    }
    /**
    写字相机-旋转-点击

     */
    fun clickPhotoRotate(tabname: String) {
        logger
            .extra("tabname", tabname)
            .log("/click/writePhoto/photoRotate")
    }
    /**
    写字相机-选择-点击

     * @param liter 所选项
     */
    fun clickLiterChoose(tabname: String, liter: String) {
        // liter is attached under its own key, which no other method in this class uses.
        logger
            .extra("tabname", tabname)
            .extra("liter", liter)
            .log("/click/writePhoto/literChoose")
    }
}
