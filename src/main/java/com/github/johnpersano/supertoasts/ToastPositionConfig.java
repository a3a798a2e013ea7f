/*
 * Holds a toast's gravity and x and y offsets in final fields, and compares instances by those
 * three values.
 */
package com.github.johnpersano.supertoasts;

import java.util.Objects;

public class ToastPositionConfig {

    /**
     * a is the gravity, b the x offset and c the y offset, as the constructor assigns them.
     */
    public final int a;
    public final int b;
    public final int c;

    public ToastPositionConfig(int gravity, int xOffset, int yOffset) {
        this.a = gravity;
        this.b = xOffset;
        this.c = yOffset;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Comparing getClass means a subclass instance never equals a plain ToastPositionConfig,
        // even with the same values.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ToastPositionConfig that = (ToastPositionConfig) obj;
        return a == that.a
                && b == that.b
                && c == that.c;
    }

    @Override
    public final int hashCode() {
        // Hashes the same three fields that equals compares, so equal configs hash alike.
        return Objects.hash(a, b, c);
    }
}
