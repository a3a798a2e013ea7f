/*
 * Tracks the English composition photo screen: entering it, the stay time, the album and camera
 * permission prompts and the option picked in them, the example guide, each capture and crop step,
 * and abnormal photo reports. Most methods send a fixed path with log, sometimes after one extra.
 * The example and enter methods instead use logClick or logEvent with the page and element names.
 * One logger is created per instance with the same numeric argument as the other trackers in this
 * package.
 */
package com.cytavel.android.odin.check.frog

import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.logger.IFrog

class EnglishCheckCameraFrog {
    private val logger: IFrog = CoreDelegateHelper.frogDelegate.createFrogLogger(51000002)

    fun clickClose() {
        logger.log("/click/engCompositionPhoto/close")
    }


    /**
     * The value is sent under the key duration as the decimal string of whatever unit the caller
     * measured. Nothing here converts it.
     */
    fun eventStayTime(seconds: Long) {
        logger.extra("duration", seconds.toString())
            .log("/event/engCompositionPhoto/stayTime")
    }

    fun eventAlbumPermissions() {
        logger.log("/event/engCompositionPhoto/albumPermissions")
    }

    /**
     * func is sent unchanged. The picture permission pair below follows the same pattern: an event
     * when the prompt shows, then a click carrying func.
     */
    fun clickAlbumPermissionsFunction(func: String) {
        logger.extra("func", func)
            .log("/click/engCompositionPhoto/albumPermissionsFunction")
    }

    fun eventPicPhotoPermissions() {
        logger.log("/event/engCompositionPhoto/picPhotoPermissions")
    }

    fun clickPicPhotoPermissionsFunction(func: String) {
        logger.extra("func", func)
            .log("/click/engCompositionPhoto/picPhotoPermissionsFunction")
    }

    fun clickExampleButton() {
        logger.logClick("engCompositionPhoto", "exampleButton")
    }

    fun clickExampleFunction() {
        logger.logClick("engCompositionPhoto", "exampleFunction")
    }

    fun clickExampleClose() {
        logger.logClick("engCompositionPhoto", "exampleClose")
    }

    fun clickPhotoTake() {
        logger.log("/click/engCompositionPhoto/photoTake")
    }

    fun clickPhotoRetake() {
        logger.log("/click/engCompositionPhoto/photoRetake")
    }

    fun clickPhotoCrop() {
        logger.log("/click/engCompositionPhoto/photoCrop")
    }

    fun clickPhotoRotate() {
        logger.log("/click/engCompositionPhoto/photoRotate")
    }

    fun clickPhotoConfirm() {
        logger.log("/click/engCompositionPhoto/photoConfirm")
    }

    fun clickPhotoAlbum() {
        logger.log("/click/engCompositionPhoto/photoAlbum")
    }

    fun clickPhotoAlbumPick() {
        logger.log("/click/engCompositionPhoto/photoAlbumPick")
    }

    /**
     * The three abnormal-photo methods share the type key. Passing the same type string to this
     * event and to the retake or retry click after it lets those records carry matching values.
     */
    fun eventPhotoAbnormal(type: String) {
        logger.extra("type",type)
            .log("/event/engCompositionPhoto/photoAbnormal")
    }

    fun clickPhotoAbnormalRetake(type: String) {
        logger.extra("type",type)
            .log("/click/engCompositionPhoto/photoAbnormalRetake")
    }

    fun clickPhotoAbnormalRetry(type: String) {
        logger.extra("type",type)
            .log("/click/engCompositionPhoto/photoAbnormalRetry")
    }

    fun eventEnter() {
        logger.logEvent("engCompositionPhoto", "enter")
    }

    fun eventExample() {
        logger.logEvent("engCompositionPhoto", "example")
    }


    fun eventPhotoWaiting() {
        logger.log("/event/engCompositionPhoto/photoWaiting")
    }
}
