// Stand-in for the RenderScript Toolkit (native library): YUV to RGB conversion done in Java, BT.601 video range.
package com.google.android.renderscript;

import android.graphics.Bitmap;

public final class Toolkit {
    private Toolkit() {}

    /** NV21: a full Y plane, then one interleaved V,U pair for each 2x2 block. */
    public static Bitmap yuvToRgbBitmap(byte[] input, int width, int height, YuvFormat format) {
        int[] argb = new int[width * height];
        int uvStart = width * height;
        for (int row = 0; row < height; row++) {
            int uvRow = uvStart + (row >> 1) * width;
            for (int col = 0; col < width; col++) {
                int y = Math.max((input[row * width + col] & 0xff) - 16, 0);
                int uv = uvRow + (col & ~1);
                int v = (input[uv] & 0xff) - 128;
                int u = (input[uv + 1] & 0xff) - 128;
                int r = clamp((298 * y + 409 * v + 128) >> 8);
                int g = clamp((298 * y - 100 * u - 208 * v + 128) >> 8);
                int b = clamp((298 * y + 516 * u + 128) >> 8);
                argb[row * width + col] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }
        return Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
    }

    private static int clamp(int c) {
        return c < 0 ? 0 : Math.min(c, 255);
    }
}
