// Stand-in for TensorFlow Lite's delegate contract (its native interpreter cannot load off-device).
package org.tensorflow.lite;

public interface Delegate {}
