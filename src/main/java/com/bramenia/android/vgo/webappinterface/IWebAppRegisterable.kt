/*
 * Gives a name and the object exposed to JavaScript under that name.
 */
package com.bramenia.android.vgo.webappinterface

interface IWebAppRegisterable {

    /**
     * @return 给js的接口名称
     */
    fun getName(): String

    /**
     * @return 给js的接口对象
     */
    fun getJavascriptInterface(): Any
}
