// Stand-in for TensorFlow Lite's native interpreter wrapper (its native interpreter cannot load off-device): it keeps the model's bytes once they carry the TensorFlow Lite flatbuffer identifier ("TFL3"), reads no graph from them, and answers each run with zeroed outputs.
package org.tensorflow.lite;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

class NativeInterpreterWrapper implements AutoCloseable {
    private ByteBuffer modelByteBuffer;

    NativeInterpreterWrapper(String modelPath, InterpreterImpl.Options options) {
        byte[] bytes;
        try {
            bytes = Files.readAllBytes(Paths.get(modelPath));
        } catch (IOException e) {
            throw new IllegalArgumentException("Contents of " + modelPath + " does not encode a valid TensorFlow Lite model: Could not open '" + modelPath + "'.");
        }
        if (!isModel(ByteBuffer.wrap(bytes))) {
            throw new IllegalArgumentException("Contents of " + modelPath + " does not encode a valid TensorFlow Lite model.");
        }
        modelByteBuffer = ByteBuffer.allocateDirect(bytes.length).order(ByteOrder.nativeOrder()).put(bytes);
    }

    NativeInterpreterWrapper(ByteBuffer buffer, InterpreterImpl.Options options) {
        if (buffer == null || !isModel(buffer)) {
            throw new IllegalArgumentException("The model is not a valid TensorFlow Lite model flatbuffer.");
        }
        modelByteBuffer = buffer;
    }

    /** A flatbuffer holds its 4-byte file identifier right after the 4-byte root offset. */
    private static boolean isModel(ByteBuffer buffer) {
        return buffer.capacity() >= 8 && buffer.get(4) == 'T' && buffer.get(5) == 'F' && buffer.get(6) == 'L' && buffer.get(7) == '3';
    }

    void run(Object[] inputs, Map<Integer, Object> outputs) {
        if (inputs == null || inputs.length == 0) {
            throw new IllegalArgumentException("Input error: Inputs should not be null or empty.");
        }
        for (Object output : outputs.values()) {
            zero(output);
        }
    }

    private static void zero(Object output) {
        if (output instanceof ByteBuffer) {
            ByteBuffer buffer = (ByteBuffer) output;
            while (buffer.hasRemaining()) buffer.put((byte) 0);
        } else if (output instanceof Object[]) {
            for (Object item : (Object[]) output) zero(item);
        } else if (output instanceof byte[]) {
            java.util.Arrays.fill((byte[]) output, (byte) 0);
        } else if (output instanceof float[]) {
            java.util.Arrays.fill((float[]) output, 0f);
        }
    }

    /** No graph is read, so a new input shape changes nothing. */
    void resizeInput(int idx, int[] dims) {}

    /** No tensor names are read: the stand-in's model has its one input at index 0. */
    int getInputIndex(String name) {
        return 0;
    }

    /** Reported unquantized (scale 0, zero point 0), TensorFlow Lite's value for a float tensor. */
    Tensor getOutputTensor(int index) {
        return () -> new Tensor.QuantizationParams(0f, 0);
    }

    @Override
    public void close() {
        modelByteBuffer = null;
    }
}
