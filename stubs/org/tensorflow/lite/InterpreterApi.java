// Stand-in for TensorFlow Lite's interpreter contract and options (its native interpreter cannot load off-device).
package org.tensorflow.lite;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Interpreter calls and options kept to threads and delegates, whereas TensorFlow Lite's own
 * interface and options offer many more.
 */
public interface InterpreterApi extends AutoCloseable {
    void run(Object input, Object output);

    void runForMultipleInputsOutputs(Object[] inputs, Map<Integer, Object> outputs);

    void resizeInput(int idx, int[] dims);

    int getInputIndex(String opName);

    Tensor getOutputTensor(int outputIndex);

    @Override
    void close();

    class Options {
        int numThreads = -1;
        final List<Delegate> delegates;

        public Options() {
            delegates = new ArrayList<>();
        }

        public Options(Options other) {
            numThreads = other.numThreads;
            delegates = new ArrayList<>(other.delegates);
        }

        public Options setNumThreads(int numThreads) {
            this.numThreads = numThreads;
            return this;
        }

        public Options addDelegate(Delegate delegate) {
            delegates.add(delegate);
            return this;
        }
    }
}
