/*
 * Adds nothing to BaseBean; only callback and trigger carry data.
 */
package com.bramenia.android.vgo.basewebapi.webapi.bean

class CameraBean : BaseBean()
