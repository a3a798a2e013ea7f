/*
 * Draws a horizontal shine over an image: init builds a 600-pixel, three-stop gradient that is
 * transparent at both ends, onDraw fills the canvas with it before drawing the image, and setPhase
 * slides the gradient by moving its shader matrix.
 */
package com.cytavel.android.odin.check.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class SlideShineView extends AppCompatImageView {
    private Paint mPaint;
    private LinearGradient mLinearGradient;
    private Matrix mGradientMatrix;
    private float mPhase;

    public SlideShineView(Context context) {
        super(context);
        init();
    }

    public SlideShineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SlideShineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        int[] mGradientColors = new int[]{0X00000000, 0X08000000, 0X00000000};
        float[] mGradientPositions = new float[]{0, 0.5f, 1};
        // The gradient spans x from -600 to 0, so at translation 0 it lies wholly left of the
        // view; CLAMP extends the transparent end colours beyond it.
        mLinearGradient = new LinearGradient(-600, 0, 0, 0, mGradientColors, mGradientPositions, Shader.TileMode.CLAMP);
        mPaint = new Paint();
        mPaint.setShader(mLinearGradient);

        mGradientMatrix = new Matrix();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The gradient is drawn before super.onDraw, so the image is painted on top of it.
        canvas.drawPaint(mPaint);
        super.onDraw(canvas);
    }

    /**
     * Moves the shine gradient horizontally across the view.
     * @param phase 0 places the shine left of the view, 1 past its right edge
     */
    public void setPhase(float phase) {
        mPhase = phase;
        // For a 400-pixel-wide view, phase 0.5 gives dx = (400 + 600) * 0.5 = 500, placing the
        // gradient from -100 to 500; phase 1 moves it to 400..1000, just past the right edge. The
        // cast truncates toward zero.
        int dx = (int) ((getWidth() + 600) * phase);
        mGradientMatrix.setTranslate(dx, 0);
        mLinearGradient.setLocalMatrix(mGradientMatrix);
        invalidate(); // redraw view
    }
}
