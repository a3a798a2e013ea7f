/*
 * Wraps an Interpreter so that closing it parks the inner interpreter in InterpreterCache under
 * key instead of closing it. A main-thread message then closes it after delayMillis, unless
 * InterpreterCache.remove takes it back first. Other members delegate to the inner interpreter,
 * while run and preload do nothing once either is closed.
 */
package com.cytavel.leo.paprika.interpreter.impl

import android.os.Message
import com.cytavel.leo.paprika.interpreter.Interpreter
import java.util.concurrent.atomic.AtomicBoolean

internal class CacheableInterpreter(
    private val delayMillis: Long,
    private val interpreter: Interpreter,
    private val key: String,
) : Interpreter by interpreter {

    private val closed = AtomicBoolean(false)

    override fun isClosed(): Boolean {
        return closed.get() || interpreter.isClosed()
    }

    override suspend fun run(input: Any?, output: Any?, loadOnNeed: Boolean): Boolean {
        return if (isClosed()) false else interpreter.run(input, output, loadOnNeed)
    }

    override suspend fun preload() {
        if (isClosed()) {
            return
        }
        interpreter.preload()
    }

    override fun close() {
        // Only the first close parks the interpreter; later calls do nothing.
        if (closed.compareAndSet(false, true)) {
            synchronized(InterpreterCache) {
                // An interpreter already parked under the same key is displaced: its pending close
                // is cancelled and it is closed at once.
                InterpreterCache.cache.put(key, interpreter)?.also {
                    InterpreterCache.mainHandler.removeCallbacksAndMessages(it)
                    it.close()
                }
                InterpreterCache.mainHandler.sendMessageDelayed(
                    Message.obtain(InterpreterCache.mainHandler) {
                        // Still parked when the delay ends: taken out of the cache and closed.
                        synchronized(InterpreterCache) { InterpreterCache.cache.remove(key) }?.close()
                    }.apply {
                        // Using the interpreter as obj lets
                        // removeCallbacksAndMessages(interpreter) find and cancel this message.
                        obj = interpreter
                    },
                    delayMillis,
                )
            }
        }
    }

}
