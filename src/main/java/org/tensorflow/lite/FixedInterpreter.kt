/*
 * Subclasses the TensorFlow Lite interpreter implementation from inside its own package, and every
 * constructor hands its model source straight to InterpreterImpl. Class initialization loads the
 * native runtime and makes one reflective native call before any instance exists.
 */
@file:Suppress("EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package org.tensorflow.lite

import java.io.File
import java.nio.ByteBuffer

open class FixedInterpreter : InterpreterImpl {

    constructor(modelFile: File) : super(modelFile)

    /**
     * Wraps the public InterpreterApi.Options into the implementation's own Options type.
     */
    constructor(modelFile: File, options: InterpreterApi.Options) : super(modelFile, InterpreterImpl.Options(options))

    constructor(byteBuffer: ByteBuffer) : super(byteBuffer)

    constructor(byteBuffer: ByteBuffer, options: InterpreterApi.Options) : super(byteBuffer, InterpreterImpl.Options(options))

    constructor(wrapper: NativeInterpreterWrapper) : super(wrapper)

    companion object {
        init {
            try {
                TensorFlowLite.init()
                // Looks up the non-public static method by its exact (long, long, int, List)
                // signature. A mismatch throws and is swallowed below.
                val declaredMethod = NativeInterpreterWrapper::class.java.getDeclaredMethod("createInterpreter", Long::class.java, Long::class.java, Integer.TYPE, List::class.java)
                declaredMethod.isAccessible = true
                // Calls the native createInterpreter once with zero handles
                declaredMethod.invoke(null, 0L, 0L, 0, null)
            } catch (e: Exception) {
                // The call is expected to fail; any failure is ignored
            }
        }
    }

    /**
     * Does not call super.finalize(), so any finalizer cleanup in InterpreterImpl is skipped for
     * these instances.
     */
    @Throws(Throwable::class)
    public override fun finalize() {
        // Intentionally empty
    }
}
