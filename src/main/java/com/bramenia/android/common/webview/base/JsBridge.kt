package com.bramenia.android.common.webview.base

/**
 * Receives the first element of arguments, or null when it fails to parse.
 */
interface JsBridge<Bean : JsBridgeBean> {

    /**
     * interface: window.bridge_xxx([Base64 转码后的参数 string])
     *
     * @param bean 满足构造要求的实体类
     * 满足构造要求的实体类的定义，字段与传入数据的 jsonKey 相同，则可使用 fromJson 方法构造响应类
     * 如 保修字段为{"brandName":"华为","model":"mate","time":1},可以解析该字段的响应类如下：
     * class hua(val brandName:String,val model:String,val time:Int):JsBridgeBean
     */
    fun call(bean: Bean?)
}
