/*
 * Draws a camera focus ring, and optionally a rule-of-thirds grid, over a view whose size is its
 * measured size or, until the first layout, the ScreenDimenHelper sizes. startFocusAnimation posts
 * doAnimation on a Handler every duration / maxStep ms, and each run advances currentStep. The
 * ring first shrinks with a bounce, then waits while focusState is AUTOFOCUSING, then fades out
 * once setFocusResult or setMode changes the state. onDraw reads the radius, alpha and focusState
 * that these methods change. The chain ends by nulling handler, either when the steps run out or
 * on detach.
 */
package com.cytavel.android.odin.check.camera.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.BounceInterpolator;
import android.view.animation.Interpolator;

import com.bramenia.android.vgo.webapp.util.ScreenDimenHelper;

public class CameraFocusView extends View {

        private static final int AUTOFOCUSING = 0;
        private static final int FOCUSSUCCESS = 1;
        private static final int FOCUSFAILED = 2;


        /**
         * Non-null while an animation chain may be posted; doAnimation and onDetachedFromWindow
         * null it, and startFocusAnimation recreates it on the calling thread's looper.
         */
        private Handler handler;
        private Interpolator interpolator = new BounceInterpolator();
        /**
         * One of AUTOFOCUSING, FOCUSSUCCESS or FOCUSFAILED; it picks the ring colour in onDraw
         * and, in doAnimation, whether the fade may start.
         */
        private int focusState;

        private int width;
        private int height;
        private int radius;
        private int lastRadius;
        private int startRadius;
        private int endRadius;
        private int maxRadius;
        private int circleX;
        private int circleY;
        /**
         * Steps 0 to maxStep shrink the ring, steps maxStep + 1 to 2 * maxStep fade it, and past
         * that the animation ends.
         */
        private int currentStep;
        private int maxStep;
        private int alpha;
        private int startAlpha;
        private int endAlpha;
        private int duration = 500;
        private int paintWidth = 5;
        private int lineWidth = 1;
        private Runnable animation;
        private Paint paint;

        /**
         * When true, onDraw also draws two horizontal and two vertical lines at the thirds of the
         * view.
         */
        public boolean needLines = false;

        /**
         * When false, startFocusAnimation shows no ring.
         */
        public boolean supportFocusAnim = true;

        public CameraFocusView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            init();
        }

        public CameraFocusView(Context context, AttributeSet attrs) {
            super(context, attrs);
            init();
        }

        public CameraFocusView(Context context) {
            super(context);
            init();
        }


    /**
     * Also recentres the circle and resets alpha and paint, so when the layout listener calls
     * this, any earlier setCircleX or setCircleY values are replaced. maxRadius is half the
     * diagonal: for 1080 x 1920 it is ceil(2202.9 / 2) = 1102.
     */
    private void calculateParams() {
        circleX = width / 2;
        circleY = height / 2;

        maxStep = 5;

        alpha = 127;
        startAlpha = 127;
        endAlpha = 0;

        paint = new Paint();

        maxRadius = (int) Math.ceil(Math.pow(width * width + height * height, 0.5) / 2);
    }

    private void init() {
        // In a constructor the view has not been measured yet, so the measured sizes are 0 and the
        // else branch runs. Screen sizes are used until the first layout with a positive size. At
        // that point the listener removes itself, stores the real size and recomputes the
        // parameters.
        if (this.getMeasuredHeight() > 0 && this.getMeasuredWidth() > 0) {
            width = this.getMeasuredWidth();
            height = this.getMeasuredHeight();
        } else {
            ScreenDimenHelper screenDimenHelper = ScreenDimenHelper.INSTANCE;
            height = screenDimenHelper.getScreenHeight(getContext());
            width = screenDimenHelper.getScreenWidth(getContext());
            this.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (CameraFocusView.this.getMeasuredHeight() > 0 && getMeasuredWidth() > 0) {
                        CameraFocusView.this.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        setViewWidth(CameraFocusView.this, CameraFocusView.this.getMeasuredWidth());
                        setViewHeight(CameraFocusView.this, CameraFocusView.this.getMeasuredHeight());
                        CameraFocusView.recalculateParams(CameraFocusView.this);
                        CameraFocusView.this.invalidate();
                    }
                }
            });
        }
        calculateParams();

    }

    /**
     * With maxStep 5 and duration 500, each step is 100 ms apart. After setRadius(100), the radius
     * goes from 120 at step 0 to 100 at step 5 along a BounceInterpolator curve. While focusState
     * stays AUTOFOCUSING, steps past 5 do not advance, so the method keeps reposting itself
     * without redrawing.
     */
    public void doAnimation() {
        if (currentStep <= maxStep * 2) {
            if (currentStep <= maxStep) {
                float ratio = (float) currentStep / maxStep;
                float factor = interpolator.getInterpolation(ratio);
                radius = (int) (startRadius - factor * (startRadius - endRadius));
                // The dirty rectangle uses startRadius, the largest radius, plus the stroke width,
                // so the whole shrinking ring is repainted.
                invalidate(circleX - startRadius - paintWidth,
                        circleY - startRadius - paintWidth,
                        circleX + startRadius + paintWidth,
                        circleY + startRadius + paintWidth);
                currentStep++;
            } else {
                if (focusState != AUTOFOCUSING) {
                    // At step 6 the factor is 0.2, so alpha is 127 - 25.4, truncated to 101; at
                    // step 10 the factor is 1 and alpha is 0.
                    float ratio = (float) currentStep / maxStep;
                    float factor = ratio - 1;
                    alpha = (int) (startAlpha - factor * (startAlpha - endAlpha));
                    invalidate(circleX - radius - paintWidth,
                            circleY - radius - paintWidth,
                            circleX + radius + paintWidth,
                            circleY + radius + paintWidth);
                    currentStep++;
                }
            }
            // Reposted whenever currentStep is in range, including while waiting, so the chain
            // stops only through the else branch or onDetachedFromWindow.
            handler.postDelayed(animation, duration / maxStep);
        } else {
            radius = endRadius;
            // Nulling handler ends the chain; the next startFocusAnimation creates a new one.
            handler = null;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Removes every pending callback so that doAnimation does not keep running for a detached
        // view.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onDetachedFromWindow();

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // reset clears the previous pass's style, colour and stroke width before anything is
        // drawn.
        paint.reset();

        paint.setColor(Color.WHITE);
        paint.setAlpha(127);
        if (needLines){
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(lineWidth);
            canvas.drawLine(0, height / 3f, width, height / 3f, paint);
            canvas.drawLine(0, height / 3f * 2, width, height / 3f * 2, paint);
            canvas.drawLine(width / 3f, 0, width / 3f, height, paint);
            canvas.drawLine(width / 3f * 2, 0, width / 3f * 2, height, paint);
        }

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(paintWidth);
        paint.setAntiAlias(true);

        // In AUTOFOCUSING, or for any other value given through setMode, the ring keeps the white
        // colour set above.
        switch (focusState) {
            case AUTOFOCUSING:
                break;
            case FOCUSSUCCESS:
                paint.setColor(Color.GREEN);
                break;
            case FOCUSFAILED:
                paint.setColor(Color.RED);
                break;
        }
        // setColor also sets alpha from the colour, so the fade alpha has to be applied after it.
        paint.setAlpha(alpha);
        canvas.drawCircle(circleX, circleY, radius, paint);

    }

    /**
     * Sets the focus state the ring shows: 0 focusing, 1 success, 2 failed.
     */
    public void setMode(int mode) {
        focusState = mode;
    }

    public void setCircleX(int circleX) {
        this.circleX = circleX;
    }

    public void setCircleY(int circleY) {
        this.circleY = circleY;
    }

    public void setFocusResult(boolean focusResult) {
        // Jumping to maxStep makes the next doAnimation run the last shrink step and then the
        // fade; if no chain is running, this only redraws in the new colour.
        currentStep = maxStep;
        focusState = focusResult ? FOCUSSUCCESS : FOCUSFAILED;
        invalidate();
    }

    public void setRadius(int radius) {
        this.radius = radius;
        // The ring starts 20% larger and shrinks to the given radius: 100 gives startRadius 120
        // and endRadius 100.
        startRadius = (int) (1.2f * radius);
        endRadius = radius;
    }

    public void startFocusAnimation() {
        if (!supportFocusAnim) {
            return;
        }
        if (handler == null) {
            handler = new Handler();
        }


        if (animation == null) {
            animation = new Runnable() {
                @Override
                public void run() {
                    doAnimation();
                }
            };
        }

        // Radius is not reset here; the first doAnimation step sets it to startRadius.
        currentStep = 0;

        alpha = 127;

        focusState = AUTOFOCUSING;
        // Removing first keeps a single chain when a new focus starts while the previous animation
        // is still posting.
        handler.removeCallbacks(animation);
        handler.postDelayed(animation, duration / maxStep);
    }

    /**
     * Used by the layout listener in init; both width and height must be set before
     * recalculateParams, which derives the centre and maxRadius from them.
     */
    public static void setViewWidth(CameraFocusView cameraFocusView, int width) {
        cameraFocusView.width = width;
    }

    public static void setViewHeight(CameraFocusView cameraFocusView, int height) {
        cameraFocusView.height = height;
    }

    public static void recalculateParams(CameraFocusView cameraFocusView) {
        cameraFocusView.calculateParams();
    }
}
