@file:JvmName("ApiResultKt")

package com.cytavel.android.odin.core.data

/**
 * [ApiResult.Success] 中的 [ApiResult.Success.data] 不为空时才返回 true
 */
val ApiResult<*>.succeeded
  /**
   * So Success(null), Error and Loading all give false.
   */
  inline get() = this is ApiResult.Success<*> && this.data != null
