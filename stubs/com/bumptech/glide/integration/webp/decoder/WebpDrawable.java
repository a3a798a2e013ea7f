// Stand-in for the Glide WebP decoder's animated drawable (libwebp JNI cannot load on the JVM): no decoder is registered, so Glide never yields one.
package com.bumptech.glide.integration.webp.decoder;

import android.graphics.drawable.Drawable;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

public abstract class WebpDrawable extends Drawable implements Animatable2Compat {
    /** -1 loops forever. */
    public abstract void setLoopCount(int loopCount);
}
