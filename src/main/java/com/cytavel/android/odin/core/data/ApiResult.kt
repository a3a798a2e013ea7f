/*
 * Models a call's state as success carrying data, failure carrying a throwable, or the single
 * shared Loading object.
 */
package com.cytavel.android.odin.core.data

sealed class ApiResult<out T> {
  data class Success<out T>(val data: T) : ApiResult<T>()
  data class Error(val exception: Throwable) : ApiResult<Nothing>()
  object Loading : ApiResult<Nothing>()

  /**
   * For example, Success(5) prints as "Success[data=5]".
   */
  override fun toString(): String {
    return when (this) {
      is Success<*> -> "Success[data=$data]"
      is Error -> "Error[exception=$exception]"
      Loading -> "Loading"
    }
  }
}
