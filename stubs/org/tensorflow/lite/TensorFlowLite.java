// Stand-in for TensorFlow Lite's native library loader (its native interpreter cannot load off-device): there is no library to load, so init has nothing to do.
package org.tensorflow.lite;

public final class TensorFlowLite {
    private TensorFlowLite() {}

    public static void init() {}
}
