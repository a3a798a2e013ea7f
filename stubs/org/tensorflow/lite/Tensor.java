// Stand-in for TensorFlow Lite's tensor view (its native interpreter cannot load off-device): only the quantization is read.
package org.tensorflow.lite;

public interface Tensor {
    QuantizationParams quantizationParams();

    class QuantizationParams {
        private final float scale;
        private final int zeroPoint;

        public QuantizationParams(float scale, int zeroPoint) {
            this.scale = scale;
            this.zeroPoint = zeroPoint;
        }

        public float getScale() { return scale; }

        public int getZeroPoint() { return zeroPoint; }
    }
}
