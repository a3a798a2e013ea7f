/*
 * Records analytics for a scanning step and for retouching outcomes, using one logger created at
 * construction. Every method on a polishScanning path attaches nums and pics, while the three
 * methods on a retouching path attach only a type. timeStayTime is the only method with a /time
 * prefix, and it adds second and terminateType.
 */
package com.cytavel.android.odin.check.frog

import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.logger.IFrog

class PolishLoadingFrog {
    private val logger: IFrog = CoreDelegateHelper.frogDelegate.createFrogLogger(51000002)

    /**
    润色扫描环节-进入扫描页-埋点

     */
    fun eventEnter(nums: String, pics: String) {
        logger
            .extra("nums", nums)
            .extra("pics", pics)
            .log("/event/polishScanning/enter")
    }
    /**
    改图结果为空-埋点

     * @param type 类型
     */
    fun eventNoResult(type: String) {
        // This method logs under /event/retouching instead of polishScanning and leaves out nums
        // and pics; clickRetry and clickRetakePhoto follow the same pattern.
        logger
            .extra("type", type)
            .log("/event/retouching/noResult")
    }
    /**
    润色扫描环节-返回确认弹窗-埋点

     */
    fun eventReturnConfirm(nums: String, pics: String) {
        logger
            .extra("nums", nums)
            .extra("pics", pics)
            .log("/event/polishScanning/returnConfirm")
    }
    /**
    润色扫描环节-挽留弹窗-埋点

     */
    fun eventRetain(nums: String, pics: String) {
        logger
            .extra("nums", nums)
            .extra("pics", pics)
            .log("/event/polishScanning/retain")
    }
    /**
    润色扫描环节-停留时长-埋点

     * @param second 秒数
     * @param terminateType 结束类型
     */
    fun timeStayTime(nums: String, pics: String, second: String, terminateType: String) {
        // second is sent as a String and is not measured here, so the caller computes and formats
        // the duration; for example, 12 seconds arrives as "12".
        logger
            .extra("nums", nums)
            .extra("pics", pics)
            .extra("second", second)
            .extra("terminateType", terminateType)
            .log("/time/polishScanning/stayTime")
    }
    /**
    润色扫描环节-返回-点击

     */
    fun clickReturn(nums: String, pics: String) {
        logger
            .extra("nums", nums)
            .extra("pics", pics)
            .log("/click/polishScanning/return")
    }
    /**
    改图失败-重试-点击

     * @param type 类型
     */
    fun clickRetry(type: String) {
        logger
            .extra("type", type)
            .log("/click/retouching/retry")
    }
    /**
    润色扫描环节-挽留弹窗-点击

     * @param func 所选操作
     */
    fun clickRetainFunction(nums: String, pics: String, func: String) {
        logger
            .extra("nums", nums)
            .extra("pics", pics)
            .extra("func", func)
            .log("/click/polishScanning/retainFunction")
    }
    /**
    改图失败-重拍-点击

     * @param type 类型
     */
    fun clickRetakePhoto(type: String) {
        logger
            .extra("type", type)
            .log("/click/retouching/retakePhoto")
    }
    /**
    润色扫描环节-返回确认弹窗-点击

     * @param func 所选操作
     */
    fun clickReturnConfirmFunction(nums: String, pics: String, func: String) {
        // func records the option chosen in the return-confirm dialog, with the same nums and pics
        // as eventReturnConfirm, so the dialog event and the choice made in it can be paired.
        logger
            .extra("nums", nums)
            .extra("pics", pics)
            .extra("func", func)
            .log("/click/polishScanning/returnConfirmFunction")
    }
}
