// Stand-in for the RenderScript Toolkit's YUV layout enum (only NV21 is used).
package com.google.android.renderscript;

public enum YuvFormat {
    NV21
}
