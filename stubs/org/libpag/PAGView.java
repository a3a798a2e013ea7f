// Stand-in for libpag's PAGView (native renderer not rebuilt): holds the composition; nothing is drawn or animated.
package org.libpag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class PAGView extends View {
    private PAGFile composition;

    public PAGView(Context context) {
        super(context);
    }

    public PAGView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PAGFile getComposition() { return composition; }
    public void setComposition(PAGFile composition) { this.composition = composition; }
    public void setRepeatCount(int count) {}
    public void play() {}
    public void stop() {}
}
