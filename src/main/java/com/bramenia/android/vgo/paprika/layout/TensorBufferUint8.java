/*
 * Reads expectedFlatSize bytes from the buffer's start into floats, treating each byte as
 * unsigned.
 */
package com.bramenia.android.vgo.paprika.layout;

import java.nio.Buffer;
import java.nio.ByteBuffer;

class TensorBufferUint8 {

    public static float[] getFloatArray(ByteBuffer byteBuffer, int expectedFlatSize) {
        ((Buffer) byteBuffer).rewind();
        byte[] values = new byte[expectedFlatSize];
        byteBuffer.get(values);
        float[] fv = new float[expectedFlatSize];
        for (int k = 0; k < expectedFlatSize; k++) {
            // Masking turns signed byte -1 into 255.
            fv[k] = values[k]&0xff;
        }
        return fv;
    }

}
