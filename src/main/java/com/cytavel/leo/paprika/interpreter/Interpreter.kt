/*
 * Closable model runner contract with optional quantization parameters, a preload step and a
 * suspending run returning success.
 */
package com.cytavel.leo.paprika.interpreter

internal interface Interpreter : AutoCloseable {
    val quantizationParams: QuantizationParams?

    /**
     * 判断是否已经关闭
     */
    fun isClosed(): Boolean

    /**
     * 推理
     */
    suspend fun run(input: Any?, output: Any?, loadOnNeed: Boolean): Boolean

    /**
     * 预加载
     */
    suspend fun preload()

    companion object
}
