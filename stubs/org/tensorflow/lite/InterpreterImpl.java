// Stand-in for TensorFlow Lite's interpreter (its native interpreter cannot load off-device): it loads the model's bytes, and a run leaves every output zeroed, so a model detects nothing here.
package org.tensorflow.lite;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

/**
 * Each call checks that the interpreter is still open, then goes to the wrapper. TensorFlow Lite's
 * class also offers tensor counts, input tensors and inference timing, which are missing here.
 */
class InterpreterImpl implements InterpreterApi {
    NativeInterpreterWrapper wrapper;

    static class Options extends InterpreterApi.Options {
        public Options() {}

        public Options(InterpreterApi.Options options) {
            super(options);
        }
    }

    public InterpreterImpl(File modelFile) {
        this(modelFile, null);
    }

    public InterpreterImpl(File modelFile, Options options) {
        this(new NativeInterpreterWrapper(modelFile.getAbsolutePath(), options));
    }

    public InterpreterImpl(ByteBuffer byteBuffer) {
        this(byteBuffer, null);
    }

    public InterpreterImpl(ByteBuffer byteBuffer, Options options) {
        this(new NativeInterpreterWrapper(byteBuffer, options));
    }

    InterpreterImpl(NativeInterpreterWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void run(Object input, Object output) {
        Map<Integer, Object> outputs = new HashMap<>();
        if (output != null) outputs.put(0, output);
        runForMultipleInputsOutputs(new Object[] {input}, outputs);
    }

    @Override
    public void runForMultipleInputsOutputs(Object[] inputs, Map<Integer, Object> outputs) {
        checkNotClosed();
        wrapper.run(inputs, outputs);
    }

    @Override
    public void resizeInput(int idx, int[] dims) {
        checkNotClosed();
        // Unlike TensorFlow Lite, the wrapper here ignores the new shape, so output sizes never
        // change.
        wrapper.resizeInput(idx, dims);
    }

    @Override
    public int getInputIndex(String opName) {
        checkNotClosed();
        return wrapper.getInputIndex(opName);
    }

    @Override
    public Tensor getOutputTensor(int outputIndex) {
        checkNotClosed();
        return wrapper.getOutputTensor(outputIndex);
    }

    @Override
    public void close() {
        if (wrapper != null) {
            wrapper.close();
            wrapper = null;
        }
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            close();
        } finally {
            super.finalize();
        }
    }

    void checkNotClosed() {
        if (wrapper == null) {
            throw new IllegalStateException("Internal error: The Interpreter has already been closed.");
        }
    }
}
