package com.cytavel.android.vgo.webview.commands

import com.bramenia.android.vgo.data.BaseData

/**
参数格式为：

{"key":"xxx", "value":"XXX", "expireSecond":2}

key：必须字段
value: 非必须字段
expireSecond:  非必须字段, 过期时间（秒）
native端缓存数据，value为空则删除，如果有过期时间，超过时间后会自动删除数据
缓存的数据，以命令参数里面的 key 为主键缓存；
 */
class VgoSetCacheDataBean(
    val key: String,
    val value: String?,
    val expireSecond: Int?
) : BaseData()
