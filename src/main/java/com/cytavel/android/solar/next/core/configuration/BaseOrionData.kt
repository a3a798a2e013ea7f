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
   * -1 is the initial value kept when the config leaves a field out.
   */
  var id: Long = -1
    private set
  var priority: Int = -1
    private set
  var startTime: Long = -1
    private set
  var endTime: Long = -1
    private set
}
