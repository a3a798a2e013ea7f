/*
 * Draws a barcode-scanner overlay on top of ViewfinderView. It draws a white outline around the
 * framing rect with blue L-shaped corner marks, a mask outside the frame, a gradient scan band
 * that moves down the frame, and candidate result points. refreshSizes runs first to update the
 * inherited framingRect and previewSize; if either is null, nothing is drawn. Each onDraw moves
 * scanOffset on by scanStep and asks for the next frame, so the band keeps moving for as long as
 * the view is drawn.
 */
package com.cytavel.android.odin.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.Size;
import com.journeyapps.barcodescanner.ViewfinderView;
import com.cytavel.android.solar.next.core.utils.PixelKt;

import java.util.ArrayList;
import java.util.List;

public class CustomViewfinderView extends ViewfinderView {
    /**
     * Each corner arm spans 10% of the frame's width or height and is cornerLength (5dp) thick.
     * For example, a 600px-wide frame gets a 60px horizontal arm.
     */
    public final float cornerRatio = 0.1f;
    public final float cornerLength = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, getResources().getDisplayMetrics());
    public final int cornerColor = 0xFF0B95F1;
    /**
     * The distance in pixels from frame.top to the top of the band. It is the only state carried
     * from one frame to the next.
     */
    public int scanOffset = 0;
    /**
     * The band is 60dp tall and moves 3dp per frame. At density 2 that is 6px per frame, so a
     * 500px frame wraps after 84 frames, about 1.3 s at 16 ms per frame.
     */
    public final float scanGradientHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60f, getResources().getDisplayMetrics());
    public final float scanStep = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3f, getResources().getDisplayMetrics());
    public final Paint laserPaint;
    public final Paint borderPaint;

    public CustomViewfinderView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        laserPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // A solid blue paint for the 2dp line along the bottom edge of the band.
        laserPaint.setColor(cornerColor);

        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(1f);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        refreshSizes();

        Rect frame = this.framingRect;
        if (frame == null) {
            return;
        }
        Size previewSize = this.previewSize;
        if (previewSize == null) {
            return;
        }

        final int width = canvas.getWidth();
        final int height = canvas.getHeight();

        // Draw rect
        Paint paint = this.paint;
        // The shared base-class paint carries the corner colour, while the outline uses
        // borderPaint, a 1px white stroke.
        paint.setColor(cornerColor);
        canvas.drawRect(frame.left, frame.top, frame.right, frame.bottom, borderPaint);

        // top-left corner
        canvas.drawRect(frame.left, frame.top, frame.left + frame.width() * cornerRatio, frame.top + cornerLength, paint);
        canvas.drawRect(frame.left, frame.top, frame.left + cornerLength, frame.top + frame.height() * cornerRatio, paint);

        // top-right corner
        canvas.drawRect(frame.right - frame.width() * cornerRatio, frame.top, frame.right, frame.top + cornerLength, paint);
        canvas.drawRect(frame.right - cornerLength, frame.top, frame.right, frame.top + frame.height() * cornerRatio, paint);

        // bottom-left corner
        canvas.drawRect(frame.left, frame.bottom - cornerLength, frame.left + frame.width() * cornerRatio, frame.bottom, paint);
        canvas.drawRect(frame.left, frame.bottom - frame.height() * cornerRatio, frame.left + cornerLength, frame.bottom, paint);

        // bottom-right corner
        canvas.drawRect(frame.right - frame.width() * cornerRatio, frame.bottom - cornerLength, frame.right, frame.bottom, paint);
        canvas.drawRect(frame.right - cornerLength, frame.bottom - frame.height() * cornerRatio, frame.right, frame.bottom, paint);

        // Draw the exterior (i.e. outside the framing rect) darkened
        paint.setColor(maskColor);
        // Four strips cover everything outside the frame: full width above frame.top, a left and a
        // right strip from frame.top to frame.bottom + 1, and full width below frame.bottom + 1.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
        canvas.drawRect(0, frame.bottom + 1, width, height, paint);

        // Scan laser
        scanOffset = (int) (scanOffset + scanStep);
        if (scanOffset > frame.height()) {
            scanOffset = 0;
        }
        float scanLaserTop = frame.top + scanOffset;
        float scanLaserBottom = scanLaserTop + scanGradientHeight;
        // The band is clipped at the frame bottom so it never draws over the mask.
        if (scanLaserBottom > frame.bottom) {
            scanLaserBottom = frame.bottom;
        }
        // 0x0B95F1 has no alpha byte, so the top of the band is fully transparent. It fades to the
        // partly opaque 0xAD0B95F1 at the bottom, which has the same RGB as cornerColor.
        paint.setShader(new LinearGradient(frame.left,
                frame.top + scanOffset, frame.left, frame.top + scanOffset + scanGradientHeight, 0x0B95F1, 0xAD0B95F1, Shader.TileMode.CLAMP));
        canvas.drawRect(frame.left, frame.top + scanOffset, frame.right, scanLaserBottom, paint);
        // The solid line is drawn only while the band is not clipped, so it disappears once the
        // band reaches the frame bottom.
        if (scanLaserBottom != frame.bottom) {
            canvas.drawRect(frame.left, scanLaserBottom - PixelKt.getDp(2), frame.right, scanLaserBottom, laserPaint);
        }
        // Clearing the shader is needed because the same paint draws the corners and the mask on
        // the next frame; without it they would be painted with the gradient.
        paint.setShader(null);

        // These factors map preview coordinates into the frame. For example, with a 1280-wide
        // preview and a 640-wide frame, scaleX is 0.5, so a point at x=400 lands at frame.left +
        // 200.
        float scaleX = frame.width() / (float) previewSize.width;
        float scaleY = frame.height() / (float) previewSize.height;

        List<ResultPoint> currentPossible = possibleResultPoints;
        List<ResultPoint> currentLast = lastPossibleResultPoints;
        int frameLeft = frame.left;
        int frameTop = frame.top;
        // The current points are drawn with radius 6 and become the last list, and a fresh list
        // takes their place. The previous last list is drawn with radius 3. An empty current list
        // clears the last list, so each point shows on at most two frames.
        if (currentPossible.isEmpty()) {
            lastPossibleResultPoints = null;
        } else {
            possibleResultPoints = new ArrayList<>(5);
            lastPossibleResultPoints = currentPossible;
            paint.setAlpha(160);
            paint.setColor(resultPointColor);
            for (ResultPoint point : currentPossible) {
                canvas.drawCircle(frameLeft + (int) (point.getX() * scaleX),
                        frameTop + (int) (point.getY() * scaleY),
                        6.0f, paint
                );
            }
        }
        if (currentLast != null) {
            paint.setAlpha(80);
            paint.setColor(resultPointColor);
            for (ResultPoint point : currentLast) {
                canvas.drawCircle(frameLeft + (int) (point.getX() * scaleX),
                        frameTop + (int) (point.getY() * scaleY),
                        3.0f, paint
                );
            }
        }
        // Request another frame after 16 ms, repainting only the framing rect.
        postInvalidateDelayed(16L, frame.left, frame.top, frame.right, frame.bottom);
    }
}
