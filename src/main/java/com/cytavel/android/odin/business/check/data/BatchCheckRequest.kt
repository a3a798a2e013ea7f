package com.cytavel.android.odin.business.check.data

import com.bramenia.android.vgo.data.BaseData

/**
 * 描述：并发批改上传参数
 * @property fullCommentStyle 评语类型
 * @property grade 年级
 * @property imageBatches 图片上传路径
 */
data class BatchCheckRequest(
    val fullCommentStyle: Int,
    val grade: Int,
    val imageBatches: List<List<String>>
) : BaseData()
