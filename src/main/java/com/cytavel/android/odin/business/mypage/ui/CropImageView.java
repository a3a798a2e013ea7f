/*
 * Image view that lets the user pan and pinch-zoom a bitmap behind a fixed square crop area, shown
 * as a dimmed overlay with a circular hole and outline. setImageBitmap records the bitmap size,
 * and the first draw that has a positive size builds the crop square. That draw also scales the
 * bitmap to cover the square, centres it, and derives the content size and pan limits. The touch
 * listener and ScaleListener then edit the shared imageMatrix and scale, rejecting moves that
 * would let an image edge reach the crop square. While cropping is true, touches are not consumed
 * and the overlay is not drawn.
 */
package com.cytavel.android.odin.business.mypage.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

import com.cytavel.android.solar.next.core.utils.PixelKt;
import com.bramenia.android.vgo.webapp.util.ScreenDimenHelper;

/**
 * 图片裁切工具类，缩放和移动图片进行裁切
 *
 */
@SuppressLint("AppCompatCustomView")
public class CropImageView extends ImageView {

    /**
     * A margin of 0 dp makes the crop square span the whole shorter screen side.
     */
    private static final int DEFAULT_MARGIN = PixelKt.getDp(0);
    public static final int STROKE_WIDTH = PixelKt.getDp(2);
    /**
     * White; the frame paint draws it at alpha 179 of 255.
     */
    private static final int FRAME_COLOR = Color.parseColor("#ffffff");
    private boolean cropping = false;

    // This matrix is used to scale and translate the image
    private Matrix imageMatrix = new Matrix();

    /**
     * Scratch array of 9 values, reused to read the translation out of imageMatrix.
     */
    private float[] matrixValues;

    // The 3 states (events) which the user is trying to perform
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    /**
     * Only DRAG lets ACTION_MOVE pan; onScaleBegin switches to ZOOM, which blocks panning during a
     * pinch.
     */
    private int touchMode = NONE;

    // these PointF objects are used to record the point(s) the user is touching
    private PointF lastTouch = new PointF();
    /**
     * Start of the gesture, compared at ACTION_UP to tell a tap from a drag.
     */
    private PointF downPoint = new PointF();

    private ScaleGestureDetector scaleDetector;

    /**
     * Raw sizes from onMeasure; onScale uses them as the zoom pivot and to compute pan limits.
     */
    private float measuredWidth, measuredHeight;
    /**
     * Displayed bitmap size at scale 1, set by the first-draw setup.
     */
    private float contentWidth, contentHeight;
    /**
     * Half the screen space left over after fitting, used as the initial translation; negative on
     * an axis where the image is larger than the screen.
     */
    private float offsetX, offsetY;
    /**
     * How far the image may shift left or up at the current scale, recomputed on each zoom step.
     */
    private float minTranslateX, minTranslateY;
    private float bitmapWidth, bitmapHeight;
    private final float minZoom = 1f;
    private float maxZoom = 3f;
    /**
     * Zoom relative to the initial fit, kept within minZoom..maxZoom; the matrix itself also holds
     * the fit scale.
     */
    private float scale = 1.0f;

    private Context context;
    private Rect cropRect;
    private Paint framePaint, overlayPaint;
    private boolean firstDraw = true;

    public CropImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        super.setClickable(true);
        this.context = context;
        cropping = false;
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        // Replaced once the first-draw setup calls setScale on the matrix.
        imageMatrix.setTranslate(1f, 1f);
        matrixValues = new float[9];
        setImageMatrix(imageMatrix);
        setScaleType(ScaleType.MATRIX);

        setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the event unconsumed while cropping.
                if (cropping) {
                    return false;
                }
                // Without a crop square there are no bounds to check, so touches only request a
                // redraw.
                if (cropRect == null) {
                    invalidate();
                    return true;
                }
                // The detector sees every event first; ScaleListener may replace imageMatrix, so
                // the translation is read afterwards.
                scaleDetector.onTouchEvent(event);
                imageMatrix.getValues(matrixValues);
                float x = matrixValues[Matrix.MTRANS_X];
                float y = matrixValues[Matrix.MTRANS_Y];

                PointF curr = new PointF(event.getX(), event.getY());

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastTouch.set(event.getX(), event.getY());
                        downPoint.set(lastTouch);
                        touchMode = DRAG;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (touchMode == DRAG) {
                            // Take the difference between the user's current and last touched point.
                            float dx = curr.x - lastTouch.x;
                            float dy = curr.y - lastTouch.y;
                            // Grab the image's scaled width and height.
                            float finalWidth = Math.round(contentWidth * scale);
                            float finalHeight = Math.round(contentHeight * scale);
                            // Each check cancels the whole step on an axis when it would bring an
                            // image edge inside the crop square; e.g. with left 0, x -10 and dx
                            // 15, x+dx is 5, so dx becomes 0 and the image stays at -10 instead of
                            // snapping to 0.
                            if (x + dx > cropRect.left) {
                                dx = 0;
                            }
                            if (x + dx + finalWidth < cropRect.right) {
                                dx = 0;
                            }
                            if (y + dy > cropRect.top) {
                                dy = 0;
                            }
                            if (y + dy + finalHeight < cropRect.bottom) {
                                dy = 0;
                            }
                            imageMatrix.postTranslate(dx, dy);
                            lastTouch.set(curr.x, curr.y);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        touchMode = NONE;
                        int xDiff = (int) Math.abs(curr.x - downPoint.x);
                        int yDiff = (int) Math.abs(curr.y - downPoint.y);
                        // Movement under 3 px on both axes between down and up counts as a click.
                        if (xDiff < 3 && yDiff < 3) {
                            performClick();
                        }
                        break;

                    // After this, panning stays off until the next ACTION_DOWN.
                    case MotionEvent.ACTION_POINTER_UP:
                        touchMode = NONE;
                        break;
                }

                // Pushed after every event, so a matrix restored by ScaleListener also reaches the
                // view.
                setImageMatrix(imageMatrix);
                invalidate();
                return true;
            }
        });

    }

    /**
     * Setting true makes the next draw recompute the crop square and fit, e.g. after a new bitmap.
     */
    public void setFirstDraw(boolean firstDraw) {
        this.firstDraw = firstDraw;
    }

    /**
     * 设置裁切模式，开启或关闭裁切
     * @param cropping 是否处于裁切状态
     */
    public Rect getCropRect() {
        return cropRect;
    }

    public void setCropping(boolean cropping) {
        this.cropping = cropping;
    }

    /**
     * Upper bound for scale relative to the initial fit; default 3.
     */
    public void setMaxZoom(float max) {
        maxZoom = max;
    }

    /**
     * Applies pinch zoom to imageMatrix in small steps and undoes any step that would uncover the
     * crop square.
     */
    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            touchMode = ZOOM;
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Limits each event to a 5% change: a raw factor of 1.2 becomes 1.05, and 0.8 becomes
            // 0.95.
            float factor = Math.min(Math.max(1f - 0.05f, detector.getScaleFactor()), 1f + 0.05f);
            Matrix unchangedMatrix = new Matrix(imageMatrix);
            float origScale = scale;
            scale *= factor;
            // The factor is recomputed so the matrix lands exactly on the limit: origScale 2.9,
            // maxZoom 3 and factor 1.05 give 3.045, so scale becomes 3 and factor 3/2.9 ≈ 1.0345.
            if (scale > maxZoom) {
                scale = maxZoom;
                factor = maxZoom / origScale;
            } else if (scale < minZoom) {
                scale = minZoom;
                factor = minZoom / origScale;
            }
            float origMinTranslateX = minTranslateX;
            float origMinTranslateY = minTranslateY;
            // With measuredWidth 1080, scale 2 and offsetX 0 this is 1080, so x may range from
            // -1080 to 0.
            minTranslateX = measuredWidth * scale - measuredWidth - (2 * offsetX * scale);
            minTranslateY = measuredHeight * scale - measuredHeight - (2 * offsetY * scale);
            // Content no larger than the view on an axis zooms about the view centre; otherwise
            // zoom follows the pinch focus.
            if (contentWidth * scale <= measuredWidth || contentHeight * scale <= measuredHeight) {
                imageMatrix.postScale(factor, factor, measuredWidth / 2, measuredHeight / 2);
                // When shrinking, only one axis is pulled back into [-minTranslate, 0]: y if the
                // content is narrower than the view, else x.
                if (factor < 1) {
                    imageMatrix.getValues(matrixValues);
                    float x = matrixValues[Matrix.MTRANS_X];
                    float y = matrixValues[Matrix.MTRANS_Y];
                    if (factor < 1) {
                        if (Math.round(contentWidth * scale) < measuredWidth) {
                            if (y < -minTranslateY) {
                                imageMatrix.postTranslate(0, -(y + minTranslateY));
                            } else if (y > 0) {
                                imageMatrix.postTranslate(0, -y);
                            }
                        } else {
                            if (x < -minTranslateX) {
                                imageMatrix.postTranslate(-(x + minTranslateX), 0);
                            } else if (x > 0) {
                                imageMatrix.postTranslate(-x, 0);
                            }
                        }
                    }
                }
            } else {
                imageMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                imageMatrix.getValues(matrixValues);
                float x = matrixValues[Matrix.MTRANS_X];
                float y = matrixValues[Matrix.MTRANS_Y];
                // Shrinking about the focus can open gaps on both axes, so both translations are
                // clamped.
                if (factor < 1) {
                    if (x < -minTranslateX) {
                        imageMatrix.postTranslate(-(x + minTranslateX), 0);
                    } else if (x > 0) {
                        imageMatrix.postTranslate(-x, 0);
                    }
                    if (y < -minTranslateY) {
                        imageMatrix.postTranslate(0, -(y + minTranslateY));
                    } else if (y > 0) {
                        imageMatrix.postTranslate(0, -y);
                    }
                }
            }
            imageMatrix.getValues(matrixValues);
            float x = matrixValues[Matrix.MTRANS_X];
            float y = matrixValues[Matrix.MTRANS_Y];
            float finalWidth = Math.round(contentWidth * scale);
            float finalHeight = Math.round(contentHeight * scale);
            // Revert the scale if the image no longer covers the crop area
            if (x >= cropRect.left || x + finalWidth <= cropRect.right
                    || y >= cropRect.top || y + finalHeight <= cropRect.bottom) {
                scale = origScale;
                minTranslateX = origMinTranslateX;
                minTranslateY = origMinTranslateY;
                // The field now points to the saved copy; the touch listener then passes it to
                // setImageMatrix.
                imageMatrix = unchangedMatrix;
                imageMatrix.getValues(matrixValues);
                return false;
            }
            return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Crop geometry comes from the screen size, not from this view's size.
        int screenHeight = ScreenDimenHelper.INSTANCE.getScreenHeight(context);
        int screenWidth = ScreenDimenHelper.INSTANCE.getScreenWidth(context);
        if (firstDraw) {
            // firstDraw is cleared only once a bitmap size is known, so the setup repeats on each
            // draw until then.
            if (Float.compare(bitmapWidth, 0) > 0 && Float.compare(bitmapHeight, 0) > 0) {
                firstDraw = false;
            }
            // The crop side is the shorter screen side minus the margin; a 1080x2340 screen gives
            // left 0, top 630, right 1080, bottom 1710.
            int qrSize = screenWidth;
            int margin = DEFAULT_MARGIN;
            qrSize -= margin;
            if (screenWidth > screenHeight)
                qrSize = screenHeight - margin;
            int left = (screenWidth - qrSize) / 2;
            int top = (screenHeight - qrSize) / 2;
            int right = left + qrSize;
            int bottom = top + qrSize;
            framePaint = new Paint();
            framePaint.setColor(FRAME_COLOR);
            framePaint.setAlpha(179);
            framePaint.setStyle(Paint.Style.STROKE);
            framePaint.setAntiAlias(true);
            framePaint.setStrokeWidth(STROKE_WIDTH);

            cropRect = new Rect(left, top, right, bottom);
            overlayPaint = new Paint();
            // The default black colour at alpha 153 dims everything outside the hole.
            overlayPaint.setAlpha(153);
            float scaleWidth, scaleHeight;
            scaleWidth = cropRect.width() / bitmapWidth;
            scaleHeight = cropRect.height() / bitmapHeight;
            // Taking the larger ratio makes the bitmap cover the square on both axes: for a
            // 2000x1000 bitmap and a 1080 square, the ratios are 0.54 and 1.08, so 1.08 gives
            // 2160x1080.
            float scale = Math.max(scaleWidth, scaleHeight);
            imageMatrix.setScale(scale, scale);

            setImageMatrix(imageMatrix);
            // The zoom state restarts at 1, measured against this fit.
            this.scale = 1.0f;

            // Continuing the example on 1080x2340, offsetX is (1080-2160)/2 = -540 and offsetY is
            // (2340-1080)/2 = 630, which centres the image on the square.
            float redundantYSpace = (float) screenHeight - (scale * bitmapHeight);
            float redundantXSpace = (float) screenWidth - (scale * bitmapWidth);
            offsetX = redundantXSpace / 2;
            offsetY = redundantYSpace / 2;
            imageMatrix.postTranslate(offsetX, offsetY);

            // This recovers the scaled bitmap size: 1080+1080 = 2160 and 2340-1260 = 1080 in the
            // example.
            contentWidth = screenWidth - 2 * offsetX;
            contentHeight = screenHeight - 2 * offsetY;
            // At scale 1 this reduces to -2*offset; in the example minTranslateX is 1080.
            minTranslateX = screenWidth * this.scale - screenWidth - (2 * offsetX * this.scale);
            minTranslateY = screenHeight * this.scale - screenHeight - (2 * offsetY * this.scale);
            setImageMatrix(imageMatrix);
        }
        if (!cropping) {
            Paint overlay = overlayPaint;
            Rect rect = cropRect;
            // A full-view bitmap is built on each draw: filled with the overlay, a circle cleared
            // with CLEAR, drawn over the image, then outlined. The circle's diameter equals the
            // square's width, so the square's corners stay dimmed.
            Bitmap holeMouldBmp = Bitmap.createBitmap(getWidth(),
                    getHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas mouldCanvas = new Canvas(holeMouldBmp);
            mouldCanvas.drawRect(0, 0, getWidth(), getHeight(), overlay);

            Paint transparentPaint = new Paint();
            transparentPaint.setColor(getResources().getColor(android.R.color.transparent));
            transparentPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            //绘制洞型蒙板
            mouldCanvas.drawCircle(rect.centerX(), rect.centerY(), rect.width() / 2, transparentPaint);
            canvas.drawBitmap(holeMouldBmp, 0, 0, null);
            canvas.drawCircle(cropRect.centerX(), cropRect.centerY(), cropRect.width() / 2, framePaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Stores the raw MeasureSpec sizes, not the view's resolved measured size.
        measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // These sizes feed only the first-draw setup; a later bitmap keeps the old fit unless
        // setFirstDraw(true) is called.
        bitmapWidth = bm.getWidth();
        bitmapHeight = bm.getHeight();
    }

}
