package com.cytavel.android.solar.next.core.configuration

import com.bramenia.android.vgo.data.BaseData

/**
 * 运营动态数据
 * 公用的初始值
 */
open class BaseOrionData<T> : BaseData() {
  var content: T? = null
    private set
  /**
   * -1 is the initial value kept when nothing assigns these fields.
   */
  val id: Long = -1
  val priority: Int = -1
  val startTime: Long = -1
  val endTime: Long = -1
}
