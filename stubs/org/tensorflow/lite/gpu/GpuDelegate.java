// Stand-in for TensorFlow Lite's GPU delegate (its native GPU delegate cannot load off-device): not supported, so none is created.
package org.tensorflow.lite.gpu;

import java.io.Closeable;
import org.tensorflow.lite.Delegate;

public class GpuDelegate implements Delegate, Closeable {

    public GpuDelegate(Options options) {
        throw new UnsupportedOperationException("The GPU delegate is not supported on this device.");
    }

    @Override
    public void close() {}

    public static final class Options {
        String serializationDir;
        String modelToken;

        public Options() {}

        public Options setSerializationParams(String serializationDir, String modelToken) {
            this.serializationDir = serializationDir;
            this.modelToken = modelToken;
            return this;
        }
    }
}
