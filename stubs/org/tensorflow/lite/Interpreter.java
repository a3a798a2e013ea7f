// Stand-in for TensorFlow Lite's public interpreter (its native interpreter cannot load off-device): see InterpreterImpl.
package org.tensorflow.lite;

import java.nio.ByteBuffer;

public final class Interpreter extends InterpreterImpl {

    public static class Options extends InterpreterImpl.Options {
        public Options() {}

        @Override
        public Options setNumThreads(int numThreads) {
            super.setNumThreads(numThreads);
            return this;
        }
    }

    public Interpreter(ByteBuffer byteBuffer, Options options) {
        super(byteBuffer, options);
    }
}
