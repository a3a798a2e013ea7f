/*
 * Wraps a TensorFlow Lite interpreter so that loading, inference and teardown run one task at a
 * time on a private single-thread dispatcher. The interpreter is created lazily by the first call
 * that allows loading, with a GPU delegate added when requested and supported by the device.
 * Callers that arrive while a load is suspended wait in a list and receive the same result. After
 * a successful load, a background job reads this process's logcat to learn which delegate TFLite
 * applied, then logs the load time. Calling close more than once has no further effect; it queues
 * cleanup behind pending work and then shuts the dispatcher down.
 */
package com.cytavel.leo.paprika.interpreter.impl

import androidx.annotation.WorkerThread
import com.cytavel.leo.logger.SimpleLogger
import com.cytavel.leo.paprika.interpreter.Interpreter
import com.cytavel.leo.paprika.interpreter.ModelLoader
import com.cytavel.leo.paprika.interpreter.QuantizationParams
import java.io.File
import java.nio.ByteBuffer
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.tensorflow.lite.FixedInterpreter
import org.tensorflow.lite.InterpreterApi
import org.tensorflow.lite.gpu.CompatibilityList
import org.tensorflow.lite.gpu.GpuDelegate

internal class ThreadSafeInterpreter(
    private val tag: String?,
    private val useGpu: Boolean,
    private val modelLoader: ModelLoader,
    private val numThreads: Int,
    ) : Interpreter {

    /**
     * Volatile because quantizationParams and get read this field off the dispatcher thread, while
     * it is written on that thread.
     */
    @Volatile
    private var interpreter: FixedInterpreter? = null

    private var gpuDelegate: GpuDelegate? = null
    private var initializing = false

    /**
     * One thread with an unbounded queue runs submitted blocks strictly in order, so the native
     * interpreter and the plain fields are touched by one thread at a time.
     */
    private val dispatcher =
        ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, LinkedBlockingQueue()).asCoroutineDispatcher()

    /**
     * Queues the same cleanup as close when the object is collected, so an instance never closed
     * explicitly still releases its interpreter and delegate.
     */
    fun finalize() {
        close()
    }

    private val closed = AtomicBoolean(false)

    override fun isClosed(): Boolean = closed.get()

    /**
     * Continuations parked while a load is in progress; each is resumed with the loader's result,
     * then the list is cleared.
     */
    private val pendingWaiters = mutableListOf<Continuation<FixedInterpreter?>>()

    override fun close() {
        // compareAndSet lets only the first of several close calls (user, finalize, load failure)
        // schedule cleanup.
        if (closed.compareAndSet(false, true)) {
            // Running on the dispatcher places cleanup after any inference already queued. Fields
            // are nulled before closing, so later readers see null rather than a closed object.
            CoroutineScope(dispatcher).launch {
                val interpreter = interpreter
                this@ThreadSafeInterpreter.interpreter = null
                interpreter?.close()
                val gpuDelegate = gpuDelegate
                this@ThreadSafeInterpreter.gpuDelegate = null
                gpuDelegate?.close()
                dispatcher.close()
            }
        }
    }

    private suspend fun createInterpreter(): FixedInterpreter? {
        // A null load result yields no interpreter and no error; the next call that allows loading
        // tries again.
        val modelInfo = modelLoader.load() ?: return null
        val options = InterpreterApi.Options()
        // Zero or a negative count leaves TFLite's default thread setting.
        if (numThreads > 0) {
            options.setNumThreads(numThreads)
        }
        if (useGpu) {
            // Create delegate for GPU.
            val compatList = CompatibilityList()
            val canSupport = compatList.isDelegateSupportedOnThisDevice
            if (canSupport) {
                val delegateOptions = compatList.bestOptionsForThisDevice
                // Lets the GPU delegate reuse compiled data from the code cache directory, keyed
                // by the model's md5.
                delegateOptions.setSerializationParams(
                    modelLoader.context.codeCacheDir.path,
                    modelInfo.md5
                )
                val delegate = GpuDelegate(delegateOptions)
                options.addDelegate(delegate)
                // Kept so close can release it; on unsupported devices no delegate is added and
                // inference stays on CPU.
                gpuDelegate = delegate
            }
        }
        // Any other model type throws, which loadInterpreter catches, logs as initError, and
        // answers by closing this wrapper.
        return when (val model = modelInfo.model) {
            is File -> FixedInterpreter(model, options)
            is ByteBuffer -> FixedInterpreter(model, options)
            else -> throw IllegalArgumentException("Unsupported model type: ${model::class.java}")
        }
    }

    private fun logEvent(
        event: String, message: String? = null, throwable: Throwable? = null,
        extra: Map<String, Any?> = mapOf()
    ) {
        // Because map plus map keeps right-hand values, a key in extra replaces the fixed key of
        // the same name.
        SimpleLogger.log(
            "/paprika/tf/$event",
            message,
            mapOf(
                "gpu" to if (useGpu) 1 else 0,
                "delegate" to delegateName,
                "serialized" to serialized,
                "tag" to tag,
                "e" to throwable?.toString(),
            ) + extra
        )
    }

    private suspend fun loadInterpreter(): FixedInterpreter? {
        interpreter?.let { return it }
        // createInterpreter can suspend and free the dispatcher thread, so a second caller may
        // enter here mid-load; it waits instead of creating another interpreter.
        if (initializing) {
            return suspendCoroutine { continuation ->
                pendingWaiters.add(continuation)
            }
        }
        initializing = true
        var result: FixedInterpreter? = null
        try {
            val start = System.currentTimeMillis()
            val created = createInterpreter()
            if (created != null) {
                val dur = System.currentTimeMillis() - start
                // delegateName and serialized are companion fields shared by every instance, so
                // logcat is inspected only while delegateName is still null.
                GlobalScope.launch(Dispatchers.Default) {
                    if (delegateName == null) {
                        // Find out from TFLite's own log which delegate was actually applied.
                        val myPid = android.os.Process.myPid()
                        var output = ""
                        var process: Process? = null
                        try {
                            process = Runtime.getRuntime()
                                .exec("logcat -d -v tag --pid=$myPid tflite:I *:S")
                            // The first matching line decides: one containing "OpenCL-based" and
                            // "serialized data" gives OpenCL with serialized set to true; no match
                            // gives CPU.
                            output = process.inputStream.bufferedReader().use { it.readLines() }
                                .firstNotNullOfOrNull { line ->
                                    when {
                                        line.contains("OpenCL-based") -> {
                                            if (line.contains("serialized data")) {
                                                serialized = true
                                            }
                                            "OpenCL"
                                        }

                                        line.contains("OpenGL-based") -> {
                                            "OpenGL"
                                        }

                                        else -> null
                                    }
                                } ?: "CPU"
                        } catch (e: Exception) {
                            // The non-null marker also stops later loads from retrying detection.
                            output = "<error>"
                        } finally {
                            process?.destroy()
                        }
                        delegateName = output
                    }
                    logEvent("initTime", "load model", extra = mapOf("duration" to dur))
                }
                // Stored only on success, so a null result leaves the fast path closed.
                interpreter = created
            }
            result = created
        } catch (e: Throwable) {
            logEvent("initError", throwable = e)
            close()
        } finally {
            initializing = false
        }
        // Waiters are resumed after initializing is reset and get null when loading failed.
        for (waiter in pendingWaiters) {
            waiter.resume(result)
        }
        pendingWaiters.clear()
        return result
    }

    private suspend fun get(loadOnNeed: Boolean): FixedInterpreter? {
        if (isClosed()) return null
        if (interpreter == null && loadOnNeed) {
            // Loading is moved onto the dispatcher so it is serialized with inference and close.
            return withContext(dispatcher) { loadInterpreter() }
        }
        return interpreter
    }

    override suspend fun preload() {
        get(true)
    }

    override val quantizationParams: QuantizationParams?
        get() {
            // Reads quantization of output tensor 0; null while the interpreter is not loaded.
            val tensor = interpreter?.getOutputTensor(0)
            return tensor?.quantizationParams()?.let {
                QuantizationParams(it.scale, it.zeroPoint)
            }
        }

    private suspend fun <T> withInterpreter(
        loadOnNeed: Boolean,
        block: FixedInterpreter.() -> T
    ): T? {
        return withContext(dispatcher) {
            // Returns null when closed, unloaded without permission to load, or when block throws;
            // callers cannot tell these cases apart.
            val interpreter = get(loadOnNeed) ?: return@withContext null
            try {
                block(interpreter)
            } catch (e: Throwable) {
                logEvent("run", throwable = e)
                null
            }
        }
    }

    suspend fun resizeInputShape(
        inputLayerName: String,
        shape: IntArray,
        loadOnNeed: Boolean
    ): Boolean {
        if (isClosed()) return false
        val result = withInterpreter(loadOnNeed) {
            resizeInput(getInputIndex(inputLayerName), shape)
        }
        // resizeInput returns Unit, which is non-null, so any block that completes reports true.
        return result != null
    }

    override suspend fun run(
        input: Any?,
        output: Any?,
        loadOnNeed: Boolean
    ): Boolean {
        if (isClosed()) return false
        val result = withInterpreter(loadOnNeed) {
            run(input, output)
        }
        return result != null
    }

    /**
     * Blocks the calling thread until the dispatcher finishes the run, hence the worker-thread
     * annotation.
     */
    @WorkerThread
    fun runSync(
        input: Any?,
        output: Any?,
        loadOnNeed: Boolean
    ) = runBlocking { run(input, output, loadOnNeed) }

    suspend fun runForMultipleInputsOutputs(
        input: Array<Any?>,
        output: Map<Int, Any>,
        loadOnNeed: Boolean
    ): Boolean {
        if (isClosed()) return false
        val result = withInterpreter(loadOnNeed) {
            runForMultipleInputsOutputs(input, output)
        }
        return result != null
    }

    @WorkerThread
    fun runForMultipleInputsOutputsSync(
        input: Array<Any?>,
        output: Map<Int, Any>,
        loadOnNeed: Boolean
    ) = runBlocking { runForMultipleInputsOutputs(input, output, loadOnNeed) }

    companion object {
        /**
         * Written by the logcat job on Dispatchers.Default and read by logEvent on other threads.
         */
        private var delegateName: String? = null
        private var serialized = false
    }
}
